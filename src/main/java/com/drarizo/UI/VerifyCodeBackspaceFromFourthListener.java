/*
 * When backspace is pressed in the fourth code box while it is already empty, focus moves back to
 * the third box. Returning false lets the key event continue, so a non-empty box still deletes its
 * own character.
 */
package com.drarizo.UI;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class VerifyCodeBackspaceFromFourthListener implements View.OnKeyListener {

    final PhoneVerifyCodeActivity activity;

    VerifyCodeBackspaceFromFourthListener(PhoneVerifyCodeActivity phoneVerifyCodeActivity) {
        this.activity = phoneVerifyCodeActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(this.activity.codeInput4.getText().toString())) {
            this.activity.codeInput3.requestFocus();
        }
        return false;
    }
}
