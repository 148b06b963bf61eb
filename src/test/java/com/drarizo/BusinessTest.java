package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarizo.UI.BusinesIncomeActivity;
import com.drarizo.UI.BusinessCapitalActivity;
import com.drarizo.UI.BusinessMainActivity;
import com.drarizo.UI.BusinessOrderActivity;
import com.drarizo.UI.BusinessUserCenterActivity;
import com.drarizo.UI.OpenShopActivity;
import com.drarizo.UI.OpenShopStep2Activity;
import com.drarizo.UI.OpenShopStep1Activity;
import com.drarizo.UI.OpenShopStep3Activity;
import com.drarizo.UI.OrderDetailActivity;
import com.drarizo.UI.SelectAddressActivity;
import com.drarizo.UI.ShopInfoActivity;
import com.drarizo.UI.ShopListActivity;
import com.drarizo.UI.ShowAddressActivity;
import com.drarizo.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The shop owner's screens (issue 11) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    /** The seed data's shop owner, who has three stores. */
    private static final String OWNER = "13800000001";
    /**
     * The application returned by AppRunner.start for the current test; stores, orders, drafts and
     * wallet data are read from it after service calls and screen actions.
     */
    private KitchenApplication app;

    @Before
    public void setUp() {
        app = AppRunner.start();
        // The camera helpers write the captured file into getExternalCacheDir, and the screens run
        // their photo flows against this storage state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every permission the shop screens use is granted up front, so no screen stops at a
        // runtime permission request partway through a flow.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    @Test
    public void homeShowsMyShopsAndOpensTheChosenOne() {
        // The owner is signed in through the service directly, so the home screen starts as a
        // signed-in session without going through the login screen.
        app.getKitchenService().checkLogin(OWNER);
        BusinessMainActivity home = AppRunner.launch(BusinessMainActivity.class, null);
        RecyclerView shops = home.findViewById(R.id.rv_shop);
        // The list fills only after the backend answers. Three is the number of stores the seeded
        // owner has.
        AppRunner.waitFor(() -> shops.getAdapter().getItemCount() == 3);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without this step.
        layout(shops);
        // Index 1 is the second row. The detail screen must show the title of
        // app.getStores().get(1), which ties the row order to the order of the stores list.
        shops.getChildAt(1).performClick();
        ShopInfoActivity info = (ShopInfoActivity) AppRunner.follow(home);
        assertEquals(app.getStores().get(1).title, text(info, R.id.editText15));
        // The avatar on the home screen leads to the user centre, checked by type only.
        home.findViewById(R.id.img_avatar).performClick();
        assertTrue(AppRunner.follow(home) instanceof BusinessUserCenterActivity);
    }

    @Test
    public void shopListOpensDetailsWithTagsAndAddress() {
        app.getKitchenService().checkLogin(OWNER);
        // The stores are fetched ahead of time, so the shop list opened later already has rows to
        // lay out without waiting for them.
        app.getKitchenService().fetchStores("");
        BusinessUserCenterActivity centre = AppRunner.launch(BusinessUserCenterActivity.class, null);
        centre.findViewById(R.id.phone_row).performClick();
        ShopListActivity list = (ShopListActivity) AppRunner.follow(centre);
        RecyclerView shops = list.findViewById(R.id.recycler_view_3);
        layout(shops);
        shops.getChildAt(0).performClick();
        ShopInfoActivity info = (ShopInfoActivity) AppRunner.follow(list);
        RecyclerView tags = info.findViewById(R.id.list_kitchenware_tag);
        // The tag list fills only once the detail screen's load has returned; the address
        // comparison below runs after that wait.
        AppRunner.waitFor(() -> tags.getAdapter().getItemCount() > 0);
        assertEquals(app.getCurrentStore().detailAddress, text(info, R.id.editText9));
        info.findViewById(R.id.layout_address).performClick();
        // getNextStartedActivity only takes the intent without launching it, because only its
        // target class and extras are checked.
        Intent map = shadowOf(info).getNextStartedActivity();
        assertEquals(ShowAddressActivity.class.getName(), map.getComponent().getClassName());
        // The latitude passed as an extra must equal the current store's value to within 1e-9.
        assertEquals(app.getCurrentStore().latitude, map.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void openingAShopWalksTheStepsAndShowsItAtHome() throws IOException {
        // A fresh number that owns no shop yet, so the home screen at the end shows exactly the
        // one shop opened here.
        app.getKitchenService().checkLogin("13900001101");
        OpenShopActivity open = AppRunner.launch(OpenShopActivity.class, null);
        open.findViewById(R.id.title_view).performClick();
        // The title leads to the agreement screen, and its text must contain the agreement
        // heading.
        Activity agreement = AppRunner.follow(open);
        assertTrue(text(agreement, R.id.tv_agreement).contains("开店协议"));
        // click_layout is tapped before submit_button_3, so that the follow below finds step one
        // started.
        open.findViewById(R.id.click_layout).performClick();
        open.findViewById(R.id.submit_button_3).performClick();
        Activity step1 = AppRunner.follow(open);
        type(step1, R.id.name_edit, "张三");
        type(step1, R.id.id_edit, "13900001101");
        // photo taps the image view, picks the camera on the selection sheet and answers the
        // capture, once for each side.
        photo(step1, step1.findViewById(R.id.front_add_image));
        photo(step1, step1.findViewById(R.id.back_add_image));
        step1.findViewById(R.id.btn_next).performClick();
        OpenShopStep2Activity step2 = (OpenShopStep2Activity) AppRunner.follow(step1);
        type(step2, R.id.shop_name_edit, "测试厨房");
        type(step2, R.id.owner_name_edit, "宽敞明亮");
        // Capacity and price are typed as plain digits; stepTwoNamesTheFirstMissingField shows
        // that input which is not a number is asked for again.
        type(step2, R.id.id_card_edit, "6");
        type(step2, R.id.bank_card_edit, "60");
        step2.findViewById(R.id.location_icon).performClick();
        // The map intent is only peeked, so follow can still take and launch it. The same intent
        // is kept as the request that the picker's result is later delivered to.
        Intent toMap = shadowOf(step2).peekNextStartedActivity();
        SelectAddressActivity pick = (SelectAddressActivity) AppRunner.follow(step2);
        tapMap(pick);
        AppRunner.waitFor(() -> pick.isFinishing());
        // The picker is launched by hand rather than by the system, so its result intent is paired
        // with the original request here, as the system would do when the picker returns.
        shadowOf(step2).receiveResult(toMap, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The address field shows the city resolved for the tapped map point.
        assertEquals("北京市北京市", text(step2, R.id.address_edit));
        type(step2, R.id.detail_address_edit, "长安街1号");
        step2.findViewById(R.id.btn_next).performClick();
        OpenShopStep3Activity step3 = (OpenShopStep3Activity) AppRunner.follow(step2);
        type(step3, R.id.shop_name_edit, "80");
        type(step3, R.id.shop_phone_edit, "3");
        photo(step3, step3.findViewById(R.id.contract_placeholer));
        // Two photos go to the front grid (i = 0, 1) and three to the inner grid (i = 2, 3, 4).
        // Two front photos are the fewest step three accepts, as stepThreeWantsTwoFrontPhotos
        // checks.
        for (int i = 0; i < 5; i++) {
            gridPhoto(step3, i < 2 ? R.id.front_grid_view : R.id.inner_grid_view);
        }
        step3.findViewById(R.id.btn_submit).performClick();
        // After submitting, the app starts a fourth screen whose confirm button leads back to the
        // owner's home.
        Activity step4 = AppRunner.follow(step3);
        step4.findViewById(R.id.confirm_btn).performClick();
        BusinessMainActivity home = (BusinessMainActivity) AppRunner.follow(step4);
        RecyclerView shops = home.findViewById(R.id.rv_shop);
        // The new owner's home lists just the shop that was opened.
        AppRunner.waitFor(() -> shops.getAdapter().getItemCount() == 1);
        // The title typed at step two and the name typed at step one both end up on the stored
        // shop, so the draft carries values across all the steps.
        assertEquals("测试厨房", app.getStores().get(0).title);
        assertEquals("张三", app.getStores().get(0).notice);
    }

    /** A customer's order for 10:00-11:00 in store 2, the given number of days ahead; its number. */
    private String orderInStoreTwo(String phone, long daysAhead) throws ParseException {
        app.getKitchenService().checkLogin(phone);
        // daysAhead is converted at 86,400,000 ms per day; for 411 that is 35,510,400,000 ms
        // ahead. The result is formatted to a date in the default time zone, and 10:00 on that
        // date is parsed back as the start.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysAhead * 86400000L));
        long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 10:00").getTime();
        // The slot runs from begin to begin plus 3,600,000 ms, which is one hour and ends at
        // 11:00.
        app.getKitchenService().placeOrder(2, begin, begin + 3600000L);
        // placeOrder leaves the new order as the application's current order, which is where its
        // number is read from.
        return app.getCurrentOrder().orderSn;
    }

    @Test
    public void ordersByStateOpenTheTappedOrder() throws ParseException {
        // The orders here and in rentEarnedAtCheckOutCanBeWithdrawn are placed 411 and 412 days
        // ahead, so the two orders in store 2 fall on different days.
        String orderSn = orderInStoreTwo("13900001102", 411);
        // The customer's session is replaced by the owner's before the owner's order screen
        // starts.
        app.getKitchenService().checkLogin(OWNER);
        BusinessOrderActivity orders = AppRunner.launch(BusinessOrderActivity.class, null);
        RecyclerView all = orders.findViewById(R.id.rv_orders);
        AppRunner.waitFor(() -> all.getAdapter().getItemCount() > 0);
        layout(all);
        // The final assertion expects the first row of the list to be the order placed above.
        // Opening it makes that order the application's current order.
        all.getChildAt(0).performClick();
        assertTrue(AppRunner.follow(orders) instanceof OrderDetailActivity);
        assertEquals(orderSn, app.getCurrentOrder().orderSn);
    }

    @Test
    public void leavingBeforeTheOrdersLoadDoesNotCrash() {
        app.getKitchenService().checkLogin(OWNER);
        // Background loads are held back until after the screen is destroyed; the test passes when
        // delivering their results throws nothing.
        AppRunner.leaveBeforeLoaded(BusinessOrderActivity.class);
    }

    @Test
    public void capitalShowsTheWalletAndIncomeLoadsTheChosenRange() {
        app.getKitchenService().checkLogin(OWNER);
        BusinessUserCenterActivity centre = AppRunner.launch(BusinessUserCenterActivity.class, null);
        centre.findViewById(R.id.security_row).performClick();
        BusinessCapitalActivity capital = (BusinessCapitalActivity) AppRunner.follow(centre);
        // The total shows the wallet balance as AppUtils.formatNumber renders it.
        assertEquals(AppUtils.formatNumber(app.getWalletInfo().balance), text(capital, R.id.tv_total));
        capital.findViewById(R.id.layout_detail).performClick();
        BusinesIncomeActivity income = (BusinesIncomeActivity) AppRunner.follow(capital);
        RecyclerView rows = income.findViewById(R.id.rv_income);
        AppRunner.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        income.findViewById(R.id.btn_filter).performClick();
        // The filter intent is peeked, so that follow can launch it and the same intent can still
        // receive the date range later.
        Intent toDates = shadowOf(income).peekNextStartedActivity();
        Activity dates = AppRunner.follow(income);
        // by month: the whole month shown
        dates.findViewById(R.id.layout_day).performClick();
        dates.findViewById(R.id.textView270).performClick();
        Intent range = shadowOf(dates).getResultIntent();
        String month = text(dates, R.id.textView244);
        // Month mode covers the whole month shown: it starts on day 01 and ends on day 28, 29, 30
        // or 31 depending on the month.
        assertEquals(month + "-01", range.getStringExtra("startDate"));
        assertTrue(range.getStringExtra("endDate").matches(month + "-(28|29|30|31)"));
        // The trade page is cleared, so the wait below succeeds only on the page loaded for the
        // new range.
        app.setTradePage(null);
        shadowOf(income).receiveResult(toDates, Activity.RESULT_OK, range);
        AppRunner.waitFor(() -> app.getTradePage() != null);
    }

    @Test
    public void rentEarnedAtCheckOutCanBeWithdrawn() throws ParseException {
        String orderSn = orderInStoreTwo("13900001107", 412);
        app.getKitchenService().payByAlipay(orderSn, 50, 25);
        AppRunner.backend.markPaid(orderSn);
        app.getKitchenService().checkIn(orderSn, 2);
        // Rent reaches the owner's wallet at check-out, which is why the wallet is fetched only
        // after it.
        app.getKitchenService().checkOut(orderSn, 2);
        app.getKitchenService().checkLogin(OWNER);
        app.getKitchenService().fetchWalletInfo();
        double total = app.getWalletInfo().balance;
        double available = app.getWalletInfo().settlement;
        // The withdrawable amount must cover at least the 25 passed to the payment call, and can
        // never exceed the total balance.
        assertTrue(available >= 25 && available <= total);
        BusinessCapitalActivity capital = AppRunner.launch(BusinessCapitalActivity.class, null);
        capital.findViewById(R.id.btn_withdraw).performClick();
        Activity withdraw = AppRunner.follow(capital);
        // The full available amount is requested, so afterwards the settlement should drop to
        // zero.
        type(withdraw, R.id.editText23, String.valueOf(available));
        type(withdraw, R.id.editText21, "alipay@example.com");
        RecyclerView payTypes = withdraw.findViewById(R.id.list_pay_type);
        layout(payTypes);
        // The first pay type in the list is selected; the list is laid out first so that its row
        // exists.
        payTypes.getChildAt(0).performClick();
        // A condition that is always true idles the main looper exactly once, so work posted by
        // the selection runs before the submit tap.
        AppRunner.waitFor(() -> true);
        withdraw.findViewById(R.id.button8).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("提现申请成功"));
        app.getKitchenService().fetchWalletInfo();
        // Withdrawing lowers the balance by exactly the amount taken, to within 0.001, and leaves
        // nothing available.
        assertEquals(total - available, app.getWalletInfo().balance, 0.001);
        assertEquals(0, app.getWalletInfo().settlement, 0.001);
    }

    @Test
    public void stepTwoNamesTheFirstMissingField() {
        app.getKitchenService().checkLogin("13900001103");
        // An empty draft, so step two starts with no values from earlier steps.
        app.setShopDraft(new com.drarizo.model.PostDraft());
        OpenShopStep2Activity step2 = AppRunner.launch(OpenShopStep2Activity.class, null);
        type(step2, R.id.shop_name_edit, "测试厨房");
        step2.findViewById(R.id.btn_next).performClick();
        // With only the name filled, the dialog names the description, the first field still
        // missing, and no next screen is started.
        assertTrue(dialogText().contains("请输入店铺相关描述介绍"));
        assertEquals(null, shadowOf(step2).getNextStartedActivity());
        // a capacity or price that isn't a number is asked for again
        type(step2, R.id.owner_name_edit, "宽敞明亮");
        // A non-digit capacity, with every other field filled, makes the capacity the first field
        // reported.
        type(step2, R.id.id_card_edit, "六");
        type(step2, R.id.bank_card_edit, "60");
        // The address is typed straight into the field here rather than picked on the map.
        type(step2, R.id.address_edit, "北京市北京市");
        type(step2, R.id.detail_address_edit, "长安街1号");
        step2.findViewById(R.id.btn_next).performClick();
        assertTrue(dialogText().contains("请输入店铺容纳人数"));
        type(step2, R.id.id_card_edit, "6");
        // The price contains a letter in place of a zero, so the price is asked for again.
        type(step2, R.id.bank_card_edit, "6O");
        step2.findViewById(R.id.btn_next).performClick();
        assertTrue(dialogText().contains("请输入店铺的单价"));
        assertEquals(null, shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void stepThreeWantsTwoFrontPhotos() throws IOException {
        app.getKitchenService().checkLogin("13900001104");
        app.setShopDraft(new com.drarizo.model.PostDraft());
        OpenShopStep3Activity step3 = AppRunner.launch(OpenShopStep3Activity.class, null);
        type(step3, R.id.shop_name_edit, "80");
        type(step3, R.id.shop_phone_edit, "3");
        photo(step3, step3.findViewById(R.id.contract_placeholer));
        // Only one front photo is added, which is one short of the two the dialog asks for.
        gridPhoto(step3, R.id.front_grid_view);
        step3.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogText().contains("请至少上传2张店铺门脸照片"));
    }

    @Test
    public void albumImageWithNoCursorAddsNoPhoto() {
        app.getKitchenService().checkLogin("13900001108");
        Activity step1 = AppRunner.launch(OpenShopStep1Activity.class, null);
        step1.findViewById(R.id.front_add_image).performClick();
        // pickWithNoCursor chooses the album and answers with an image whose provider returns no
        // cursor.
        AppRunner.pickWithNoCursor(step1);
        // The add image stays visible, which shows that no photo replaced it.
        assertEquals(View.VISIBLE, step1.findViewById(R.id.front_add_image).getVisibility());
        app.setShopDraft(new com.drarizo.model.PostDraft());
        OpenShopStep3Activity step3 = AppRunner.launch(OpenShopStep3Activity.class, null);
        AdapterView<?> grid = step3.findViewById(R.id.front_grid_view);
        // The grid size is recorded before the pick; an image with no cursor must leave it
        // unchanged.
        int count = grid.getCount();
        grid.performItemClick(null, 0, 0);
        AppRunner.pickWithNoCursor(step3);
        assertEquals(count, grid.getCount());
    }

    @Test
    public void stepThreePhotoArrivesAfterTheScreenIsRecreated() throws IOException {
        app.getKitchenService().checkLogin("13900001109");
        app.setShopDraft(new com.drarizo.model.PostDraft());
        // The controller is kept rather than just the activity, so the screen can be recreated
        // while the camera is open.
        ActivityController<OpenShopStep3Activity> screen = Robolectric.buildActivity(OpenShopStep3Activity.class).setup();
        AdapterView<?> grid = screen.get().findViewById(R.id.front_grid_view);
        int count = grid.getCount();
        grid.performItemClick(null, 0, 0);
        // btn_first_2 picks the camera on the selection sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first_2).performClick();
        AppRunner.waitFor(() -> shadowOf(screen.get()).peekNextStartedActivityForResult() != null);
        Activity again = AppRunner.cameraAnswersRecreated(screen);
        // The recreated screen's front grid has one more item than before, so the photo reached
        // the new instance.
        assertEquals(count + 1, ((AdapterView<?>) again.findViewById(R.id.front_grid_view)).getCount());
    }

    @Test
    public void addressConfirmNeedsALocatedPoint() {
        app.getKitchenService().checkLogin("13900001105");
        SelectAddressActivity pick = AppRunner.launch(SelectAddressActivity.class, null);
        // Confirming before any point has been located shows the parse failure, and the screen
        // stays open.
        pick.findViewById(R.id.textView270).performClick();
        assertTrue(dialogText().contains("地址位置解析失败"));
        assertFalse(pick.isFinishing());
    }

    @Test
    public void leavingTheAddressScreenStopsLocating() {
        app.getKitchenService().checkLogin("13900001110");
        ActivityController<SelectAddressActivity> screen = Robolectric.buildActivity(SelectAddressActivity.class).setup();
        TextView city = screen.get().findViewById(R.id.textView262);
        // Waits until a first location has shown a city, so that locating is running before the
        // screen is torn down.
        AppRunner.waitFor(() -> city.length() > 0);
        screen.pause().stop().destroy();
        city.setText("");
        // The clock moves 3 seconds past the destroy. An empty city field after that means no
        // location update reached the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", city.getText().toString());
    }

    @Test
    public void cityPickerMovesThePointToThePickedCity() {
        app.getKitchenService().checkLogin("13900001106");
        SelectAddressActivity pick = AppRunner.launch(SelectAddressActivity.class, null);
        // layout_confirm opens the city picker dialog; it does not confirm the address.
        pick.findViewById(R.id.layout_confirm).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.ListView cities = findList(picker.getWindow().getDecorView());
        int shanghai = 0;
        // Walks the list until an item, with the city suffix removed, equals the target city. The
        // index found therefore depends on that city being in the list.
        while (!"上海".equals(String.valueOf(cities.getItemAtPosition(shanghai)).replace("市", ""))) {
            shanghai++;
        }
        cities.performItemClick(null, shanghai, 0);
        // The picked city moves the point, and the city text updates once that point has been
        // resolved.
        AppRunner.waitFor(() -> text(pick, R.id.textView262).startsWith("上海"));
        pick.findViewById(R.id.textView270).performClick();
        assertEquals("上海市", shadowOf(pick).getResultIntent().getStringExtra("city"));
        // The result carries the picked city's longitude, within 0.01 of 121.47.
        assertEquals(121.47, shadowOf(pick).getResultIntent().getDoubleExtra("longitude", 0), 0.01);
    }

    /**
     * Depth-first search that returns the first ListView met, or null when the tree holds none.
     */
    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static void layout(View view) {
        // A fixed 480 by 2000 pixel frame gives rows room to be created without a real window.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    private static String dialogText() {
        // Joins the texts of every shown TextView in the latest dialog with spaces, so that a
        // message can be found with contains.
        return String.join(" ", AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** Taps the map's centre, where the location stand-in put the camera, and waits for the address. */
    private static void tapMap(SelectAddressActivity pick) {
        AppRunner.waitFor(() -> text(pick, R.id.textView262).length() > 0);
        // The map's first child is the view that receives touch events.
        View surface = ((android.view.ViewGroup) pick.findViewById(R.id.map_view)).getChildAt(0);
        layout(surface);
        // ACTION_UP at (240, 1000) is the middle of the 480 by 2000 frame laid out just before.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 1000, 0));
        AppRunner.waitFor(() -> text(pick, R.id.textView262).contains("北京"));
        pick.findViewById(R.id.textView270).performClick();
    }

    private static void gridPhoto(Activity activity, int gridId) throws IOException {
        AdapterView<?> grid = activity.findViewById(gridId);
        // Position 0 is the cell that is clicked to add a photo on every call.
        grid.performItemClick(null, 0, 0);
        snap(activity);
    }

    private static void photo(Activity activity, View target) throws IOException {
        target.performClick();
        snap(activity);
    }

    /** Chooses the camera on the selection sheet and answers the capture with a written file. */
    private static void snap(Activity activity) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first_2).performClick();
        // The app starts the capture only after the sheet's choice is handled, so the main looper
        // runs until the intent appears.
        AppRunner.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is written in the external cache directory, under the last path segment of the
        // Uri that the app put in EXTRA_OUTPUT.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getExternalCacheDir(), output.getLastPathSegment()))) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result has no data intent, so the app has to read the photo from the Uri it
        // supplied.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }
}
