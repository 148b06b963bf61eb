/*
 * Robolectric tests of the wallet: showing the balance, recharging by Alipay or WeChat, the
 * recharge agreement, the paged trade list and withdrawal. Each test logs in through login with a
 * phone number of its own, so an account's balance and trades come only from that test. login can
 * also give the account a balance by recharging and having the backend mark the recharge paid,
 * then loads the wallet. Screens are launched through AppRunner and driven by clicks and typed
 * text, and list rows are reached by laying the RecyclerView out by hand. Refusals and
 * confirmations are read from the message dialog that message() waits for and dismisses. Results
 * are checked both on screen and in the application's stored data, such as getRechargeInfo and
 * getWalletInfo.
 */
package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.drarizo.Service.KitchenService;
import com.drarizo.UI.RechargeActivity;
import com.drarizo.UI.RechargeAgreementActivity;
import com.drarizo.UI.ReturnPayActivity;
import com.drarizo.UI.TransactionDetailActivity;
import com.drarizo.UI.UserCenterActivity;
import com.drarizo.UI.WalletActivity;
import com.drarizo.util.AppUtils;
import com.drarizo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet: balance, recharge, transactions and withdrawal against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private KitchenApplication app;
    private KitchenService service;

    @Before
    public void setUp() {
        app = AppRunner.start();
        service = app.getKitchenService();
        // Reset before each test, so an Alipay payment reports unpaid unless a test sets PayTask
        // paid, as the pending-recharge test does.
        PayTask.setPaid(false);
    }

    /** Logs in as a user of its own, with the given balance recharged and paid, and loads the wallet. */
    private void login(String phone, double balance) {
        service.checkLogin(phone);
        // A balance is given only when it is positive. markPaid on the recharge number in
        // KitchenBackend adds the money to the balance and records a type-1 trade.
        if (balance > 0) {
            service.rechargeByAlipay(balance);
            AppRunner.backend.markPaid(app.getAlipayOrder().orderData.rechargeNo);
        }
        // The wallet is fetched last, after any recharge, so the app and the screens start from
        // the new balance.
        service.fetchWalletInfo();
    }

    /** The texts of the message dialog shown next, joined with "|". */
    private static String message() {
        // The one-slot array lets the lambda keep the text it read last.
        String[] text = new String[1];
        AppRunner.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a dialog that is showing counts. The wait ends when its texts, joined with "|",
            // contain 提示.
            text[0] = d != null && d.isShowing() ? String.join("|", AppRunner.texts(d.getWindow().getDecorView())) : "";
            return text[0].contains("提示");
        });
        // Dismissing the dialog makes the next message() call wait for a new one, since a
        // dismissed latest dialog reads as empty text.
        ShadowDialog.getLatestDialog().dismiss();
        return text[0];
    }

    /** Lays the screen out and returns the row at the position of its list with the given id. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        AppRunner.waitFor(() -> {
            // measure(0, 0) passes UNSPECIFIED specs, and layout gives 1000 × 4000 px, so each
            // poll lays out children for the items the adapter holds. The wait ends once a child
            // exists at the position.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            return list.getChildCount() > position;
        });
        return list.getChildAt(position);
    }

    /** Taps the row (or the view with the given id in it) and lets the screen take the choice. */
    private static void pick(Activity activity, int listId, int position, int viewId) {
        View row = row(activity, listId, position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        AppRunner.waitFor(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void walletShowsTheBalanceAndOpensRechargeWithdrawAndRecords() {
        login("13700000801", 50);
        UserCenterActivity center = AppRunner.launch(UserCenterActivity.class, null);
        // item_row3 of the user centre opens the wallet.
        center.findViewById(R.id.item_row3).performClick();
        WalletActivity wallet = (WalletActivity) AppRunner.follow(center);
        // The balance text must equal AppUtils.formatNumber of the 50 recharged at login.
        assertEquals(AppUtils.formatNumber(50), ((TextView) wallet.findViewById(R.id.balance_text)).getText().toString());
        // The checks fix which screen each control starts: withdraw_button starts
        // RechargeActivity, recharge_button starts ReturnPayActivity and records_row starts
        // TransactionDetailActivity.
        wallet.findViewById(R.id.withdraw_button).performClick();
        assertTrue(AppRunner.follow(wallet) instanceof RechargeActivity);
        wallet.findViewById(R.id.recharge_button).performClick();
        assertTrue(AppRunner.follow(wallet) instanceof ReturnPayActivity);
        wallet.findViewById(R.id.records_row).performClick();
        assertTrue(AppRunner.follow(wallet) instanceof TransactionDetailActivity);
    }

    @Test
    public void alipayRechargeIsCheckedWithTheServerAndShowsItPending() {
        login("13700000802", 0);
        // PayTask reports paid, but the backend is never told. The recharge the app fetches
        // therefore stays in state 0 while the dialog reports success and asks the user to check
        // later.
        PayTask.setPaid(true);
        RechargeActivity recharge = AppRunner.launch(RechargeActivity.class, null);
        // Position 2 of the amount list fills edit_amount with 100. Position 0 of the type list is
        // Alipay and position 1 is WeChat, as the validation test's messages show.
        pick(recharge, R.id.list_amount, 2, R.id.ibtn_amount);
        assertEquals("100", ((EditText) recharge.findViewById(R.id.edit_amount)).getText().toString());
        pick(recharge, R.id.list_types, 0, 0);
        recharge.findViewById(R.id.btn_pay).performClick();
        assertTrue(message().contains("支付成功，请稍后查询订单状态"));
        assertEquals(0, app.getRechargeInfo().state);
    }

    @Test
    public void wechatRechargeResultIsCheckedWithTheServer() {
        login("13700000808", 0);
        // The WeChat recharge is made through the service and marked paid before the reply
        // arrives, so the entry screen's server check finds it paid. setPayType(1) is set on the
        // application first.
        service.rechargeByWxpay(30);
        app.setPayType(1);
        AppRunner.backend.markPaid(app.getPayOrder().rechargeInfo.rechargeNo);
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        Intent intent = AppRunner.wechatReply(WXPayEntryActivity.class, resp);
        WXPayEntryActivity entry = AppRunner.launch(WXPayEntryActivity.class, intent);
        // The entry screen finishes after handling the reply. The toast and rechargeInfo state 1
        // show it checked with the server.
        AppRunner.waitFor(entry::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.getRechargeInfo().state);
    }

    @Test
    public void rechargeChecksTheAmountAndMethodAndReportsUnpaidAndMissingWechat() {
        login("13700000803", 0);
        RechargeActivity recharge = AppRunner.launch(RechargeActivity.class, null);
        // Each press meets the next check in turn: an empty amount, then "abc" as an invalid
        // amount, then 0 as an empty amount again, then 30 with no method, then Alipay while
        // PayTask is unpaid, then WeChat not installed.
        recharge.findViewById(R.id.btn_pay).performClick();
        assertTrue(message().contains("请输入充值金额"));
        type(recharge, R.id.edit_amount, "abc");
        recharge.findViewById(R.id.btn_pay).performClick();
        assertTrue(message().contains("输入金额不合法"));
        type(recharge, R.id.edit_amount, "0");
        recharge.findViewById(R.id.btn_pay).performClick();
        assertTrue(message().contains("请输入充值金额"));
        type(recharge, R.id.edit_amount, "30");
        recharge.findViewById(R.id.btn_pay).performClick();
        assertTrue(message().contains("请选择支付方式"));
        pick(recharge, R.id.list_types, 0, 0);
        recharge.findViewById(R.id.btn_pay).performClick();
        assertTrue(message().contains("支付失败"));
        pick(recharge, R.id.list_types, 1, 0);
        recharge.findViewById(R.id.btn_pay).performClick();
        assertTrue(message().contains("未安装微信"));
    }

    @Test
    public void rechargeAgreementShowsTheArticle() {
        login("13700000804", 0);
        RechargeActivity recharge = AppRunner.launch(RechargeActivity.class, null);
        // txt_status opens the agreement, whose textView41 must show the content of the article
        // the application holds.
        recharge.findViewById(R.id.txt_status).performClick();
        RechargeAgreementActivity agreement = (RechargeAgreementActivity) AppRunner.follow(recharge);
        assertEquals(app.getArticle().content, ((TextView) agreement.findViewById(R.id.textView41)).getText().toString());
    }

    @Test
    public void transactionsLoadTheNextPageOnScrollUntilTheEnd() {
        login("13700000805", 0);
        // Eleven paid recharges of 1 to 11 give eleven trades. At KitchenBackend's ten trades a
        // page, totlepage is (11 + 9) / 10 = 2.
        for (int i = 1; i <= 11; i++) {
            service.rechargeByAlipay(i);
            AppRunner.backend.markPaid(app.getAlipayOrder().orderData.rechargeNo);
        }
        TransactionDetailActivity detail = AppRunner.launch(TransactionDetailActivity.class, null);
        RecyclerView list = detail.findViewById(R.id.supervisor_recycler_view);
        // Page one fills positions 0 to 9, so position 10 is the footer, still loading. The first
        // row is a recharge, the newest trade.
        assertEquals("正在加载...", footer(detail, 10));
        assertEquals("充值", AppRunner.texts(row(detail, R.id.supervisor_recycler_view, 0)).get(0));
        long now = SystemClock.uptimeMillis();
        // A drag from y 300 up to y 100 over one second scrolls the list, and the scroll requests
        // page 2.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, 500, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 500, 100, 0));
        // Eleven trades plus the footer make 12 items. The footer, now at position 11, must say
        // the end has been reached.
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("---我是有底线的---", footer(detail, 11));
    }

    private static String footer(Activity activity, int position) {
        return ((TextView) row(activity, R.id.supervisor_recycler_view, position).findViewById(R.id.loadText)).getText().toString();
    }

    @Test
    public void withdrawAllSendsTheBalanceOut() {
        login("13700000806", 80);
        ReturnPayActivity withdraw = AppRunner.launch(ReturnPayActivity.class, null);
        // textView301 fills editText23 with the whole balance, formatted as the wallet shows it.
        withdraw.findViewById(R.id.textView301).performClick();
        assertEquals(AppUtils.formatNumber(80), ((EditText) withdraw.findViewById(R.id.editText23)).getText().toString());
        type(withdraw, R.id.editText21, "alipay@example.com");
        pick(withdraw, R.id.list_pay_type, 0, 0);
        // In KitchenBackend, addcashout moves the amount from balance to auditCashout and records
        // a type-2 trade, which gives 0 and 80 after the refetch.
        withdraw.findViewById(R.id.button8).performClick();
        assertTrue(message().contains("提现申请成功"));
        service.fetchWalletInfo();
        assertEquals(0, app.getWalletInfo().balance, 0.001);
        assertEquals(80, app.getWalletInfo().auditCashout, 0.001);
    }

    @Test
    public void withdrawRefusesAnEmptyAccountAndMoreThanTheBalance() {
        login("13700000807", 20);
        ReturnPayActivity withdraw = AppRunner.launch(ReturnPayActivity.class, null);
        // 30 is typed against a balance of 20. The account field is still empty on the first
        // press, so that check fires before the balance check.
        type(withdraw, R.id.editText23, "30");
        withdraw.findViewById(R.id.button8).performClick();
        assertTrue(message().contains("请输入提现账户"));
        type(withdraw, R.id.editText21, "alipay@example.com");
        // With an account and method 1 set, the second press fails on the balance, since 30 > 20.
        pick(withdraw, R.id.list_pay_type, 1, 0);
        withdraw.findViewById(R.id.button8).performClick();
        assertTrue(message().contains("余额不足"));
    }
}
