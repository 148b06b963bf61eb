/*
 * A non-digit entry is removed again. A digit moves focus to the fifth box while any other box is
 * still empty; once all are filled, the six boxes are joined in order and sent to SMSSDK with the
 * activity's country and phone.
 */
package com.drarizo.UI;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.smssdk.SMSSDK;

import com.drarizo.util.AppUtils;

/**
 * Watches the fourth of six code boxes; when all six hold text, the joined code is submitted.
 */
class FourthCodeDigitWatcher implements TextWatcher {
    final PhoneVerifyCodeActivity activity;

    FourthCodeDigitWatcher(PhoneVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box, for example after a deletion, triggers nothing.
        if (s.length() > 0) {
            String testCode = s.toString();
            // The whole box text must be digits; any other character sends it to the deletion
            // branch.
            if (AppUtils.isDigits(testCode)) {
                if (TextUtils.isEmpty(activity.codeInput1.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput2.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput3.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput5.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput6.getText().toString())) {
                    // Focus always moves to the fifth box, even when the empty one is earlier,
                    // such as box 2.
                    activity.codeInput5.requestFocus();
                } else {
                    // Joined in box order with this text in fourth place, so
                    // "1","2","3","4","5","6" give "123456".
                    testCode = activity.codeInput1.getText().toString() +
                            activity.codeInput2.getText().toString() +
                            activity.codeInput3.getText().toString() +
                            testCode +
                            activity.codeInput5.getText().toString() +
                            activity.codeInput6.getText().toString();
                    // FifthCodeDigitWatcher submits the same way, so whichever of those boxes
                    // completes the code triggers the check.
                    SMSSDK.submitVerificationCode(activity.country, activity.phone,
                            testCode);
                }
            } else {
                // The character before the cursor is the one just typed, so it is deleted.
                int selectIndex = activity.codeInput4.getSelectionStart();
                // Changing the Editable here calls this watcher again with the shorter text.
                s.delete(selectIndex - 1, selectIndex);
            }
        }
    }
}
