package com.drarizo.UI;

import android.view.View;

import com.tencent.tauth.Tencent;

class QqLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    QqLoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.application.getQqAuth() != null) {
            Tencent tencent = this.activity.application.getQqAuth();
            LoginActivity loginActivity = this.activity;
            tencent.login(loginActivity, "all", loginActivity.qqAuthListener);
        }

    }
}
