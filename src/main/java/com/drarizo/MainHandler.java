/*
 * Handles MainActivity's messages by their what code. It first takes an error text from the
 * message's "msg" entry, then runs the matching action. That action is drawing kitchen markers,
 * showing a message dialog with that text or a network error string, or opening the city picker.
 * Code 151 shows a non-cancelable re-login dialog instead.
 */
package com.drarizo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.dialog.MessageDialog;

/**
 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
 * creates it, and that thread must have one.
 */
class MainHandler extends Handler {

    final MainActivity activity;


    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String errorMessage;
        Bundle bundle = message.getData();
        if (bundle != null) {
            // A message without a "msg" entry falls back to the default text 未知异常.
            errorMessage = bundle.getString("msg", "未知异常");
        } else {
            errorMessage = "";
        }

        // A code not listed here is ignored after the error text is read.
        switch (message.what) {
            case 121:
                activity.drawKitchenMarkers();
                break;
            case 122:
                activity.showMessageDialog(errorMessage);
                break;
            case 123:
                //网络出错
                activity.showMessageDialog(activity.getString(R.string.network_error));
                break;
            case 213:
                activity.showCityPicker();
                break;
            case 214:
                activity.showMessageDialog(errorMessage);
                break;
            case 215:
                //网络出错
                activity.showMessageDialog(activity.getString(R.string.network_error));
                break;
            // 重新登入
            case 151: {
                // The dialog cannot be cancelled, so the user can only leave it through the 确定
                // button. That button's LoginRedirectListener is given this handler.
                MessageDialog.MessageDialogBuilder dialogBuilder = new MessageDialog.MessageDialogBuilder(activity.context);
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage("Token过期，请重新登录");
                dialogBuilder.setPositiveButton("确定", new LoginRedirectListener(this));
                dialogBuilder.setCancelable(false);
                dialogBuilder.create().show();
            }
                break;
        }
    }
}
