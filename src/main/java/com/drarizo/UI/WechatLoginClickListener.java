/*
 * Click handler that starts WeChat login by asking LoginActivity to request its login permissions.
 */
package com.drarizo.UI;

import android.view.View;

class WechatLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    WechatLoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestLoginPermissions();
    }
}
