/*
 * Turns message codes sent by the supervisor order list's tasks and listeners into fragment
 * actions. It starts follow-up AsyncTasks, opens the clean and store-detail screens, shows error
 * alerts and the password dialog, and forces a new login when the token expires. Several cases
 * read values from the message bundle by fixed keys such as "orderSn", "store_id" and "password".
 * Codes 224 and 225 form a two-step flow that shares fragment.storeId.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

/**
 * <p/>
 * 订单加载和事件处理响应
 */
class SupervisorOrderListHandler extends Handler {
    final SupervisorOrderListFragment fragment;

    SupervisorOrderListHandler(SupervisorOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle data = message.getData();
        String msg = "";
        if (data != null) {
            // msg is the bundle's "msg" text, or the default error text when the key is missing.
            // Cases 137 and 146 show it.
            msg = data.getString("msg", "未知异常");
        }
        switch (message.what) {
            case 20:
                // store_id defaults to 0 when absent. A new StoreItemsLoadTask is created each time
                // because an AsyncTask instance can execute only once.
                if (data != null) {
                    int storeId = data.getInt("store_id", 0);
                    String orderSn = data.getString("orderSn");
                    fragment.storeItemsTask = fragment.new StoreItemsLoadTask();
                    // For example, store_id 15 becomes the array {"15", orderSn}. orderSn is null
                    // when the key is absent, because no default is given.
                    fragment.storeItemsTask.execute(new String[]{"" + storeId, orderSn});
                }
                break;
            case 136:
                // The clean screen is started with request code 1, so the fragment's result
                // handling must check for that code. orderSn defaults to "".
                Intent intent = new Intent(fragment.context, SupervisorCleanActivity.class);
                intent.putExtra("orderSn", data.getString("orderSn", ""));
                fragment.startActivityForResult(intent, 1);
                break;
            case 137:       //后台错误
                fragment.showAlert(msg);
                break;
            case 138:       //异常错误
                // Codes 138, 147 and 217 all show the same server-offline string, whatever the
                // bundle holds.
                fragment.showAlert(fragment.getString(R.string.server_offline));
                break;
            case 146:
                fragment.showAlert(msg);
                break;
            case 147:
                fragment.showAlert(fragment.getString(R.string.server_offline));
                break;
            case 151:
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(fragment.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new LoginDialogListener(SupervisorOrderListHandler.this));
                // Cancelling is turned off, so the only way out is the confirm button, which leads
                // to the new login.
                builder.setCancelable(false);
                builder.create().show();
                break;
            case 217:
                fragment.showAlert(fragment.getString(R.string.server_offline));
                break;
            case 219:           //更新订单
                // The fragment's list is replaced by the application's current clean orders before
                // the adapter is refreshed, so the two stay the same list.
                fragment.orders = fragment.app.getCleanOrders();
                fragment.adapter.setItems(fragment.orders);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 220:           //刷新订单
                // Reloads through the fragment rather than using the data held now.
                fragment.loadOrders();
                break;
            case 222:
                if (data != null) {
                    final String orderSn = data.getString("orderSn", "");
                    String password = data.getString("password", "");
                    MessageDialog.MessageDialogBuilder psdBuilder = new MessageDialog.MessageDialogBuilder(fragment.context);
                    psdBuilder.setTitle("密码");
                    // The password is shown as the dialog body. The confirm listener gets the
                    // orderSn so it can act on that order after the user confirms.
                    psdBuilder.setMessage(password);
                    psdBuilder.setPositiveButton("确定", new ConfirmClickListener(SupervisorOrderListHandler.this, orderSn));
                    psdBuilder.setCancelable(false);
                    psdBuilder.create().show();
                }
                break;
            case 223:
                // The text shown is the "positionPwd" value, or empty when the key is absent.
                String positionMsg = data.getString("positionPwd", "");
                fragment.showAlert(positionMsg);
                break;
            case 224:
                String storeId = data.getString("store_id");
                // Case 225 reads the store id back as the "store_id" extra, so 224 must run before
                // 225.
                fragment.storeId = storeId;
                // The task object is not kept, so it cannot be cancelled from the fragment later.
                fragment.new StoreLoadTask().execute(new String[]{storeId});
                break;
            case 225:
                Intent subIntent = new Intent(fragment.getActivity(), SubXqActivity.class);
                subIntent.putExtra("store_id", fragment.storeId);
                fragment.startActivity(subIntent);
                break;
        }
    }
}
