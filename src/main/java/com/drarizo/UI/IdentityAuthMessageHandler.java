/*
 * Dispatches messages for IdentityAuthActivity by msg.what on the handler's looper thread. On
 * success it shows a confirmation, sets RESULT_OK and finishes. On failure it shows either the
 * bundle's "msg" text or the generic exception string. Code 151 forces a new login. Codes 3 and 4
 * start taking or picking a photo, and they arrive from the selection sheet that the front-photo
 * listener opens.
 */
package com.drarizo.UI;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

class IdentityAuthMessageHandler extends Handler {
    final IdentityAuthActivity activity;

    IdentityAuthMessageHandler(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        String msgText = "";
        if (bundle != null) {
            // A bundle without "msg" yields the default text, so the text-showing cases never
            // receive null.
            msgText = bundle.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 133:
                activity.showMessageDialog("身份认证成功");
                // The result is set before finish(), so the screen that started this one for a
                // result receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 135:
                activity.showMessageDialog(activity.getString(R.string.exception_msg));
                break;
            case 3:
                activity.takePhotoWithPermission();
                break;
            case 134:
                activity.showMessageDialog(msgText);
                break;
            case 151:
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new IdentityAuthLoginDialogListener(this));
                // Not cancelable: the user can leave only through the button that restarts at
                // login.
                builder.setCancelable(false);
                builder.create().show();
                break;
            case 132:
                activity.showMessageDialog(activity.getString(R.string.exception_msg));
                break;
            case 131:
                activity.showMessageDialog(msgText);
                break;
            case 4:
                activity.pickPhoto();
                break;
        }
    }
}
