/*
 * Maps Messages for SupervisorCleanActivity to UI actions by msg.what. Code 162 shows the bundle's
 * "msg" text, 163 a string resource, and 151 a non-cancelable token-expiry dialog. Codes 3 and 4
 * start the camera-permission request and the image picker. Code 161 shows a completion toast,
 * then sets RESULT_OK and finishes; other codes are ignored.
 */
package com.drarizo.UI;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drarizo.dialog.MessageDialog;

class SupervisorCleanHandler extends Handler {
    final SupervisorCleanActivity activity;

    SupervisorCleanHandler(SupervisorCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        String value = "";
        if (bundle != null) {
            // A bundle without "msg" shows the fallback text rather than an empty dialog.
            value = bundle.getString("msg", "未知异常");
        }

        switch (msg.what) {
            case 162:
                activity.showMessageDialog(value);
                break;
            case 163:
                value = activity.getString(2131558452);
                activity.showMessageDialog(value);
                break;
            case 151:
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new DialogLoginConfirmListener(this));
                builder.setCancelable(false);
                MessageDialog dialog = builder.create();
                dialog.show();
                break;
            case 3:
                activity.requestCameraPermission();
                break;
            case 4:
                activity.pickImage();
                break;
            case 161:
                Toast.makeText(activity, "打扫完成", Toast.LENGTH_LONG).show();
                // The result is set before finish so the screen that started this one sees success
                // in its result callback.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }
}
