/*
 * A Handler that turns the store-list tasks' results into UI changes on ShopListActivity. It reads
 * an optional msg text from the message Bundle and then acts on msg.what: it refills the adapter
 * from the application's stores, shows a dialog, makes a tapped store current, or asks for a new
 * login. It is built with the no-argument Handler constructor, so messages run on the looper of
 * the thread that created it.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.dialog.MessageDialog;

/**
 * Handles store-list results for ShopListActivity: refresh (121), errors (122, 123), row taps (8)
 * and token expiry (151).
 */
class ShopListHandler extends Handler {
    final ShopListActivity activity;

    ShopListHandler(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // If there is no Bundle, msgText stays empty. A Bundle without a msg key gives the default
        // text 未知异常.
        String msgText = "";
        if (bundle != null) {
            msgText = bundle.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 121:
                // The adapter takes the list held by the application, so the loading task must
                // store it there before posting 121.
                activity.adapter.setItems(activity.application.getStores());
                activity.adapter.notifyDataSetChanged();
                break;
            case 122:
                activity.showMessageDialog(msgText);
                break;
            case 123:
                activity.showMessageDialog(activity.getString(2131558452));
                break;
            case 8:
                // position is the tapped row index. The store at that index becomes the current
                // store, which listeners on ShopInfoActivity read through getCurrentStore.
                if (bundle != null && activity.application.getStores() != null) {
                    activity.application.setCurrentStore(activity.application.getStores().get(bundle.getInt("position")));
                    activity.startActivity(new Intent(activity.context, ShopInfoActivity.class));
                }
                break;
            case 151:
                // The dialog cannot be cancelled, so its confirm button, which goes to login
                // through ShopListLoginDialogListener, is the only way to close it.
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new ShopListLoginDialogListener(this));
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
