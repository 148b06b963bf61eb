/*
 * Reacts to message codes on the message screen. Code 168 refreshes the adapter from the
 * application's stored messages, 169 shows the error text carried in the message, and 170 shows a
 * fixed response-error string.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;

/**
 * Shows the messages the service stored.
 */
class MyMessageHandler extends Handler {
    final MyMessageActivity activity;

    MyMessageHandler(MyMessageActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // The text stays empty when there is no bundle, and falls back to the default string when
        // the bundle has no "msg" key.
        String errorMessage = "";
        if (bundle != null) {
            errorMessage = bundle.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 168:
                activity.messageAdapter.setItems(activity.application.getMessages());
                activity.messageAdapter.notifyDataSetChanged();
                break;
            case 169:
                activity.showMessageDialog(errorMessage);
                break;
            case 170:
                activity.showMessageDialog(activity.getString(R.string.response_exception_code));
                break;
        }
    }
}
