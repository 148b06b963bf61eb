package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarizo.Adapter.AdapterFeedback;
import com.drarizo.UI.AboutActivity;
import com.drarizo.UI.FeedbackActivity;
import com.drarizo.UI.FeedbackListActivity;
import com.drarizo.UI.GuideActivity;
import com.drarizo.UI.HelpCenterActivity;
import com.drarizo.UI.LaucherActivity;
import com.drarizo.UI.LoginActivity;
import com.drarizo.UI.MyMessageActivity;
import com.drarizo.UI.ServerAgreementActivity;
import com.drarizo.UI.TextWebActivity;
import com.drarizo.dialog.MessageDialog;
import com.drarizo.model.FeedbackItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Feedback, messages, help centre, about/agreements and the app update. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * The launcher intent that LaucherActivity is started with in the update tests.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** Runs the app until the screen's loading dialog has closed. */
    private static void loaded() {
        // Assumes the screen has shown at least one dialog; it returns once the most recent dialog
        // is no longer showing.
        AppRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static List<String> texts(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }

    private static List<String> dialogTexts() {
        return AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void sentFeedbackShowsInTheListWhenItComesBack() {
        KitchenApplication app = AppRunner.start();
        app.getKitchenService().checkLogin("13710000001");
        ActivityController<FeedbackListActivity> list = Robolectric.buildActivity(FeedbackListActivity.class).setup();
        loaded();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.empty_layout).getVisibility());

        // title_view_2 opens the screen for adding feedback.
        list.get().findViewById(R.id.title_view_2).performClick();
        Activity add = AppRunner.follow(list.get());
        ((EditText) add.findViewById(R.id.content_edit)).setText("厨房的抽油烟机声音太大");
        add.findViewById(R.id.btn_submit).performClick();
        // The add screen finishes once the backend has accepted the feedback.
        AppRunner.waitFor(add::isFinishing);

        // Leaving and returning restarts the list, which reloads it and so shows the entry just
        // sent with its pending state.
        list.pause().stop().restart().start().resume();
        loaded();
        assertTrue(texts(list.get()).containsAll(List.of("厨房的抽油烟机声音太大", "等待处理")));

        // a replied entry shows the reply and its time each in its own view
        FeedbackItem replied = new FeedbackItem();
        replied.state = 1;
        replied.reply = "已安排维修";
        replied.lastModifyTime = "2026-12-01 10:00:00";
        RecyclerView.Adapter adapter = new AdapterFeedback(null, List.of(replied));
        // The row is created with the activity's content view as its parent, which is enough for
        // the layout to be inflated.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list.get().findViewById(android.R.id.content), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("已安排维修", ((TextView) row.itemView.findViewById(R.id.tv_feedback_view_reply)).getText().toString());
        assertEquals("2026-12-01 10:00:00", ((TextView) row.itemView.findViewById(R.id.tv_feedback_view_time)).getText().toString());
    }

    @Test
    public void emptyFeedbackAsksForText() {
        AppRunner.start();
        FeedbackActivity add = AppRunner.launch(FeedbackActivity.class, null);
        add.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogTexts().contains("请输入反馈内容"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void expiredTokenOnFeedbackLeadsToLogin() {
        KitchenApplication app = AppRunner.start();
        app.getKitchenService().checkLogin("13710000002");
        // An unknown token makes the backend answer the submit with its token-expired response.
        app.getUserProfile().token = "expired";
        FeedbackActivity add = AppRunner.launch(FeedbackActivity.class, null);
        ((EditText) add.findViewById(R.id.content_edit)).setText("门锁打不开");
        add.findViewById(R.id.btn_submit).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains("Token过期，请重新登录"));
        // Confirming the expiry dialog must start login and finish the feedback screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    @Test
    public void messagesShowTheServersMessages() {
        AppRunner.start();
        MyMessageActivity messages = AppRunner.launch(MyMessageActivity.class, null);
        loaded();
        assertTrue(texts(messages).containsAll(List.of("新用户首单押金可全额退回余额。", "2024-01-05 09:30:00")));
    }

    @Test
    public void helpCentreOpensTheHelpArticle() {
        AppRunner.start();
        HelpCenterActivity help = AppRunner.launch(HelpCenterActivity.class, null);
        // The first tap comes before the help data has loaded; after the loading dialog closes,
        // the second tap opens the article.
        help.findViewById(com.drarizo.kitchen.R.id.ll_question).performClick();
        loaded();
        help.findViewById(com.drarizo.kitchen.R.id.ll_question).performClick();
        Activity article = AppRunner.follow(help);
        assertEquals(TextWebActivity.class, article.getClass());
        assertTrue(texts(article).toString().contains("帮助中心：选择厨房和时段后下单"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServiceAgreement() {
        AppRunner.start();
        AboutActivity about = AppRunner.launch(AboutActivity.class, null);
        // The installed version name, 1.0, is shown among the screen's texts.
        assertTrue(texts(about).contains("1.0"));
        about.findViewById(R.id.layout_mode_three).performClick();
        Activity agreement = AppRunner.follow(about);
        assertEquals(ServerAgreementActivity.class, agreement.getClass());
        assertTrue(texts(agreement).toString().contains("用户注册协议"));
    }

    /** Launches the app with the server on a newer edition and runs it to the update dialog. */
    private static LaucherActivity updateDialog(KitchenApplication app) {
        // The served edition is raised above the installed 1.0, so the launcher offers an update.
        AppRunner.backend.setEdition("2.0");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaucherActivity launcher = AppRunner.launch(LaucherActivity.class, LAUNCH);
        // Waits until the most recent dialog is the update MessageDialog, and then checks that it
        // names the new edition.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(dialogTexts().contains("发现新版本:2.0\n请进行更新"));
        return launcher;
    }

    @Test
    public void newerEditionIsDownloadedAndHandedToTheInstaller() throws Exception {
        KitchenApplication app = AppRunner.start();
        // The finally block puts the edition back to 1.0, because the backend is shared by every
        // later test.
        try {
            LaucherActivity launcher = updateDialog(app);
            // Android's part: the package manager reads the downloaded file as this app, signed
            // like the installed one.
            File apk = new File(launcher.getExternalCacheDir(), "kitchen.apk");
            PackageInfo archive = new PackageInfo();
            archive.packageName = app.getPackageName();
            // The downloaded archive and the installed package are given the same signatures,
            // which the app compares before handing the file on.
            archive.signatures = new Signature[] {new Signature("0a0b0c")};
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    archive.signatures;

            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            Intent[] install = new Intent[1];
            // The install intent is started from the main looper once the download has finished.
            AppRunner.waitFor(() -> (install[0] = shadowOf(launcher).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The file is offered through the app's FileProvider authority rather than as a file
            // path.
            assertEquals("com.drarizo.kitchen.provider", install[0].getData().getAuthority());
            assertEquals("kitchen app 2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            AppRunner.backend.setEdition("1.0");
        }
    }

    @Test
    public void downloadThatIsNotThisAppOffersRetry() {
        KitchenApplication app = AppRunner.start();
        try {
            LaucherActivity launcher = updateDialog(app);
            // With no archive info registered, the package manager does not recognise the download
            // as this app.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            AppRunner.waitFor(() -> dialogTexts().contains("下载更新失败，请重新下载"));
            // The rejected file is removed, and no installer is started.
            assertFalse(new File(launcher.getExternalCacheDir(), "kitchen.apk").exists());
            assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        } finally {
            AppRunner.backend.setEdition("1.0");
        }
    }

    @Test
    public void failedDownloadOffersRetry() {
        KitchenApplication app = AppRunner.start();
        // The proxy port is saved, so the finally block can restore it for the tests that follow.
        String port = System.getProperty("http.proxyPort");
        try {
            updateDialog(app);
            // Port 1 makes the download's connection fail, while the update check has already
            // succeeded.
            System.setProperty("http.proxyPort", "1");
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            AppRunner.waitFor(() -> dialogTexts().contains("下载更新失败，请重新下载"));
        } finally {
            System.setProperty("http.proxyPort", port);
            AppRunner.backend.setEdition("1.0");
        }
    }

    @Test
    public void olderEditionOnTheServerAsksForNoUpdate() {
        KitchenApplication app = AppRunner.start();
        try {
            // An older served edition leads straight to the guide screen with no update dialog.
            AppRunner.backend.setEdition("0.9");
            Activity next = AppRunner.follow(AppRunner.launch(LaucherActivity.class, LAUNCH));
            assertEquals(GuideActivity.class, next.getClass());
            assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
            // versions compare as numbers: 1.10 is newer than 1.9
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10";
            AppRunner.backend.setEdition("1.9");
            next = AppRunner.follow(AppRunner.launch(LaucherActivity.class, LAUNCH));
            assertEquals(GuideActivity.class, next.getClass());
            assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        } finally {
            AppRunner.backend.setEdition("1.0");
        }
    }
}
