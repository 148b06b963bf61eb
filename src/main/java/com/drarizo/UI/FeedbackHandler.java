/*
 * Handles the feedback submit result for FeedbackActivity. On success it flags the application
 * state and closes the screen. Errors show a dialog, and token expiry shows a login prompt that
 * the user cannot dismiss without using its button.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

/**
 * After a sent feedback the list is marked for reload and the screen closes.
 */
class FeedbackHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String errorMessage = "";
        if (bundle != null) {
            // With a bundle but no "msg" key, the fallback text is used.
            errorMessage = bundle.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 115:
                // Set before finish, so the flag is already true when the previous screen comes
                // back.
                activity.application.setFeedbackRefreshNeeded(true);
                activity.finish();
                break;
            case 116:
                activity.showMessageDialog(errorMessage);
                break;
            case 117:
                activity.showMessageDialog(activity.getString(R.string.response_exception_code));
                break;
            case 151:
                // The builder starts from the activity context, so the dialog belongs to this
                // screen.
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                // DialogLoginListener receives this handler, which gives it access to the
                // activity.
                builder.setPositiveButton("确定", new DialogLoginListener(this));
                // Back and taps outside cannot close the dialog, so the user has to press its
                // button.
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
