/*
 * Maps result codes posted after a nickname submission to dialogs on ChangeNickNameActivity. Code
 * 152 reports success and finishes the activity, 153 shows the server's message, and 154 shows a
 * generic exception text from resources. Code 151 shows a token-expiry dialog leading to
 * ChangeNickNameLoginDialogListener. Codes not listed are ignored.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

class ChangeNickNameHandler extends Handler {
    final ChangeNickNameActivity activity;

    ChangeNickNameHandler( ChangeNickNameActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String errorMessage;
        if (bundle != null) {
            // A missing "msg" key falls back to a fixed unknown-error text rather than an empty
            // one.
            errorMessage = bundle.getString("msg", "未知异常");
        }else {
            errorMessage = "";
        }
        switch (msg.what) {
            case 152:
                activity.showMessageDialog("修改昵称成功");
                // Code 152 finishes the activity right after showing the text, so the user leaves
                // the edit screen on success.
                activity.finish();
                break;
            case 153:
                activity.showMessageDialog(errorMessage);
                break;
            case 154:
                activity.showMessageDialog(activity.getString(R.string.response_exception_code));
                break;
            case 151:
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                // The dialog cannot be cancelled, so the user can only leave it through the login
                // listener.
                builder.setPositiveButton("确定", new ChangeNickNameLoginDialogListener(this));
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
