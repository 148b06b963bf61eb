/*
 * Opens OpenShopActivity only for a user whose realNameAuth is exactly 1. Any other value shows a
 * dialog offering to go to identity authentication or to dismiss.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

import com.drarizo.dialog.MessageDialog;

class UserCenterOpenShopClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterOpenShopClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Values such as 0 or 2 both count as not verified here.
        if (activity.application.getUserProfile().realNameAuth != 1) {
            // 没有实名认证
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
            builder.setTitle("提示");
            builder.setMessage("请先实名认证后再操作");
            builder.setCancelable(false);
            builder.setPositiveButton("去认证", new IdentityAuthDialogListener(this));
            builder.setNegativeButton("算了", new DialogDismissListener(this));
            builder.create().show();
        } else {
            Intent intent = new Intent(activity.context, OpenShopActivity.class);
            activity.startActivity(intent);
        }

    }
}
