/*
 * Dispatches results for the supervisor main screen on the handler's thread. A loaded order pool
 * updates the adapter or shows the empty view. Two result cases toast the bundle's "msg" and
 * reload the list with a fresh OrderListTask. A grab request stores the order number and runs
 * GrabOrderTask. Store details take two messages: one saves store_id in this handler and starts
 * StoreLoadTask, and a later one opens SubXqActivity with that saved id. Token expiry shows a
 * non-cancelable dialog that leads to login.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.drarizo.model.StoreOrder;
import com.drarizo.dialog.MessageDialog;

import java.util.List;

class SupervisorMainHandler extends Handler {
    final SupervisorMainActivity activity;
    /**
     * Kept between messages: case 224 writes it and case 225 reads it, so a 225 arriving before
     * any 224 sends a null extra.
     */
    private String storeId;

    SupervisorMainHandler(SupervisorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle b = msg.getData();
        switch (msg.what) {
            case 151: // Token失效
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new SupervisorTokenExpiredListener(this));
                builder.setCancelable(false);
                builder.create().show();
                break;
            case 217:
                // Cases 217 and 220 behave identically: a long toast with the server text, or an
                // empty one when it is missing, then a list reload.
                Toast.makeText(activity, b.getString("msg", ""), Toast.LENGTH_LONG).show();
                activity.listTask = activity.new OrderListTask();
                activity.listTask.execute((Object) null);
                break;
            case 218:
                activity.showMessageDialog("网络错误请稍后");
                break;
            case 219: // order list loaded
                List<StoreOrder> orders = activity.application.getCleanOrderPool();
                // With no orders, emptyView stands in for the list.
                if (orders.size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.orderRecyclerView.setVisibility(View.VISIBLE);
                    // The adapter is only updated when orders exist; an empty pool leaves its
                    // previous items in place behind the hidden list.
                    activity.supervisorAdapter.setItems(orders);
                    activity.supervisorAdapter.notifyDataSetChanged();
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.orderRecyclerView.setVisibility(View.GONE);
                }
                break;
            case 220:
                Toast.makeText(activity, b.getString("msg", ""), Toast.LENGTH_LONG).show();
                activity.listTask = activity.new OrderListTask();
                activity.listTask.execute((Object) null);
                break;
            case 221:
                // The order number is stored on the activity before the task starts, because the
                // task is executed without an argument.
                activity.currentOrderSn = b.getString("orderSn", "");
                activity.new GrabOrderTask().execute((Object) null);
                break;
            case 224: // load store info
                storeId = b.getString("store_id");
                activity.new StoreLoadTask().execute(new String[]{storeId});
                break;
            case 225: // open store details
                Intent intent = new Intent(activity, SubXqActivity.class);
                intent.putExtra("store_id", storeId);
                activity.startActivity(intent);
                break;
        }
    }
}
