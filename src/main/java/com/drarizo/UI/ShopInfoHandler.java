/*
 * Main-thread receiver for ShopInfoActivity's results. It refreshes the tag list from the
 * application's store items, shows an error or network dialog, or, on code 151, demands a new
 * login through a non-cancelable dialog.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

class ShopInfoHandler extends Handler {

    final ShopInfoActivity activity;

    ShopInfoHandler(ShopInfoActivity shopInfoActivity) {
        this.activity = shopInfoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle data = message.getData();
        String msg = "";
        if (data != null) {
            // Uses a fixed fallback text when the Bundle has no "msg"; only code 137 displays it.
            msg = data.getString("msg", "未知异常");
        }

        switch (message.what) {
            case 136:
                // Items are taken from the application, not from the message, so they must be
                // stored there before 136 is posted.
                this.activity.tagAdapter.setItems(this.activity.application.getStoreItems());
                this.activity.tagAdapter.notifyDataSetChanged();
                break;
            case 137:
                this.activity.showMessageDialog(msg);
                break;
            case 138:
                this.activity.showMessageDialog(this.activity.getString(R.string.network_unavailable));
                break;
            case 151:
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this.activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new ShopInfoTokenExpiredListener(this));
                // The dialog cannot be cancelled, so the positive button's
                // ShopInfoTokenExpiredListener is the only way out.
                builder.setCancelable(false);
                builder.create().show();
        }

    }
}
