/*
 * Routes result messages into BusinessOrderListFragment on the handler's thread, reading and
 * writing the fragment's package-visible fields directly. The bundle's "msg" string becomes the
 * text for showMessage, and falls back to 未知异常 when the key is absent. When the order list is
 * loaded, the handler takes the list from the application, gives it to whichever of three adapters
 * matches fragment.status, and swaps the empty view with the list. An item click stores the picked
 * order on the application and opens the detail screen. Token expiry shows a dialog that leads to
 * login.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarizo.dialog.MessageDialog;

class BusinessOrderListHandler extends Handler {
    final BusinessOrderListFragment fragment;

    BusinessOrderListHandler(BusinessOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // text stays empty when the message carries no bundle.
        String text = "";
        Bundle data = msg.getData();
        if (data != null) {
            text = data.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 146:
                fragment.showMessage(text);
                break;
            case 147:
                fragment.showMessage(fragment.getString(2131558452));
                break;
            case 145: // order list loaded
                fragment.orders = fragment.application.getOrderRecords();
                // Status 4 uses useOrderAdapter and 3 uses wcOrderAdapter; any other value falls
                // back to orderAdapter. All three receive the same list.
                if (fragment.status == 4) {
                    fragment.useOrderAdapter.setOrders(fragment.orders);
                    fragment.useOrderAdapter.notifyDataSetChanged();
                } else if (fragment.status == 3) {
                    fragment.wcOrderAdapter.setOrders(fragment.orders);
                    fragment.wcOrderAdapter.notifyDataSetChanged();
                } else {
                    fragment.orderAdapter.setOrders(fragment.orders);
                    fragment.orderAdapter.notifyDataSetChanged();
                }
                if (fragment.orders.size() > 0) {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                }
                break;
            case 20: // order item clicked
                if (data != null) {
                    // position falls back to 0 when the key is missing. It indexes
                    // fragment.orders, which was last filled by the order-loaded case, so it must
                    // lie within that list.
                    int position = data.getInt("position", 0);
                    fragment.currentOrder = fragment.orders.get(position);
                    // The chosen order is stored on the application before OrderDetailActivity
                    // starts.
                    fragment.application.setCurrentOrder(fragment.currentOrder);

                    Intent intent = new Intent(fragment.context, OrderDetailActivity.class);
                    fragment.startActivity(intent);
                }
                break;
            case 151: // token expired
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(fragment.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new LoginRedirectDialogListener(this));
                // A non-cancelable dialog ignores back presses and outside taps, so the button is
                // the only way to close it.
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
