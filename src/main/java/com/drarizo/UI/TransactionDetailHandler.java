/*
 * Applies transaction-page results on this handler's looper thread. A loaded page is appended to
 * the adapter, and failures open a dialog with the server text or a fixed string. An expired token
 * sends the user straight to login.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Handles fetchTradeDetails results for TransactionDetailActivity: a page (177), errors (178, 179)
 * and token expiry (151).
 */
class TransactionDetailHandler extends Handler {
    final TransactionDetailActivity activity;

    TransactionDetailHandler(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String msgText = "";
        if (bundle != null) {
            msgText = bundle.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 177:
                // appendPage adds the application's current page after the rows already shown. For
                // that reason a refresh must reset the adapter first, as
                // TransactionDetailRefreshListener does.
                activity.adapter.appendPage(activity.application.getTradePage());
                activity.adapter.notifyDataSetChanged();
                break;
            case 178:
                activity.showMessageDialog(msgText);
                break;
            case 179:
                activity.showMessageDialog(activity.getString(2131558452));
                break;
            case 151:
                // No dialog is shown here. Login opens at once in a cleared new task, and this
                // screen finishes.
                Intent intent = new Intent(activity.context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
