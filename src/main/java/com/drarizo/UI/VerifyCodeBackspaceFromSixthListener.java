/*
 * Key listener on the sixth code box: pressing delete while that box is already empty moves focus
 * back to the fifth box.
 */
package com.drarizo.UI;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class VerifyCodeBackspaceFromSixthListener implements View.OnKeyListener {

    final PhoneVerifyCodeActivity activity;

    VerifyCodeBackspaceFromSixthListener(PhoneVerifyCodeActivity phoneVerifyCodeActivity) {
        this.activity = phoneVerifyCodeActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(this.activity.codeInput6.getText().toString())) {
            this.activity.codeInput5.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the field still handles the key itself.
        return false;
    }
}
