/*
 * Robolectric tests of the cleaner's side of the app: the order pool, grabbing an order, a pool
 * order's store, the cleaner's own orders by state, starting and finishing a cleaning, and the
 * cleaner's centre. Each test drives real activities through AppRunner and also checks, through
 * KitchenService fetches, the order lists the application holds. Every order a test needs comes
 * from usedOrder, which books, pays, checks in and checks out one hour in store 1 as the customer.
 * loginCleaner then moves the session to the cleaner account, so it must run after usedOrder. The
 * helpers allow for state already on the backend: loginCleaner certifies only an account not yet
 * of type 2, and usedOrder skips hours already listed.
 */
package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drarizo.Service.KitchenService;
import com.drarizo.UI.AboutActivity;
import com.drarizo.UI.BaiduWeizhiActivity;
import com.drarizo.UI.FeedbackListActivity;
import com.drarizo.UI.HelpCenterActivity;
import com.drarizo.UI.LoginActivity;
import com.drarizo.UI.SubXqActivity;
import com.drarizo.UI.SupervisorCleanActivity;
import com.drarizo.UI.SupervisorMainActivity;
import com.drarizo.UI.SupervisorOrderActivity;
import com.drarizo.UI.SupervisorUserCenterActivity;
import com.drarizo.UI.UserInfoActivity;
import com.drarizo.model.OrderItem;
import com.drarizo.model.StoreOrder;
import com.drarizo.util.PreferenceHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The cleaner: order pool, grab, store of an order, clean orders by state, start and finish cleaning, centre. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorTest {
    /**
     * Two fixed accounts: CUSTOMER books and uses the orders, and CLEANER takes them from the
     * pool. Tests switch between them with checkLogin, so the account that logged in last owns the
     * session.
     */
    private static final String CLEANER = "13966120001";
    private static final String CUSTOMER = "13966120002";

    private KitchenApplication app;
    private KitchenService ks;

    @Before
    public void setUp() {
        // Each test starts the application through AppRunner and keeps its KitchenService. Every
        // service call below goes through ks, and its results are read back from app.
        app = AppRunner.start();
        ks = app.getKitchenService();
    }

    /** A customer's order in store 1, paid, used and checked out: it waits in the cleaners' pool. */
    private String usedOrder() {
        // The order is placed as the customer, so any loginCleaner call has to come after this
        // helper.
        ks.checkLogin(CUSTOMER);
        // The first candidate start is 08:00:00.000 on the day 400 days from now. Seconds and
        // milliseconds are zeroed because the loop below compares this value, to the millisecond,
        // with each slot's beginTime.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 400);
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Loads the slots listed for that date, formatted yyyy-MM-dd, into app.getTimeSlots().
        ks.fetchTimeSlots(1, new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        // Moves the start one hour later while a listed slot begins exactly there. With slots at
        // 08:00 and 09:00 listed, the order gets 10:00 to 11:00.
        while (app.getTimeSlots().stream().anyMatch(slot -> slot.beginTime == day.getTimeInMillis())) {
            day.add(Calendar.HOUR_OF_DAY, 1);
        }
        long begin = day.getTimeInMillis();
        // Books one hour, from begin to begin + 3600000 ms. The sn of the new order is then read
        // from app.getCurrentOrder().
        ks.placeOrder(1, begin, begin + 3600000L);
        String sn = app.getCurrentOrder().orderSn;
        // Starts an Alipay payment, then has the backend mark the order paid. KitchenBackend's
        // markPaid acts only on an order in state 1 or 2 with a pending method, and it sets state
        // 3.
        ks.payByAlipay(sn, 100, 30);
        AppRunner.backend.markPaid(sn);
        // Checking in and out at store 1 ends the customer's use. In KitchenBackend, check-in
        // needs state 3 and gives state 5; check-out needs state 5 and gives state 6, the state
        // its cleaner pool lists.
        ks.checkIn(sn, 1);
        ks.checkOut(sn, 1);
        return sn;
    }

    /** Logs in an account of our own that became a cleaner (type 2) through changeToCleaner. */
    private void loginCleaner() throws Exception {
        ks.checkLogin(CLEANER);
        // Certification and the switch run only for an account not yet of type 2, so a cleaner
        // account that already exists is reused as it is.
        if (app.getUserProfile().type != 2) {
            // One temporary image serves as both sides of the ID card. The number has 18
            // characters, which KitchenBackend's certification requires through the pattern
            // \d{17}[\dXx].
            File id = File.createTempFile("idcard", ".png");
            ks.submitCertification("李保洁", "440300199001010099", id, id);
            // KitchenBackend refuses changeToCleaner unless the account is certified. Logging in
            // again makes sure the profile read by the assert below is fetched after the change.
            ks.changeToCleaner();
            ks.checkLogin(CLEANER);
        }
        assertEquals(2, app.getUserProfile().type);
    }

    /** The row the list's adapter binds for the order (rows past the screen too), or null when it holds none. */
    private static View row(View list, String sn) {
        // A null list means the tab's fragment view does not exist yet. Returning null keeps the
        // callers' waitFor polling.
        if (list == null) return null;
        RecyclerView recycler = (RecyclerView) list;
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // Every adapter position is bound into a fresh holder of view type 0 instead of being read
        // from the laid-out children, so rows off screen count too. The first row whose R.id.name
        // text equals sn is returned, and an empty adapter gives null.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
            adapter.bindViewHolder(holder, i);
            if (sn.equals(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static List<String> screen(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }

    private static List<String> dialogTexts() {
        // Throws when no dialog has been shown yet, so callers check getLatestDialog() for null
        // first, inside the same waitFor condition.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppRunner.texts(dialog.getWindow().getDecorView());
    }

    private boolean hasCleanOrder(String state, String sn) {
        // Fetches again before each look. State "1" is read from the pool, and the other states
        // from the cleaner's own list. In KitchenBackend, "1" lists orders in state 6 with no
        // cleaner; the others match this cleaner's cleanState, which is 2 after a grab, 3 after
        // start and 4 after finish.
        ks.fetchCleanOrdersByState(state);
        List<StoreOrder> list = "1".equals(state) ? app.getCleanOrderPool() : app.getCleanOrders();
        return list.stream().anyMatch(o -> sn.equals(o.orderSn));
    }

    private View tabList(SupervisorOrderActivity activity, int tab) {
        // Each tab fragment carries its status as a string argument two above the tab index: tab 0
        // is status "2" and tab 1 is status "3".
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getString("status").equals(String.valueOf(tab + 2)))
                .findFirst().orElse(null);
        // Null until the fragment and its view exist. row turns that into null, so the caller's
        // wait goes on.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void orderPoolListsUsedOrders() throws Exception {
        String sn = usedOrder();
        loginCleaner();
        // Launched after loginCleaner, so the pool is fetched with the cleaner's session.
        SupervisorMainActivity main = AppRunner.launch(SupervisorMainActivity.class, null);
        View list = main.findViewById(R.id.order_recycler_view);
        AppRunner.waitFor(() -> row(list, sn) != null);
        // The expected text is store 1's detail address as shown in the row's address_detail.
        assertEquals("广东省深圳市南山区科技园南路 8 号 1 楼",
                ((TextView) row(list, sn).findViewById(R.id.address_detail)).getText().toString());
        // lock_layout must stay GONE when this type-2 account views the pool.
        assertEquals(View.GONE, main.findViewById(R.id.lock_layout).getVisibility());
    }

    @Test
    public void grabTakesTheOrderOutOfThePool() throws Exception {
        String sn = usedOrder();
        loginCleaner();
        SupervisorMainActivity main = AppRunner.launch(SupervisorMainActivity.class, null);
        View list = main.findViewById(R.id.order_recycler_view);
        AppRunner.waitFor(() -> row(list, sn) != null);
        // Tapping action_text grabs the order. The wait ends only when the row is gone from the
        // list and the application's pool no longer holds the sn.
        row(list, sn).findViewById(R.id.action_text).performClick();
        AppRunner.waitFor(() -> row(list, sn) == null && !main.application.getCleanOrderPool().stream()
                .anyMatch(o -> sn.equals(o.orderSn)));
        // The grabbed order is now in the cleaner's clean state 2.
        assertTrue(hasCleanOrder("2", sn));
    }

    @Test
    public void orderRowOpensItsStoreAndMap() throws Exception {
        String sn = usedOrder();
        loginCleaner();
        SupervisorMainActivity main = AppRunner.launch(SupervisorMainActivity.class, null);
        View list = main.findViewById(R.id.order_recycler_view);
        AppRunner.waitFor(() -> row(list, sn) != null);
        // A row tap starts SubXqActivity for the order's store. AppRunner.follow returns the
        // activity that was started.
        row(list, sn).performClick();
        Activity store = AppRunner.follow(main);
        assertTrue(store instanceof SubXqActivity);
        // Waits for the store's kitchenware line, item name and count, before the title and the
        // state text are read.
        AppRunner.waitFor(() -> screen(store).contains("燃气灶 * 4"));
        assertTrue(screen(store).contains("南山共享厨房"));
        assertTrue(screen(store).contains("运营"));
        // open_map starts BaiduWeizhiActivity with the store's coordinates as string extras. Only
        // the latitude is checked.
        store.findViewById(R.id.open_map).performClick();
        Activity map = AppRunner.follow(store);
        assertTrue(map instanceof BaiduWeizhiActivity);
        assertEquals("22.5333", map.getIntent().getStringExtra("latitude"));
    }

    @Test
    public void leavingBeforeMyCleanOrdersLoadDoesNotCrash() throws Exception {
        loginCleaner();
        // Opens the cleaner's order screen and leaves it before its lists load. The test passes if
        // nothing throws.
        AppRunner.leaveBeforeLoaded(SupervisorOrderActivity.class);
    }

    @Test
    public void myCleanOrdersListWaitingOrders() throws Exception {
        String sn = usedOrder();
        loginCleaner();
        // The grab is made through the service, so the order is already in clean state 2 when the
        // screen loads.
        ks.placeCleanOrder(sn);
        SupervisorUserCenterActivity centre = AppRunner.launch(SupervisorUserCenterActivity.class, null);
        // In the cleaner's centre, phone_row opens SupervisorOrderActivity, the list screen under
        // test.
        centre.findViewById(R.id.phone_row).performClick();
        SupervisorOrderActivity orders = (SupervisorOrderActivity) AppRunner.follow(centre);
        AppRunner.waitFor(() -> row(tabList(orders, 0), sn) != null);
        // Tab 0 shows the grabbed order with the status text 等待打扫.
        assertEquals("等待打扫", ((TextView) row(tabList(orders, 0), sn).findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void startCleaningAfterThePasswordDialog() throws Exception {
        String sn = usedOrder();
        loginCleaner();
        ks.placeCleanOrder(sn);
        SupervisorOrderActivity orders = AppRunner.launch(SupervisorOrderActivity.class, null);
        AppRunner.waitFor(() -> row(tabList(orders, 0), sn) != null);
        // The row's action in tab 0 opens a dialog. The wait ends once the dialog's texts include
        // 135790.
        row(tabList(orders, 0), sn).findViewById(R.id.action_text).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("135790"));
        // Confirming starts the cleaning: the row leaves tab 0 and the order reaches clean state
        // 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        AppRunner.waitFor(() -> row(tabList(orders, 0), sn) == null);
        assertTrue(hasCleanOrder("3", sn));
    }

    @Test
    public void finishCleaningWithCountsAndAPhoto() throws Exception {
        String sn = usedOrder();
        loginCleaner();
        ks.placeCleanOrder(sn);
        // Grab and start both go through the service, so the order already belongs in tab 1,
        // status "3".
        ks.startClean(sn);
        SupervisorOrderActivity orders = AppRunner.launch(SupervisorOrderActivity.class, null);
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.view_pager_3)).setCurrentItem(1);
        // The ViewPager is moved to page 1, and the wait polls until that fragment's list holds
        // the row.
        AppRunner.waitFor(() -> row(tabList(orders, 1), sn) != null);
        // The row's action opens SupervisorCleanActivity for this order.
        row(tabList(orders, 1), sn).findViewById(R.id.action_text).performClick();
        Activity clean = AppRunner.follow(orders);
        assertTrue(clean instanceof SupervisorCleanActivity);
        RecyclerView goods = clean.findViewById(R.id.goods_recycler_view);
        // Store 1's three kitchenware rows must be laid out before the first row gets one plus.
        AppRunner.waitFor(() -> goods.getChildCount() == 3);
        goods.getChildAt(0).findViewById(R.id.plus_button).performClick();

        // a photo from the camera: the selection sheet's first button, the permissions, the capture
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions and a mounted external storage are set up before the photo cell is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView photos = clean.findViewById(R.id.photo_grid);
        // The grid starts with a single cell. Tapping it opens the selection sheet, and
        // btn_first_2 there starts the camera.
        AppRunner.waitFor(() -> photos.getChildCount() == 1);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first_2).performClick();
        // The camera is started for a result. Its intent is taken from the shadow so that the
        // EXTRA_OUTPUT Uri can be read.
        AppRunner.waitFor(() -> shadowOf(clean).peekNextStartedActivityForResult() != null);
        Intent capture = shadowOf(clean).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs here. The test therefore writes three bytes to the file in the external
        // cache dir named by the Uri's last segment, then returns RESULT_OK.
        Files.write(new File(clean.getExternalCacheDir(), photo.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        shadowOf(clean).receiveResult(capture, Activity.RESULT_OK, null);

        // Submitting must finish the screen with RESULT_OK and leave the order in clean state 4.
        clean.findViewById(R.id.submit_button_2).performClick();
        AppRunner.waitFor(clean::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clean).getResultCode());
        assertTrue(hasCleanOrder("4", sn));
    }

    @Test
    public void finishWithoutPhotosShowsTheMessage() throws Exception {
        String sn = usedOrder();
        loginCleaner();
        ks.placeCleanOrder(sn);
        ks.startClean(sn);
        // The store's items are fetched first, and the screen is launched directly with the
        // orderSn extra instead of through the list.
        ks.fetchStoreItem(1);
        Activity clean = AppRunner.launch(SupervisorCleanActivity.class,
                new Intent(app, SupervisorCleanActivity.class).putExtra("orderSn", sn));
        // an album image whose provider gives no cursor adds no photo
        ((GridView) clean.findViewById(R.id.photo_grid)).performItemClick(null, 0, 0);
        AppRunner.pickWithNoCursor(clean);
        clean.findViewById(R.id.submit_button_2).performClick();
        // The message must appear while the screen stays open, and the order must stay in clean
        // state 3.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("请上传打扫后的照片"));
        assertFalse(clean.isFinishing());
        assertTrue(hasCleanOrder("3", sn));
    }

    @Test
    public void kitchenwareCountsStayWithinTheItemNumber() throws Exception {
        loginCleaner();
        // The orderSn here is "none": only the store items loaded by fetchStoreItem(1) are used.
        ks.fetchStoreItem(1);
        Activity clean = AppRunner.launch(SupervisorCleanActivity.class,
                new Intent(app, SupervisorCleanActivity.class).putExtra("orderSn", "none"));
        RecyclerView goods = clean.findViewById(R.id.goods_recycler_view);
        AppRunner.waitFor(() -> goods.getChildCount() == 3);
        View row = goods.getChildAt(0);
        // The first item has num 4, the upper bound the counts are checked against.
        OrderItem stove = app.getStoreItems().get(0);
        assertEquals(4, stove.num);
        // Five plus presses against a num of 4 must stop at 4, which localPosition shows after the
        // delete press. localCount is 0 at that point.
        for (int i = 0; i < 5; i++) row.findViewById(R.id.plus_button).performClick();
        row.findViewById(R.id.delete_button).performClick();
        assertEquals(4, stove.localPosition);
        assertEquals(0, stove.localCount);
        // Five minus presses from 4 must stop at 0 instead of going negative. After the edit
        // press, both fields read 0.
        for (int i = 0; i < 5; i++) row.findViewById(R.id.minus_button).performClick();
        row.findViewById(R.id.edit_button).performClick();
        assertEquals(0, stove.localPosition);
        assertEquals(0, stove.localCount);
    }

    @Test
    public void centreShowsTheCleanerAndOpensItsScreens() throws Exception {
        loginCleaner();
        SupervisorUserCenterActivity centre = AppRunner.launch(SupervisorUserCenterActivity.class, null);
        assertTrue(screen(centre).contains(CLEANER));
        assertTrue(screen(centre).contains(app.getUserProfile().nickName));
        // rows[i] must start screens[i]: address_row gives UserInfoActivity, order_row
        // HelpCenterActivity, collect_row FeedbackListActivity, coupon_row AboutActivity and
        // logout_row LoginActivity. logout_row comes last because the check after the loop expects
        // the session to be over.
        int[] rows = {R.id.address_row, R.id.order_row, R.id.collect_row, R.id.coupon_row, R.id.logout_row};
        Class<?>[] screens = {UserInfoActivity.class, HelpCenterActivity.class, FeedbackListActivity.class,
                AboutActivity.class, LoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes each started intent off the queue, so each row's check
            // sees only the start its own click caused.
            assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
        // After logout, login_success_token must be gone from the kitchen preferences.
        assertNull(new PreferenceHelper(app, "kitchen").get("login_success_token", null));
    }
}
