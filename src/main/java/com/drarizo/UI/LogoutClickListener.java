/*
 * Logs the user out from the business user center by removing the stored login token, opening
 * LoginActivity in a fresh task and finishing the current screen.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class LogoutClickListener implements View.OnClickListener
{
    final BusinessUserCenterActivity activity;

    LogoutClickListener(BusinessUserCenterActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.prefsCache.remove("login_success_token");
        Intent intent = new Intent(this.activity.context, LoginActivity.class);
        // Together these flags clear the existing task, so Back cannot return to screens opened
        // while signed in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
