/*
 * Watches the sixth of the six code inputs on the phone verification screen. When a digit arrives
 * here and inputs 1 to 5 all hold text, the six texts are joined in box order. The code is then
 * submitted to SMSSDK with the activity's country and phone. A non-digit typed into this box is
 * deleted at the cursor.
 */
package com.drarizo.UI;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.smssdk.SMSSDK;

import com.drarizo.util.AppUtils;

class SixthCodeDigitWatcher implements TextWatcher {

    final PhoneVerifyCodeActivity activity;

    SixthCodeDigitWatcher(PhoneVerifyCodeActivity phoneVerifyCodeActivity) {
        this.activity = phoneVerifyCodeActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text, as after a deletion, skips every check. This also stops the delete below
        // from being handled twice.
        if (editable.length() > 0) {
            if (AppUtils.isDigits(editable.toString())) {
                // If any of inputs 1 to 5 is empty, nothing is sent and focus moves to input 1.
                if (!TextUtils.isEmpty(this.activity.codeInput1.getText().toString()) &&
                        !TextUtils.isEmpty(this.activity.codeInput2.getText().toString()) &&
                        !TextUtils.isEmpty(this.activity.codeInput3.getText().toString()) &&
                        !TextUtils.isEmpty(this.activity.codeInput4.getText().toString()) &&
                        !TextUtils.isEmpty(this.activity.codeInput5.getText().toString())) {
                    // For example, inputs holding 1, 2, 3, 4 and 5, with 6 in this box, give the
                    // code 123456.
                    String code = this.activity.codeInput1.getText().toString() +
                            this.activity.codeInput2.getText().toString() +
                            this.activity.codeInput3.getText().toString() +
                            this.activity.codeInput4.getText().toString() +
                            this.activity.codeInput5.getText().toString() +
                            editable.toString();
                    SMSSDK.submitVerificationCode(this.activity.country, this.activity.phone, code);
                } else {
                    this.activity.codeInput1.requestFocus();
                }
            } else {
                // The character just before the cursor is the one typed, so deleting the range
                // from selectionStart-1 to selectionStart removes it. For example, typing a leaves
                // this box empty again.
                int selectionStart = this.activity.codeInput6.getSelectionStart();
                editable.delete(selectionStart - 1, selectionStart);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
