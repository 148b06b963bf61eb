/*
 * Robolectric tests of booking a kitchen slot, paying for it and acting on the order afterwards.
 * Each test logs in a phone number of its own and may fund that wallet through an Alipay recharge
 * that the backend is told is paid. It then picks the store with id 3 and places orders either
 * straight through the service or by submitting SubmitOrderActivity. Payment goes through the
 * pay-type dialog, and orders are moved on from the order list rows. Results are checked by
 * re-fetching the order, which also replaces the application's current order, so anything reading
 * getCurrentOrder depends on which call ran last.
 */
package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.drarizo.Service.KitchenService;
import com.drarizo.UI.LoginActivity;
import com.drarizo.UI.MyOrderActivity;
import com.drarizo.UI.OrderDetailActivity;
import com.drarizo.UI.SubmitOrderActivity;
import com.drarizo.model.OrderRecord;
import com.drarizo.model.StoreInfo;
import com.drarizo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Placing, paying and managing orders against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Rebuilt in setUp for every test; its current store, current order and wallet info are
     * overwritten by the service calls the helpers make.
     */
    private KitchenApplication app;
    private KitchenService service;

    @Before
    public void setUp() {
        // A fresh application and service per test, and the PayTask paid flag reset to false
        // before each one; the Alipay test expects the payment to fail.
        app = AppRunner.start();
        service = app.getKitchenService();
        PayTask.setPaid(false);
    }

    /** Logs in as a customer of its own with the given balance, with the third seeded store chosen. */
    private void customer(String phone, double balance) {
        service.checkLogin(phone);
        // A zero balance skips the recharge; otherwise the recharge the app just created is marked
        // paid on the backend by its recharge number, so the money is there before any order is
        // paid.
        if (balance > 0) {
            service.rechargeByAlipay(balance);
            AppRunner.backend.markPaid(app.getAlipayOrder().orderData.rechargeNo);
        }
        // Empty strings and zeros fetch the stores; if none has id 3 the current store is left as
        // it was.
        service.fetchStoresByCondition("", "", "", 0, 0, 0, 0);
        for (StoreInfo store : app.getMatchingStores()) {
            if (store.id == 3) {
                app.setCurrentStore(store);
            }
        }
    }

    private static long time(String text) throws Exception {
        // Parsed in the JVM's default time zone; a day's 10:00 to 12:00 span is 7,200,000 ms, the
        // two hours every order here uses.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
    }

    /** Places an order for two hours (rent 100, deposit 200) on the given day through the service. */
    private OrderRecord order(String day) throws Exception {
        // The placed order becomes the application's current order, which is what this returns.
        service.placeOrder(3, time(day + " 10:00"), time(day + " 12:00"));
        return app.getCurrentOrder();
    }

    /** SubmitOrderActivity for two hours on the given day, submitted: returns the pay-type dialog. */
    private Dialog submit(String day) throws Exception {
        Intent intent = new Intent(app, SubmitOrderActivity.class);
        // Same two-hour slot as order(): epoch millis for begin and end, the display text and the
        // hour count 2.
        intent.putExtra("beginTime", time(day + " 10:00"));
        intent.putExtra("endTime", time(day + " 12:00"));
        intent.putExtra("usedTime", day + " 10:00-12:00");
        intent.putExtra("usedTotalTime", 2);
        SubmitOrderActivity activity = AppRunner.launch(SubmitOrderActivity.class, intent);
        // Submitting creates the order, so callers read its number from getCurrentOrder once the
        // dialog is back.
        activity.findViewById(R.id.btn_submit).performClick();
        return payDialog();
    }

    private static Dialog payDialog() {
        // A one-element array lets the polling lambda hand back its result; a later shown dialog
        // with a pay_confirm view replaces an earlier one.
        Dialog[] found = new Dialog[1];
        AppRunner.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.pay_confirm) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Picks a row of the pay-type dialog (0 balance, 1 Alipay, 2 WeChat) and confirms. */
    private static void pay(Dialog dialog, int row) {
        RecyclerView list = dialog.findViewById(R.id.rv_pay_type);
        // Measuring with spec 0 and laying out at 1000 by 1000 makes the RecyclerView bind its
        // rows, so getChildAt(row) finds a view instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(row).performClick();
        // Passes through waitFor with a condition that already holds, between the row click and
        // the confirm click.
        AppRunner.waitFor(() -> true);
        dialog.findViewById(R.id.pay_confirm).performClick();
    }

    private static String message() {
        String[] text = new String[1];
        // Joins every text of the latest showing dialog with "|" and polls until it holds the
        // prompt title 提示, so callers check the message with contains.
        AppRunner.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            text[0] = d != null && d.isShowing() ? String.join("|", AppRunner.texts(d.getWindow().getDecorView())) : "";
            return text[0].contains("提示");
        });
        return text[0];
    }

    private int state(String orderSn) {
        // Re-fetching replaces the application's current order with this one, so later
        // getCurrentOrder calls see it.
        service.fetchOrderRecordInfo(orderSn);
        return app.getCurrentOrder().state;
    }

    @Test
    public void submittedOrderIsPaidFromTheBalance() throws Exception {
        customer("13700000701", 500);
        Dialog dialog = submit("2031-01-01");
        // Read right after submit, before any state() call can replace the current order.
        String orderSn = app.getCurrentOrder().orderSn;
        // The dialog shows the 500 that customer() recharged.
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains("¥500.00"));
        pay(dialog, 0);
        AppRunner.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // State 3 is what a paid order reads back from the server.
        assertEquals(3, state(orderSn));
        service.fetchWalletInfo();
        // 500 recharged, minus the slot's 100 rent and 200 deposit, leaves 200.
        assertEquals(200, app.getWalletInfo().balance, 0.001);
    }

    @Test
    public void notEnoughBalanceShowsTheServersMessage() throws Exception {
        customer("13700000702", 0);
        pay(submit("2031-01-02"), 0);
        // With nothing recharged the balance is 0, so the server's refusal is shown and the order
        // stays in state 1.
        assertTrue(message().contains("余额不足"));
        assertEquals(1, state(app.getCurrentOrder().orderSn));
    }

    @Test
    public void unpaidAlipayResultLeavesTheOrderUnpaid() throws Exception {
        customer("13700000703", 0);
        pay(submit("2031-01-03"), 1);
        assertTrue(message().contains("支付失败"));
        // The order string built for Alipay must carry this order's number.
        assertTrue(app.getAlipayOrderInfo().contains(app.getCurrentOrder().orderSn));
        assertEquals(1, state(app.getCurrentOrder().orderSn));
    }

    @Test
    public void weChatResultIsCheckedWithTheServer() throws Exception {
        customer("13700000704", 0);
        OrderRecord order = order("2031-01-04");
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        // button_1 on the only row, an unpaid order, opens the same pay-type dialog; row 2 is
        // WeChat, which is not installed here.
        row(orders, 0).findViewById(R.id.button_1).performClick();
        pay(payDialog(), 2);
        assertTrue(message().contains("未安装微信"));
        // WeChat pays, its server tells ours, and WeChat hands the result back to the app.
        app.setPayOrderSn(order.orderSn);
        // The pay order number and type 0 are set by hand, and the backend marks the order paid
        // before the entry checks it; errCode 0 is the WeChat SDK's success code.
        app.setPayType(0);
        AppRunner.backend.markPaid(order.orderSn);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Intent intent = AppRunner.wechatReply(WXPayEntryActivity.class, resp);
        WXPayEntryActivity entry = AppRunner.launch(WXPayEntryActivity.class, intent);
        // Once the entry finishes, the re-fetched order must be in state 3, and the first
        // broadcast the app sent must carry the wallet receiver action.
        AppRunner.waitFor(entry::isFinishing);
        assertEquals("支付成功，请稍后查询订单状态", ShadowToast.getTextOfLatestToast());
        assertEquals(3, app.getCurrentOrder().state);
        assertEquals("com.drarizo.walletreceiver", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    private static View row(MyOrderActivity activity, int position) {
        View[] row = new View[1];
        AppRunner.waitFor(() -> {
            // Each poll measures the whole window at exactly 1080 by 4000 and lays it out so the
            // lists bind rows; of the shown RecyclerViews holding more than position children, the
            // last one found supplies the row.
            activity.getWindow().getDecorView().measure(exactly(1080), exactly(4000));
            activity.getWindow().getDecorView().layout(0, 0, 1080, 4000);
            for (RecyclerView list : lists(activity.getWindow().getDecorView())) {
                if (list.isShown() && list.getChildCount() > position) row[0] = list.getChildAt(position);
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> found = new java.util.ArrayList<>();
        // Depth first over the whole view tree, so RecyclerViews nested inside other views are
        // found too.
        if (view instanceof RecyclerView) found.add((RecyclerView) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(lists(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static List<String> rowTexts(MyOrderActivity activity, int position) {
        return AppRunner.texts(row(activity, position));
    }

    @Test
    public void eachStateOffersItsActionsAndTheyMoveTheOrderOn() throws Exception {
        customer("13700000705", 600);
        // Placed unpaid first, then paid: the 600 recharged covers the 300 for one slot.
        OrderRecord unpaid = order("2031-01-05");
        OrderRecord paid = order("2031-01-06");
        service.balancePay(paid.orderSn, 200, 100);
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        // newest first: the paid order, then the unpaid one
        List<String> paidRow = rowTexts(orders, 0);
        List<String> unpaidRow = rowTexts(orders, 1);
        // contains matches whole texts, so 已付款 on the paid row is not the same as 付款; the paid row
        // must lack the pay button text that the unpaid row has.
        assertTrue(paidRow.contains("已付款") && paidRow.contains("签到") && !paidRow.contains("付款"));
        assertTrue(unpaidRow.contains("未付款") && unpaidRow.contains("付款") && unpaidRow.contains("取消订单"));
        assertFalse(unpaidRow.contains("签到"));

        // button_2 cancels the unpaid row; then button_3 checks the paid one in and button_4 ends
        // its use, each step waiting for the row to redraw with its new state text.
        row(orders, 1).findViewById(R.id.button_2).performClick();
        AppRunner.waitFor(() -> rowTexts(orders, 1).contains("已取消"));
        assertFalse(rowTexts(orders, 1).contains("取消订单"));

        row(orders, 0).findViewById(R.id.button_3).performClick();
        AppRunner.waitFor(() -> rowTexts(orders, 0).contains("使用中"));
        assertTrue(rowTexts(orders, 0).contains("结束使用"));
        row(orders, 0).findViewById(R.id.button_4).performClick();
        AppRunner.waitFor(() -> rowTexts(orders, 0).contains("已完成"));
        // Read back from the server: 6 for the finished order and -1 for the cancelled one.
        assertEquals(6, state(paid.orderSn));
        assertEquals(-1, state(unpaid.orderSn));
    }

    @Test
    public void anOrderInUseOpensTheDoorAgain() throws Exception {
        customer("13700000707", 300);
        OrderRecord order = order("2031-01-08");
        service.balancePay(order.orderSn, 200, 100);
        // Paid and checked in through the service; the channel id is cleared, so the wait only
        // passes once button_5 sets it again, and the order then reads state 5.
        service.checkIn(order.orderSn, 3);
        app.setChannelId(null);
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        row(orders, 0).findViewById(R.id.button_5).performClick();
        AppRunner.waitFor(() -> "112233".equals(app.getChannelId()));
        assertEquals(5, state(order.orderSn));
    }

    @Test
    public void expiredTokenOnCancelLeadsToLogin() throws Exception {
        customer("13700000708", 0);
        order("2031-01-09");
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        // The row is found while the token is still valid, then the token is replaced so the
        // cancel request is refused.
        View unpaidRow = row(orders, 0);
        app.getUserProfile().token = "expired";
        unpaidRow.findViewById(R.id.button_2).performClick();
        assertTrue(message().contains("Token过期，请重新登录"));
        // Confirming the prompt must start LoginActivity and finish the order list.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        assertTrue(orders.isFinishing());
    }

    @Test
    public void leavingBeforeTheOrdersLoadDoesNotCrash() {
        customer("13700000709", 0);
        // Passes as long as leaving the order list before its data arrives throws nothing.
        AppRunner.leaveBeforeLoaded(MyOrderActivity.class);
    }

    @Test
    public void orderDetailShowsTheChosenOrder() throws Exception {
        customer("13700000706", 0);
        OrderRecord order = order("2031-01-07");
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        // The row click starts the detail screen, which follow() returns; it must show the number,
        // the unpaid state, the name of store 3, the two hours and the amount 200.00.
        row(orders, 0).performClick();
        Activity detail = AppRunner.follow(orders);
        assertTrue(detail instanceof OrderDetailActivity);
        List<String> texts = AppRunner.texts(detail.getWindow().getDecorView());
        assertTrue(texts.contains(order.orderSn));
        assertTrue(texts.contains("未付款"));
        assertTrue(texts.contains("天河中央厨房"));
        assertTrue(texts.contains("2小时"));
        assertTrue(texts.contains("200.00元"));
    }
}
