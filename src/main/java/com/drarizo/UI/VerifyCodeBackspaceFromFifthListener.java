/*
 * When backspace is pressed in the fifth code box while it is already empty, focus moves back to
 * the fourth box. Returning false lets the key event continue, so a non-empty box still deletes
 * its own character.
 */
package com.drarizo.UI;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class VerifyCodeBackspaceFromFifthListener implements View.OnKeyListener {

    final PhoneVerifyCodeActivity activity;

    VerifyCodeBackspaceFromFifthListener(PhoneVerifyCodeActivity phoneVerifyCodeActivity) {
        this.activity = phoneVerifyCodeActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(this.activity.codeInput5.getText().toString())) {
            this.activity.codeInput4.requestFocus();
        }
        return false;
    }
}
