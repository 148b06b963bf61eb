/*
 * Watches the third of six one-digit code boxes in PhoneVerifyCodeActivity. When a digit arrives
 * and any other box is still empty, focus moves to box four. Once all six hold text, they are
 * joined with this box's digit third and sent to SMSSDK with the activity's country and phone. A
 * non-digit entry is deleted at the cursor.
 */
package com.drarizo.UI;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.smssdk.SMSSDK;

import com.drarizo.util.AppUtils;

class ThirdCodeDigitWatcher implements TextWatcher {
    final PhoneVerifyCodeActivity activity;

    ThirdCodeDigitWatcher(PhoneVerifyCodeActivity activity) {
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
        // Empty text, as after a backspace, falls through untouched, so clearing this box neither
        // moves focus nor submits.
        if (s.length() > 0) {
            String testCode = s.toString();
            if (AppUtils.isDigits(testCode)) {
                if (TextUtils.isEmpty(activity.codeInput1.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput2.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput4.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput5.getText().toString()) ||
                        TextUtils.isEmpty(activity.codeInput6.getText().toString())) {
                    // Focus always moves on to box four, whichever of the other boxes is actually
                    // empty.
                    activity.codeInput4.requestFocus();
                } else {
                    // This box's digit is placed third: boxes holding 2,9,5,0,3,7 give "295037".
                    testCode = activity.codeInput1.getText().toString() +
                            activity.codeInput2.getText().toString() +
                            testCode +
                            activity.codeInput4.getText().toString() +
                            activity.codeInput5.getText().toString() +
                            activity.codeInput6.getText().toString();
                    SMSSDK.submitVerificationCode(activity.country, activity.phone,
                            testCode);
                }
            } else {
                // Removes the character before the cursor, the rejected one; the edit triggers
                // afterTextChanged again, which then works on the shorter text.
                int selectIndex = activity.codeInput3.getSelectionStart();
                s.delete(selectIndex - 1, selectIndex);
            }
        }
    }
}
