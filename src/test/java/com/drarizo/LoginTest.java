/*
 * Robolectric tests cover sign-in and its side paths: phone plus SMS code, a saved login on start,
 * QQ and WeChat sign-in without a phone, binding a phone or a WeChat account, and the agreement
 * link on the code screen. open builds each activity from an explicit intent, sets it up and
 * records its controller so that close can destroy it after the test. next returns the next intent
 * an activity started, and tests chain open(next(...)) to move from screen to screen. typeCode
 * fills the six code boxes one character each, usually with SMSSDK.getLastCode, while dialogShows
 * and clickDialogButton find showing dialogs by their texts.
 */
package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.drarizo.UI.BindPhoneActivity;
import com.drarizo.UI.LoginActivity;
import com.drarizo.UI.PhoneVerifyCodeActivity;
import com.drarizo.UI.ServerAgreementActivity;
import com.drarizo.util.PreferenceHelper;
import com.drarizo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wechat.WechatSignIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Holds every controller that open creates, so close can destroy all of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // the code screens unregister from SMSSDK when destroyed
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    @Test
    public void phoneAndSmsCodeLogInToTheMainScreen() {
        KitchenApplication app = AppRunner.start();
        Activity login = open(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_input)).setText("13800005001");
        // A well-formed number makes login_button start the code screen.
        login.findViewById(R.id.login_button).performClick();
        Activity verify = open(next(login));
        typeCode(verify, SMSSDK.getLastCode());
        // The correct code must start MainActivity and save the phone along with a non-empty
        // token.
        assertEquals(MainActivity.class.getName(), next(verify).getComponent().getClassName());
        PreferenceHelper prefs = new PreferenceHelper(app, "kitchen");
        assertEquals("13800005001", prefs.get("login_phone", ""));
        assertFalse(((String) prefs.get("login_success_token", "")).isEmpty());
    }

    @Test
    public void emptyOrMalformedPhoneShowsItsMessage() {
        KitchenApplication app = AppRunner.start();
        Activity login = open(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.login_button).performClick();
        // With the phone field empty, the message dialog comes from the login screen itself.
        AppRunner.waitFor(() -> dialogShows("请输入电话号码"));
        ((EditText) login.findViewById(R.id.phone_input)).setText("12345");
        login.findViewById(R.id.login_button).performClick();
        // A five-digit number still moves on to the next screen, and the malformed-number message
        // is looked for only once that screen is open.
        open(next(login));
        AppRunner.waitFor(() -> dialogShows("请填写正确的手机号码"));
    }

    @Test
    public void wrongCodeShowsItsMessage() {
        KitchenApplication app = AppRunner.start();
        Activity verify = open(codeScreen(app, 0, "13800005002"));
        String code = SMSSDK.getLastCode();
        // Picks a six-digit code that always differs from the one sent.
        typeCode(verify, code.equals("000000") ? "111111" : "000000");
        AppRunner.waitFor(() -> dialogShows("验证码错误"));
        // A wrong code must start no activity.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void freshSavedLoginLogsInOnStart() {
        KitchenApplication app = AppRunner.start();
        app.getKitchenService().checkLogin("13800005003");
        // clearUserInfo runs after checkLogin, so only what the login left saved can lead the
        // login screen to MainActivity on start.
        app.clearUserInfo();
        Activity login = open(new Intent(app, LoginActivity.class));
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void qqLoginWithoutPhoneGoesToBindPhone() {
        KitchenApplication app = AppRunner.start();
        // The QQ login reads its openid from this property, as the profile assert below confirms.
        System.setProperty("kitchen.qq.openid", "QQOPENID5001");
        Activity login = open(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.qq_login_layout).performClick();
        assertEquals(BindPhoneActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("QQOPENID5001", app.getUserProfile().qq);
    }

    @Test
    public void wechatLoginWithoutPhoneGoesToBindPhone() {
        KitchenApplication app = AppRunner.start();
        // The reply carries a code issued by WechatSignIn.authorize for this openid, with the
        // login state.
        Activity entry = open(wechatReply(app, WechatSignIn.authorize("wx-openid-5001", "微信用户", ""), "drarizo_login"));
        assertEquals(BindPhoneActivity.class.getName(), next(entry).getComponent().getClassName());
        assertEquals("wx-openid-5001", app.getUserProfile().wechat);
    }

    @Test
    public void wechatBindOnLoggedInAccount() {
        KitchenApplication app = AppRunner.start();
        app.getKitchenService().checkLogin("13800005004");
        // Auth type 1 together with the bind state makes the reply bind WeChat to the account
        // already logged in.
        app.setWxAuthType(1);
        open(wechatReply(app, WechatSignIn.authorize("wx-openid-5002", "微信用户", ""), "drarizo_bind"));
        AppRunner.waitFor(() -> "绑定微信成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wx-openid-5002", app.getUserProfile().wechat);
    }

    @Test
    public void wechatCodeNotIssuedFailsTheAuth() {
        KitchenApplication app = AppRunner.start();
        // A code that WechatSignIn never issued must fail: a toast, no profile, and the entry
        // activity finishing.
        Activity entry = open(wechatReply(app, "no-such-code", "drarizo_login"));
        AppRunner.waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, app.getUserProfile());
        assertEquals(true, entry.isFinishing());
    }

    @Test
    public void bindPhoneAfterThirdPartyLogin() {
        KitchenApplication app = AppRunner.start();
        // The QQ login leaves a user without a phone, which the bind screen then supplies.
        app.getKitchenService().loginWithQq("QQOPENID5002", "QQ用户", "");
        Activity bind = open(new Intent(app, BindPhoneActivity.class));
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800005005");
        bind.findViewById(R.id.button_submit).performClick();
        Activity verify = open(next(bind));
        typeCode(verify, SMSSDK.getLastCode());
        assertEquals(MainActivity.class.getName(), next(verify).getComponent().getClassName());
        assertEquals("13800005005", new PreferenceHelper(app, "kitchen").get("login_phone", ""));
    }

    @Test
    public void expiredTokenOnBindLeadsToLogin() {
        KitchenApplication app = AppRunner.start();
        app.getKitchenService().checkLogin("13800005006");
        // The profile's token is replaced so that the bind request (type 1) is refused as expired.
        app.getUserProfile().token = "expired";
        Activity verify = open(codeScreen(app, 1, "13800005007"));
        typeCode(verify, SMSSDK.getLastCode());
        AppRunner.waitFor(() -> dialogShows("Token过期，请重新登录"));
        // Confirming the expiry dialog must lead to LoginActivity.
        clickDialogButton("确定");
        assertEquals(LoginActivity.class.getName(), next(verify).getComponent().getClassName());
    }

    @Test
    public void codeScreenAgreementLinkShowsTheServiceAgreement() {
        KitchenApplication app = AppRunner.start();
        Activity verify = open(codeScreen(app, 0, "13800005008"));
        TextView agreement = verify.findViewById(R.id.agreement_text);
        Spanned text = (Spanned) agreement.getText();
        // Fires the first clickable span directly, the way a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        Activity shown = open(next(verify));
        assertEquals(ServerAgreementActivity.class, shown.getClass());
        // The agreement screen must show the application's article content word for word.
        assertEquals(app.getArticle().content, ((TextView) shown.findViewById(R.id.textView41)).getText().toString());
    }

    private Activity open(Intent intent) {
        try {
            // The class is loaded from the component name, so every intent passed in must be
            // explicit; a missing class fails the test as an AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, so its views are ready
            // when open returns.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException ex) {
            throw new AssertionError(ex);
        }
    }

    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array cell keeps the intent
        // from the successful poll.
        AppRunner.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Intent codeScreen(KitchenApplication app, int type, String phone) {
        // In these tests type 0 is the login flow and type 1 the bind flow; the country code goes
        // in its own extra beside the phone.
        return new Intent(app, PhoneVerifyCodeActivity.class).putExtra("type", type)
                .putExtra("country", "86").putExtra("phone", phone);
    }

    private static void typeCode(Activity verify, String code) {
        int[] boxes = {R.id.code_input_1, R.id.code_input_2, R.id.code_input_3,
                R.id.code_input_4, R.id.code_input_5, R.id.code_input_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    /** What WeChat does after the user approves: its SendAuth response, sent to the app's entry. */
    private static Intent wechatReply(KitchenApplication app, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        return AppRunner.wechatReply(WXEntryActivity.class, resp);
    }

    private static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, matched by any text inside their window.
            if (dialog.isShowing() && AppRunner.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void clickDialogButton(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = findByText(dialog.getWindow().getDecorView(), text);
            // The button is looked up before isShowing is checked, so every shown dialog is
            // searched, but only a showing one is clicked.
            if (dialog.isShowing() && button != null) {
                button.performClick();
                return;
            }
        }
        // Fails the test when no showing dialog holds a view with that exact text.
        throw new AssertionError("no button " + text);
    }

    private static View findByText(View view, String text) {
        // Depth-first search returning the first TextView, buttons included, whose whole text
        // equals the given text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
