/*
 * Robolectric tests of the user centre, the profile screens, identity checks and the switch to the
 * cleaner role. Each test starts the application and logs in a phone number of its own through
 * login(). It then drives a screen by clicking views, answering the dialog it shows, or feeding it
 * the result a camera, album or WeChat would return. Checks cover both the screen texts and the
 * profile the application holds. Several tests log in again at the end, so the assertion reads
 * what the server stored rather than what the screen kept.
 */
package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.drarizo.Service.KitchenService;
import com.drarizo.UI.ChangeNickNameActivity;
import com.drarizo.UI.IdentityAuthActivity;
import com.drarizo.UI.IdentityInfoActivity;
import com.drarizo.UI.LoginActivity;
import com.drarizo.UI.UserCenterActivity;
import com.drarizo.UI.UserInfoActivity;
import com.drarizo.UI.WalletActivity;
import com.drarizo.util.PreferenceHelper;
import com.drarizo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import wechat.WechatSignIn;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A valid ID number shared by the identity tests; the refused number in
     * badIdNumberOrMissingPhotoIsRefused differs from it only in its last character.
     */
    private static final String ID = "11010519491231002X";

    private KitchenApplication app;
    private KitchenService service;

    private void login(String phone) {
        // There is no @Before, so every test calls this first; 103 is the result code a successful
        // checkLogin is expected to give.
        app = AppRunner.start();
        service = app.getKitchenService();
        assertEquals(103, service.checkLogin(phone).what);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static List<String> dialogTexts() {
        // Texts of the most recently shown dialog, whether or not it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppRunner.texts(dialog.getWindow().getDecorView());
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Takes a photo the way the app asks the camera: the selection sheet, then the camera's result. */
    private void takePhoto(Activity activity, int id) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, id);
        // btn_first_2 in the selection sheet is the choice that must start an ACTION_IMAGE_CAPTURE
        // request for a result.
        clickInDialog(R.id.btn_first_2);
        AppRunner.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes where the test expects the app to read it, the external cache dir under
        // the output Uri's last path segment, before the camera answers RESULT_OK with no data.
        Files.write(new File(activity.getExternalCacheDir(), output.getLastPathSegment()).toPath(),
                new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private void certify() throws Exception {
        // Certifies through the service with two tiny temp files; 130 and 133 are the codes
        // expected from submitting and then fetching the certification.
        File front = File.createTempFile("front", ".jpg");
        File back = File.createTempFile("back", ".jpg");
        Files.write(front.toPath(), new byte[]{1, 2});
        Files.write(back.toPath(), new byte[]{3, 4});
        assertEquals(130, service.submitCertification("张三", ID, front, back).what);
        assertEquals(133, service.fetchCertificationInfo().what);
    }

    /** What WeChat does after the user approves: its SendAuth response, sent to the app's entry. */
    private Intent wechatReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "drarizo_bind";
        return AppRunner.wechatReply(WXEntryActivity.class, resp);
    }

    @Test
    public void centreShowsTheUserAndOpensTheWallet() {
        login("13900009001");
        UserCenterActivity centre = AppRunner.launch(UserCenterActivity.class, null);
        List<String> texts = AppRunner.texts(centre.getWindow().getDecorView());
        assertTrue(texts.contains(app.getUserProfile().nickName));
        assertTrue(texts.contains("13900009001"));
        // The head row opens UserInfoActivity at once, while row 3 starts WalletActivity only
        // later, hence the wait; getNextStartedActivity consumes each start, so the second check
        // sees the wallet.
        click(centre, R.id.head_image_row);
        assertEquals(UserInfoActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        click(centre, R.id.item_row3);
        AppRunner.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals(WalletActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newNicknameIsStoredAndShown() {
        login("13900009002");
        ChangeNickNameActivity change = AppRunner.launch(ChangeNickNameActivity.class, null);
        ((EditText) change.findViewById(R.id.nick_name_input)).setText("小厨神");
        // After the screen finishes, the new name must appear on the info and centre screens, and
        // a fresh login shows the server kept it.
        click(change, R.id.submit_button);
        AppRunner.waitFor(change::isFinishing);
        UserInfoActivity info = AppRunner.launch(UserInfoActivity.class, null);
        assertTrue(AppRunner.texts(info.getWindow().getDecorView()).contains("小厨神"));
        UserCenterActivity centre = AppRunner.launch(UserCenterActivity.class, null);
        assertTrue(AppRunner.texts(centre.getWindow().getDecorView()).contains("小厨神"));
        service.checkLogin("13900009002");
        assertEquals("小厨神", app.getUserProfile().nickName);
    }

    @Test
    public void emptyNicknameIsNotSent() {
        login("13900009003");
        ChangeNickNameActivity change = AppRunner.launch(ChangeNickNameActivity.class, null);
        ((EditText) change.findViewById(R.id.nick_name_input)).setText("");
        click(change, R.id.submit_button);
        // An empty name brings up the prompt dialog and leaves the screen open.
        assertTrue(dialogTexts().contains("请输入昵称"));
        assertTrue(!change.isFinishing());
    }

    @Test
    public void uploadedAvatarReachesTheCentre() throws Exception {
        login("13900009004");
        // The centre is started before the info screen; the upload must end with the success
        // dialog, the head-image broadcast and a non-empty stored head image.
        AppRunner.launch(UserCenterActivity.class, null);
        UserInfoActivity info = AppRunner.launch(UserInfoActivity.class, null);
        takePhoto(info, R.id.avatar_view);
        AppRunner.waitFor(() -> app.getHeadImage() != null);
        assertTrue(dialogTexts().contains("上传头像成功"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.rq.kitchen.headimage.changee".equals(i.getAction())));
        assertTrue(app.getHeadImage().length() > 0);
    }

    @Test
    public void avatarFromTheCameraIsUploadedAfterTheScreenIsRecreated() throws Exception {
        login("13900009013");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built through a controller so AppRunner.cameraAnswersRecreated can rebuild the screen
        // before the camera result arrives; the upload must still happen.
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        click(screen.get(), R.id.avatar_view);
        clickInDialog(R.id.btn_first_2);
        AppRunner.waitFor(() -> shadowOf(screen.get()).peekNextStartedActivityForResult() != null);
        AppRunner.cameraAnswersRecreated(screen);
        AppRunner.waitFor(() -> app.getHeadImage() != null);
    }

    @Test
    public void identityIsCheckedStoredAndShown() throws Exception {
        login("13900009005");
        IdentityAuthActivity auth = AppRunner.launch(IdentityAuthActivity.class, null);
        ((EditText) auth.findViewById(R.id.et_ressult)).setText("李四");
        ((EditText) auth.findViewById(R.id.et_psw)).setText(ID);
        // Both photos go through the camera path; the back preview becoming visible shows the
        // second one was taken.
        takePhoto(auth, R.id.ll_front_placeholder);
        takePhoto(auth, R.id.ll_back_placeholder);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.rl_back_preview).getVisibility());
        // the stand-in takes identity documents over https alone
        click(auth, R.id.btn_upload);
        // The upload finishes the screen; realNameAuth must read 1, and the info screen must show
        // the submitted name and number.
        AppRunner.waitFor(auth::isFinishing);
        assertEquals(1, app.getUserProfile().realNameAuth);
        IdentityInfoActivity info = AppRunner.launch(IdentityInfoActivity.class, null);
        List<String> texts = AppRunner.texts(info.getWindow().getDecorView());
        assertTrue(texts.contains("李四"));
        assertTrue(texts.contains(ID));
    }

    @Test
    public void albumImageWithNoCursorChangesNothing() {
        login("13900009012");
        UserInfoActivity info = AppRunner.launch(UserInfoActivity.class, null);
        click(info, R.id.avatar_view);
        // With no cursor for the picked image the head image stays null, and the front placeholder
        // stays visible instead of a preview.
        AppRunner.pickWithNoCursor(info);
        assertEquals(null, app.getHeadImage());
        IdentityAuthActivity auth = AppRunner.launch(IdentityAuthActivity.class, null);
        click(auth, R.id.ll_front_placeholder);
        AppRunner.pickWithNoCursor(auth);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_front_placeholder).getVisibility());
    }

    @Test
    public void badIdNumberOrMissingPhotoIsRefused() {
        login("13900009006");
        IdentityAuthActivity auth = AppRunner.launch(IdentityAuthActivity.class, null);
        ((EditText) auth.findViewById(R.id.et_ressult)).setText("王五");
        ((EditText) auth.findViewById(R.id.et_psw)).setText("110105194912310021");
        // The first upload is refused on the number format; with a valid number it stops next at
        // the missing front photo, and realNameAuth stays 0.
        click(auth, R.id.btn_upload);
        assertTrue(dialogTexts().contains("身份证号码格式错误，请重新输入"));
        ((EditText) auth.findViewById(R.id.et_psw)).setText(ID);
        click(auth, R.id.btn_upload);
        assertTrue(dialogTexts().contains("请上传身份证人像面"));
        assertEquals(0, app.getUserProfile().realNameAuth);
    }

    @Test
    public void qqIsBoundAndShown() {
        login("13900009007");
        // The QQ openid and nickname come from system properties, cleared in finally so later
        // tests in the same JVM do not see them; before binding, the row reads 绑定QQ.
        System.setProperty("kitchen.qq.openid", "PROFILETESTQQ9007");
        System.setProperty("kitchen.qq.nickname", "厨房QQ");
        UserInfoActivity info = AppRunner.launch(UserInfoActivity.class, null);
        assertTrue(AppRunner.texts(info.getWindow().getDecorView()).contains("绑定QQ"));
        try {
            click(info, R.id.item_row6);
            // The bind completes asynchronously: first the profile's qq becomes the openid, then
            // the screen shows the QQ nickname.
            AppRunner.waitFor(() -> "PROFILETESTQQ9007".equals(app.getUserProfile().qq));
            AppRunner.waitFor(() -> AppRunner.texts(info.getWindow().getDecorView()).contains("厨房QQ"));
        } finally {
            System.clearProperty("kitchen.qq.openid");
            System.clearProperty("kitchen.qq.nickname");
        }
    }

    @Test
    public void wechatBindIsShownInTheProfile() {
        login("13900009011");
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        click(info, R.id.item_row5);
        // Without WeChat installed, the click only shows the not-installed prompt.
        assertTrue(dialogTexts().contains("未安装微信"));
        // With WeChat installed the click marks the auth as a bind (type 1) and WeChat answers the entry.
        app.setWxAuthType(1);
        // WechatSignIn.authorize yields the code that the WeChat entry turns into a bound nickname
        // on the profile.
        AppRunner.launch(WXEntryActivity.class, wechatReply(WechatSignIn.authorize("wx-profile-9011", "微信厨友", "")));
        AppRunner.waitFor(() -> "微信厨友".equals(app.getUserProfile().wechatNickName));
        // The screen is stopped and restarted before the check, which must then find the bound
        // WeChat name.
        controller.pause().stop().restart().start().resume();
        assertTrue(AppRunner.texts(info.getWindow().getDecorView()).contains("微信厨友"));
    }

    @Test
    public void identifiedUserBecomesACleaner() throws Exception {
        login("13900009008");
        // Identity is certified first; the confirm dialog, then a second dialog after the server
        // replies, lead to LoginActivity, and a fresh login reads type 2.
        certify();
        UserCenterActivity centre = AppRunner.launch(UserCenterActivity.class, null);
        click(centre, R.id.item_row9);
        assertTrue(dialogTexts().contains("您确定要成为保洁吗"));
        clickInDialog(R.id.positive_button);
        AppRunner.waitFor(() -> dialogTexts().contains("您已成为保洁，请重新登录"));
        clickInDialog(R.id.positive_button);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        service.checkLogin("13900009008");
        assertEquals(2, app.getUserProfile().type);
    }

    @Test
    public void becomingACleanerNeedsIdentity() {
        login("13900009009");
        UserCenterActivity centre = AppRunner.launch(UserCenterActivity.class, null);
        click(centre, R.id.item_row9);
        // Without certification the prompt sends the user to IdentityAuthActivity, and the type
        // read back stays 0.
        assertTrue(dialogTexts().contains("请先实名认证后再操作"));
        clickInDialog(R.id.positive_button);
        assertEquals(IdentityAuthActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        service.checkLogin("13900009009");
        assertEquals(0, app.getUserProfile().type);
    }

    @Test
    public void logoutForgetsTheSavedLogin() {
        login("13900009010");
        UserCenterActivity centre = AppRunner.launch(UserCenterActivity.class, null);
        // invite_row logs out: it starts LoginActivity, the saved login token in the kitchen
        // preferences reads back as the empty default, and the centre finishes.
        click(centre, R.id.invite_row);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", new PreferenceHelper(app, "kitchen").get("login_success_token", ""));
        assertTrue(centre.isFinishing());
    }
}
