/*
 * Watches the first of six one-digit code boxes in PhoneVerifyCodeActivity. When a digit arrives
 * and any other box is still empty, focus moves to box two. Once all six hold text, they are
 * joined in order and sent to SMSSDK with activity.country and activity.phone. A non-digit entry
 * is removed at the cursor.
 */
package com.drarizo.UI;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.smssdk.SMSSDK;

import com.drarizo.util.AppUtils;

class FirstCodeDigitWatcher implements TextWatcher {
    final PhoneVerifyCodeActivity activity;

    FirstCodeDigitWatcher(PhoneVerifyCodeActivity activity) {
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
        // Empty text, for example after a backspace, is ignored, so clearing a box neither moves
        // focus nor submits.
        if (s.length() > 0) {
            String testCode = s.toString();
            if (AppUtils.isDigits(testCode)) {
                if (TextUtils.isEmpty(activity.codeInput2.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput3.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput4.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput5.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput6.getText().toString())) {
                    // Focus always goes to box two, even when box two is filled and a later box is
                    // the empty one.
                    activity.codeInput2.requestFocus();
                } else {
                    // Joined in box order 1 to 6: boxes holding 4,8,1,5,9,2 give "481592".
                    testCode = testCode + activity.codeInput2.getText().toString() +
                            activity.codeInput3.getText().toString() +
                            activity.codeInput4.getText().toString() +
                            activity.codeInput5.getText().toString() +
                            activity.codeInput6.getText().toString();
                    SMSSDK.submitVerificationCode(activity.country, activity.phone,
                            testCode);
                }
            } else {
                // Deletes the character just before the cursor, which is the rejected one; the
                // edit fires afterTextChanged again and runs the same checks on the shorter text.
                int selectIndex = activity.codeInput1.getSelectionStart();
                s.delete(selectIndex - 1, selectIndex);
            }
        }
    }
}
