package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.MessageDialog;

/**
 * Shows one of two non-cancelable prompts: verification-required when realNameAuth isn't 1,
 * otherwise a confirmation that starts BecomeCleanerTask.
 */
class BecomeProtectorClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    BecomeProtectorClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only users with completed identity verification may continue
        if (activity.application.getUserProfile().realNameAuth != 1) {
            // Precondition: getUserProfile() must return a user object, since realNameAuth is read from
            // it without a check.
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
            builder.setTitle("提示");
            builder.setMessage("请先实名认证后再操作");
            builder.setCancelable(false);
            builder.setPositiveButton("去认证", new GoIdentityDialogListener(this));
            builder.setNegativeButton("算了", new IdentityPromptDismissListener(this));
            builder.create().show();
        } else {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
            builder.setTitle("提示");
            builder.setMessage("您确定要成为保洁吗");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new ConfirmProtectorDialogListener(this));
            builder.setNegativeButton("算了", new CancelDialogListener(this));
            builder.create().show();
        }
    }
}
