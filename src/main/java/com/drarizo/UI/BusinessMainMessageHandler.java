/*
 * Turns messages posted for BusinessMainActivity into UI changes on the thread whose Looper the
 * handler was built on, choosing the action by msg.what. It can refresh the store list, show an
 * error dialog, open a tapped store's details, or force a fresh login. An optional bundle carries
 * a "msg" text for the dialog case and a "position" for the store case.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;
import com.drarizo.model.StoreInfo;

class BusinessMainMessageHandler extends Handler {
    final BusinessMainActivity activity;

    BusinessMainMessageHandler(BusinessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        // msgText stays empty only when there is no bundle; when a bundle lacks "msg", the default
        // text is used instead.
        String msgText = "";
        if (bundle != null) {
            msgText = bundle.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 121:
                // The adapter is handed the application-wide store list itself and then redrawn as
                // a whole.
                activity.adapter.setItems(activity.application.getStores());
                activity.adapter.notifyDataSetChanged();
                break;
            case 122:
                activity.showMessageDialog(msgText);
                break;
            case 123:
                activity.showMessageDialog(activity.getString(R.string.exception_msg));
                break;
            case 8:
                if (bundle != null) {
                    // getInt returns 0 for a missing key, so a bundle without "position" opens the
                    // first store.
                    int position = bundle.getInt("position");
                    if (activity.application.getStores() != null) {
                        StoreInfo entity = activity.application.getStores().get(position);
                        // The chosen store is put on the application object because
                        // ShopInfoActivity is started without any extras.
                        activity.application.setCurrentStore(entity);
                        Intent intent = new Intent(activity.context, ShopInfoActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
            case 151:
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new BusinessMainTokenExpiredListener(this));
                // The dialog can't be cancelled, so its only exit is the button that leads to
                // login.
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
