/*
 * Robolectric tests cover the customer side of the app: the home map, the city picker, the kitchen
 * list for one city with its district and distance filters, and a kitchen's details, where a date
 * and hour slots are picked and handed to the order screen. Before each test, setUp fixes the
 * device position through system properties, starts the application and grants location
 * permissions; tearDown clears the properties. The helpers chain together: home logs a phone in
 * and opens MainActivity, shenzhenList builds on it to reach the list, timeSlots picks tomorrow
 * and opens the slot dialog, and tapSlot taps a slot by its text. The slot tests first book 11:00
 * tomorrow in store 1, so the day they see has a taken hour.
 */
package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.Service.KitchenService;
import com.drarizo.UI.KitchenInfoActivity;
import com.drarizo.UI.KitchenListActivity;
import com.drarizo.UI.SubmitOrderActivity;
import com.zaaach.citypicker.model.City;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Customer home, the kitchen list with its filters, a kitchen's details with its time slots. */
@RunWith(RobolectricTestRunner.class)
public class KitchenTest {
    /**
     * Set again in setUp for every test.
     */
    private KitchenApplication app;
    /**
     * The service of that application; tests call checkLogin and placeOrder on it directly,
     * without going through any screen.
     */
    private KitchenService ks;

    @Before
    public void setUp() {
        // the device stands in Nanshan, beside store 1
        System.setProperty("kitchen.latitude", "22.5333");
        System.setProperty("kitchen.longitude", "113.9305");
        // The application is started only after both properties are set, so they are already
        // present while it starts.
        app = AppRunner.start();
        ks = app.getKitchenService();
        // Both location permissions are granted on the shadow application before any activity
        // launches.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so they are cleared here to keep other test classes from
        // seeing this position.
        System.clearProperty("kitchen.latitude");
        System.clearProperty("kitchen.longitude");
    }

    /** Logged in as a customer, the home screen located and its markers drawn. */
    private MainActivity home(String phone) {
        // The phone is logged in through the service before MainActivity is launched.
        ks.checkLogin(phone);
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent(app, MainActivity.class));
        // home returns only once the map holds at least three overlays, so callers read a map that
        // has been drawn.
        AppRunner.waitFor(() -> main.baiduMap.getOverlays().size() >= 3);
        return main;
    }

    private KitchenListActivity shenzhenList(String phone) {
        MainActivity main = home(phone);
        // The city is set on the application directly instead of through the picker, so the list
        // opens for Shenzhen.
        app.setSelectedCity(new City("深圳市", "广东省", "", ""));
        main.findViewById(R.id.layout_kitchen_list).performClick();
        KitchenListActivity list = (KitchenListActivity) AppRunner.follow(main);
        // The list counts as ready when the app has matching stores and the latest dialog exists
        // and is no longer showing; checking only the stores could let a test read the adapter
        // while that dialog is still up.
        AppRunner.waitFor(() -> app.getMatchingStores() != null && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /** A tap, then the main looper runs what it posted, as between two real taps. */
    private static void tap(View view) {
        view.performClick();
        // Without idling, work that the click posted to the main looper would not have run before
        // the next step reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView view, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not bound and laid
        // out yet, so it is polled before itemView is read.
        AppRunner.waitFor(() -> view.findViewHolderForAdapterPosition(position) != null);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, hence the +1: MONTH 2 prints as 03, which matches the
        // yyyy-MM-dd text the date field shows.
        return String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    /** Picks tomorrow in the date picker, then opens the day's time slots. */
    private Dialog timeSlots(KitchenInfoActivity info) {
        info.findViewById(R.id.hours_date_text_view).performClick();
        // The click on the date field leaves the DatePickerDialog as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // updateDate takes the zero-based month exactly as Calendar returns it, so no +1 is needed
        // here, unlike in tomorrow().
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The confirmed date has to show in the field before the hours field is clicked.
        assertEquals(tomorrow(), ((TextView) info.findViewById(R.id.hours_date_text_view)).getText().toString());
        info.findViewById(R.id.hours_hours_text_view).performClick();
        // The date picker stays the latest dialog until the slot dialog replaces it, so the wait
        // checks for rv_time_list rather than for any dialog.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_time_list) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void tapSlot(Dialog slots, String time) {
        RecyclerView list = slots.findViewById(R.id.rv_time_list);
        // Slots are read only after the list has laid out at least one child.
        AppRunner.waitFor(() -> list.getChildCount() > 0);
        // Slots are scanned in adapter order, and the first button whose text equals time exactly,
        // such as "10:00-11:00", is tapped.
        for (int i = 0; ; i++) {
            Button button = item(list, i).findViewById(R.id.btnTimeSlot);
            if (button.getText().toString().equals(time)) {
                tap(button);
                return;
            }
        }
    }

    @Test
    public void homeShowsStoresAndPicksACityFromTheRegions() {
        MainActivity main = home("13966060001");
        // The map is centred on the latitude from setUp, to within 1e-6.
        assertEquals(22.5333, main.baiduMap.getMapStatus().target.latitude, 1e-6);
        main.cityText.performClick();
        AppRunner.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CityPicker") != null);
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CityPicker");
        // The city list is taken as the third child of the picker's root view, so this lookup
        // depends on the picker's layout order.
        ListView cities = (ListView) ((android.view.ViewGroup) picker.getView()).getChildAt(2);
        assertEquals(4, cities.getCount());
        // Position 0 is the entry that the asserts below expect to be Shenzhen, checked both on
        // the app and in the city text.
        cities.performItemClick(null, 0, 0);
        assertEquals("深圳市", app.getSelectedCity().getName());
        assertEquals("广东省", app.getSelectedCity().getProvince());
        assertEquals("深圳市", main.cityText.getText().toString());
        main.findViewById(R.id.layout_kitchen_list).performClick();
        // Only the intent started by the list button is checked; the list activity itself is not
        // followed.
        assertEquals(KitchenListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsTheCitysKitchensWithTheirDistance() {
        KitchenListActivity list = shenzhenList("13966060002");
        RecyclerView kitchens = list.findViewById(R.id.list_recycler_view);
        // Exactly two Shenzhen kitchens are expected, with the Nanshan one first.
        AppRunner.waitFor(() -> kitchens.getAdapter().getItemCount() == 2);
        assertTrue(AppRunner.texts(item(kitchens, 0)).contains("南山共享厨房"));
        assertTrue(AppRunner.texts(item(kitchens, 1)).contains("福田烘焙工坊"));
        // a tap after the list changed and before its new layout opens nothing
        View row = item(kitchens, 0);
        // After notifyDataSetChanged, the old row view has no valid adapter position until the
        // next layout, and the click on it must start nothing.
        kitchens.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void districtFilterNarrowsTheListAndAnEmptyDistrictShowsTheEmptyView() {
        KitchenListActivity list = shenzhenList("13966060003");
        RecyclerView kitchens = list.findViewById(R.id.list_recycler_view);
        RecyclerView districts = list.findViewById(R.id.near_recycler_view);
        // Each filter pass opens near_layout, taps a district button by its position, and applies
        // the choice with search_button.
        tap(list.findViewById(R.id.near_layout));
        tap(item(districts, 2).findViewById(R.id.button));   // 南山区
        tap(list.findViewById(R.id.search_button));
        // The district at position 2 leaves a single kitchen.
        AppRunner.waitFor(() -> kitchens.getAdapter().getItemCount() == 1);
        assertTrue(AppRunner.texts(item(kitchens, 0)).contains("南山共享厨房"));
        tap(list.findViewById(R.id.near_layout));
        tap(item(districts, 3).findViewById(R.id.button));   // 宝安区
        tap(list.findViewById(R.id.search_button));
        // With no kitchen in the district, filter_layout becomes visible and the recycler is gone.
        AppRunner.waitFor(() -> list.findViewById(R.id.filter_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, kitchens.getVisibility());
    }

    @Test
    public void distanceFilterKeepsTheNearKitchensAndClearsTheDistrict() {
        KitchenListActivity list = shenzhenList("13966060004");
        RecyclerView kitchens = list.findViewById(R.id.list_recycler_view);
        RecyclerView districts = list.findViewById(R.id.near_recycler_view);
        RecyclerView distances = list.findViewById(R.id.distance_recycler_view);
        tap(list.findViewById(R.id.near_layout));
        tap(item(districts, 0).findViewById(R.id.button));   // 福田区
        // The 5 km choice sits at position 3 of the distance list and is tapped after district 0.
        tap(item(distances, 3).findViewById(R.id.ibtn_amount));   // 5km
        tap(list.findViewById(R.id.search_button));
        AppRunner.waitFor(() -> kitchens.getAdapter().getItemCount() == 1);
        // The kitchen kept is the Nanshan one, not the one in district 0, which shows that the
        // distance choice replaced the district filter instead of combining with it.
        assertTrue(AppRunner.texts(item(kitchens, 0)).contains("南山共享厨房"));
    }

    @Test
    public void detailsWithNoCurrentKitchenLoadNothingAndDoNotCrash() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception reaches this handler; it keeps only those whose stack trace
        // mentions KitchenInfoActivity and drops the rest.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> {
            StringWriter trace = new StringWriter();
            crash.printStackTrace(new PrintWriter(trace));
            if (trace.toString().contains("KitchenInfoActivity")) crashes.add(crash);
        });
        try {
            // The activity is launched with no intent and no kitchen picked before it, so there is
            // no current kitchen.
            KitchenInfoActivity info = AppRunner.launch(KitchenInfoActivity.class, null);
            AppRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            info.findViewById(R.id.hours_hours_text_view).performClick();
            AppRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The handler is restored in finally, so a failing wait does not leave it in place for
            // later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list makes a failure print the collected crashes.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void kitchenDetailsShowTagsAndAJoinedTimeRange() {
        KitchenListActivity list = shenzhenList("13966060005");
        RecyclerView kitchens = list.findViewById(R.id.list_recycler_view);
        AppRunner.waitFor(() -> kitchens.getAdapter().getItemCount() == 2);
        item(kitchens, 0).performClick();
        KitchenInfoActivity info = (KitchenInfoActivity) AppRunner.follow(list);
        RecyclerView tags = info.findViewById(R.id.tags_recycler_view);
        // The first kitchen is expected to have three tags, the first of which reads as a name
        // followed by a count.
        AppRunner.waitFor(() -> tags.getAdapter().getItemCount() == 3);
        assertEquals("燃气灶 *4", ((Button) item(tags, 0).findViewById(R.id.tag_button)).getText().toString());
        Dialog slots = timeSlots(info);
        // Tapping two slots selects the hours between them, so 10:00 and 12:00 join into
        // 10:00-13:00.
        tapSlot(slots, "10:00-11:00");
        tapSlot(slots, "12:00-13:00");
        tap(slots.findViewById(R.id.tv_submit));
        AppRunner.waitFor(() -> ((TextView) info.findViewById(R.id.hours_hours_text_view)).getText().toString().equals("10:00-13:00"));
        // The price field shows 3 for the three hours from 10:00 to 13:00.
        assertEquals("3", ((TextView) info.findViewById(R.id.hours_price_text_view)).getText().toString());
        info.findViewById(R.id.submit_button).performClick();
        Intent order = shadowOf(info).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the hour count in the usedTotalTime extra: 10:00 to 13:00
        // gives 3.
        assertEquals(3, order.getIntExtra("usedTotalTime", 0));
    }

    /**
     * With 11:00 tomorrow booked in store 1 (a second booking of it is refused, so whichever test
     * runs first books it), taps two of that day's slots in the given order and submits them.
     */
    private KitchenInfoActivity pickAroundABookedHour(String phone, String first, String second) {
        // Builds 11:00:00.000 tomorrow; the booking runs from there for 3600000 ms, one hour.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 11);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // The booking is made under its own phone, and only afterwards does shenzhenList log the
        // tested phone in.
        ks.checkLogin("13966060016");
        ks.placeOrder(1, day.getTimeInMillis(), day.getTimeInMillis() + 3600000L);
        KitchenListActivity list = shenzhenList(phone);
        RecyclerView kitchens = list.findViewById(R.id.list_recycler_view);
        AppRunner.waitFor(() -> kitchens.getAdapter().getItemCount() == 2);
        item(kitchens, 0).performClick();
        KitchenInfoActivity info = (KitchenInfoActivity) AppRunner.follow(list);
        Dialog slots = timeSlots(info);
        tapSlot(slots, first);
        tapSlot(slots, second);
        tap(slots.findViewById(R.id.tv_submit));
        return info;
    }

    @Test
    public void aRangeStopsAtABookedGap() {
        // 11:00 is booked, so 10:00-13:00 are not offered
        KitchenInfoActivity info = pickAroundABookedHour("13966060006", "09:00-10:00", "14:00-15:00");
        // The forward range from 09:00 stops before the booked hour, so only 09:00-10:00 is kept.
        AppRunner.waitFor(() -> ((TextView) info.findViewById(R.id.hours_hours_text_view)).getText().toString().equals("09:00-10:00"));
        // One hour is kept, so the price field shows 1.
        assertEquals("1", ((TextView) info.findViewById(R.id.hours_price_text_view)).getText().toString());
    }

    @Test
    public void aBackwardRangeStopsAtABookedGap() {
        // 13:00, the free hour right after the taken ones, is offered and joins 14:00
        KitchenInfoActivity info = pickAroundABookedHour("13966060007", "14:00-15:00", "09:00-10:00");
        AppRunner.waitFor(() -> ((TextView) info.findViewById(R.id.hours_hours_text_view)).getText().toString().equals("13:00-15:00"));
        // 13:00-15:00 is two hours, so the price field shows 2.
        assertEquals("2", ((TextView) info.findViewById(R.id.hours_price_text_view)).getText().toString());
    }
}
