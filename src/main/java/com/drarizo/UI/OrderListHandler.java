/*
 * Drives one order-list tab through messages. Row taps and the pay sheet post action codes; each
 * action picks an order by its "position" and starts the matching task. Reply codes then reload
 * the list, show a text, or offer a retry or a re-login. Row actions store the order in
 * fragment.order before a task starts, so the task works on that order. The tab's status decides
 * which of three adapters shows the loaded list.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.dialog.MessageDialog;
import com.drarizo.util.AppUtils;

/**
 * Handler of one order-list tab: the loaded list, the row actions (14 pay, 18 cancel, 15/16 check
 * in, 17 check out, 20 detail), the chosen pay type (11) and the service replies.
 */
class OrderListHandler extends Handler {
    final OrderListFragment fragment;

    OrderListHandler(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String text = "";
        Bundle data = msg.getData();
        if (data != null) {
            text = data.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 145: // order list loaded
                fragment.orders = fragment.application.getOrderRecords();
                // Status 4 and status 3 each use their own adapter. Every other status uses
                // adapterOrder, whose setter is setItems.
                if (fragment.status == 4) {
                    fragment.adapterStateUseOrder.setOrders(fragment.orders);
                    fragment.adapterStateUseOrder.notifyDataSetChanged();
                } else if (fragment.status == 3) {
                    fragment.adapterOrderWC.setOrders(fragment.orders);
                    fragment.adapterOrderWC.notifyDataSetChanged();
                } else {
                    fragment.adapterOrder.setItems(fragment.orders);
                    fragment.adapterOrder.notifyDataSetChanged();
                }
                break;
            case 20: // order clicked: the detail screen reads the order from the application
                // position defaults to 0, so a message without it selects the first order. The
                // current order is set before the detail activity starts because that screen reads
                // it from the application.
                fragment.application.setCurrentOrder(fragment.orders.get(data.getInt("position", 0)));
                fragment.startActivity(new Intent(fragment.context, OrderDetailActivity.class));
                break;
            case 14: // pay
                fragment.order = fragment.orders.get(data.getInt("position", 0));
                // The balance is "0" when no wallet info is loaded; otherwise the formatted wallet
                // balance is passed to the pay-type dialog.
                String balance = fragment.application.getWalletInfo() == null ? "0"
                        : AppUtils.formatNumber(fragment.application.getWalletInfo().balance);
                // The dialog receives this handler, so the chosen pay type comes back here as code
                // 11. The amount is the store price times the order's duration in hours: for
                // example, 20 per hour for 3 hours gives 60.
                DialogFactory.showPayTypeDialog(fragment.context, this, fragment.order.orderSn,
                        fragment.order.storePrice * fragment.order.getDurationHours(),
                        fragment.order.storeOrderPrice, fragment.payTypes, balance);
                break;
            case 11: // pay type chosen: 3 balance, 1 Alipay, 2 WeChat
                // A missing payType reads as 0, which matches no branch, so no payment task runs.
                int payType = data.getInt("payType", 0);
                if (payType == 3) {
                    fragment.balancePayTask = fragment.new BalancePayTask();
                    fragment.balancePayTask.execute((Object) null);
                } else if (payType == 1) {
                    fragment.alipayTask = fragment.new AlipayTask();
                    fragment.alipayTask.execute((Object) null);
                } else if (payType == 2) {
                    fragment.weChatPayTask = fragment.new WeChatPayTask();
                    fragment.weChatPayTask.execute((Object) null);
                }
                break;
            case 18: // cancel an unpaid order
                fragment.order = fragment.orders.get(data.getInt("position", 0));
                fragment.cancelOrderTask = fragment.new CancelOrderTask();
                fragment.cancelOrderTask.execute((Object) null);
                break;
            // Codes 15 and 16 fall through to the same check-in path.
            case 15: // the one action of a paid order: check in
            case 16: // scan at the door: check in
                fragment.order = fragment.orders.get(data.getInt("position", 0));
                fragment.checkInTask = fragment.new CheckInTask();
                fragment.checkInTask.execute((Object) null);
                break;
            case 17: // end: check out
                fragment.order = fragment.orders.get(data.getInt("position", 0));
                fragment.checkOutTask = fragment.new CheckOutTask();
                fragment.checkOutTask.execute((Object) null);
                break;
            case 171: // order paid (Alipay confirmed)
            case 195: // checked in
            case 198: // checked out
            case 204: // paid from balance
            case 210: // cancelled
                // Each success code reloads the list with a new LoadOrdersTask, since an AsyncTask
                // instance runs only once.
                fragment.loadOrdersTask = fragment.new LoadOrdersTask();
                fragment.loadOrdersTask.execute((Void) null);
                break;
            // These failure codes show the text carried in the message.
            case 146:
            case 149:
            case 172:
            case 175:
            case 196:
            case 199:
            case 205:
            case 211:
                fragment.showMessage(text);
                break;
            case 147: // list not loaded: offer a retry
                // Retry dialog; its button is handled by OrderListRetryDialogListener, which
                // receives this handler.
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(fragment.context);
                builder.setTitle("提示");
                builder.setMessage(fragment.getString(R.string.server_offline));
                builder.setPositiveButton("重试", new OrderListRetryDialogListener(this));
                builder.create().show();
                break;
            // These codes show the fixed server-offline string instead of the reply text.
            case 150:
            case 173:
            case 176:
            case 197:
            case 200:
            case 206:
            case 212:
                fragment.showMessage(fragment.getString(R.string.server_offline));
                break;
            case 151:
                MessageDialog.MessageDialogBuilder loginBuilder = new MessageDialog.MessageDialogBuilder(fragment.context);
                loginBuilder.setTitle("提示");
                loginBuilder.setMessage("Token过期，请重新登录");
                loginBuilder.setPositiveButton("确定", new DialogLoginFragmentListener(this));
                // The expired-token dialog cannot be cancelled, so it stays until its button,
                // handled by DialogLoginFragmentListener, is pressed.
                loginBuilder.setCancelable(false);
                loginBuilder.create().show();
                break;
        }
    }
}
