/*
 * Starts QQ authorization from LoginActivity with the "all" scope and routes the SDK's reply to
 * the activity's qqAuthListener; a null QQ auth object makes the tap do nothing.
 */
package com.drarizo.UI;

import android.view.View;

class QqLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    QqLoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.application.getQqAuth() != null) {
            this.activity.application.getQqAuth().login(this.activity, "all", this.activity.qqAuthListener);
        }

    }
}
