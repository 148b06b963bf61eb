/*
 * Lists the kitchens that match the chosen region, distance and sort order, and builds the filter
 * grids used to narrow that list. initViews wires the listeners and gives AdapterKitchen the
 * application's getMatchingStores() list. It fills a category grid from the district lookup for
 * the selected city, adds a fixed four-entry distance grid, then calls loadData once. loadData
 * turns the distance mode into the province, city, district and coordinate fields, and
 * LoadKitchensTask passes them with sortOrder to the kitchen service, handing the returned Message
 * to KitchenListHandler. A com.drarizo.walletreceiver broadcast closes the screen.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarizo.Adapter.AdapterDistance;
import com.drarizo.Adapter.AdapterKitchen;
import com.drarizo.Adapter.AdapterNear;
import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.model.OptionItem;
import com.drarizo.region.CategoryItem;
import com.drarizo.region.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class KitchenListActivity extends BaseActivity
{

    Context context;
    /**
     * Receives the fetch result and is also handed to the category and distance adapters, so their
     * selections can reach the activity.
     */
    private Handler handler = new KitchenListHandler(this);
    LinearLayout noResultLayout;
    LinearLayout sortLayout;
    LinearLayout distanceLayout;
    RecyclerView kitchenList;
    AdapterKitchen kitchenAdapter;
    SwipeRefreshLayout refreshLayout;
    private ImageView backButton;
    private LinearLayout filterToggleLayout, sortOrderLayout, mapLayout;
    private Button searchButton;
    private RecyclerView nearbyList, distanceList;
    List<OptionItem> nearItems = new ArrayList<OptionItem>();
    List<OptionItem> distanceItems = new ArrayList<OptionItem>();
    AdapterNear nearAdapter;
    AdapterDistance distanceAdapter;
    private Dialog progressDialog;
    private WalletReceiver walletReceiver;
    private LoadKitchensTask loadTask;
    /**
     * Both start at 0.0 and keep their last values between loads when no location is available.
     */
    private double longitude, latitude;
    /**
     * 0 selects region mode in loadData; any other value is sent as the search distance with the
     * current coordinates.
     */
    int distance;
    private String province = "", city = "";
    String district = "";
    /**
     * Starts at 0 and is passed unchanged to every fetch.
     */
    int sortOrder = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchen_list);
        initViews();

        walletReceiver = new WalletReceiver();
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.drarizo.walletreceiver");
        // Paired with unregisterReceiver in onDestroy, which throws IllegalArgumentException if
        // the receiver is not registered.
        registerReceiver(walletReceiver, receiverFilter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(walletReceiver);
        // A load still running ends in onCancelled, and its loading dialog goes with the window.
        if (loadTask != null) loadTask.cancel(false);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void initViews()
    {
        // Set first because the layout managers, adapters and loading dialog below use it.
        context = this;
        backButton = findViewById(R.id.back_button);
        kitchenList = findViewById(R.id.list_recycler_view);
        noResultLayout = findViewById(R.id.filter_layout);
        sortLayout = findViewById(R.id.sort_layout);
        filterToggleLayout = findViewById(R.id.near_layout);
        searchButton = findViewById(R.id.search_button);
        mapLayout = findViewById(R.id.map_layout);
        distanceLayout = findViewById(R.id.distance_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        nearbyList = findViewById(R.id.near_recycler_view);
        distanceList = findViewById(R.id.distance_recycler_view);
        sortOrderLayout = findViewById(R.id.empty_layout);

        backButton.setOnClickListener(new CloseClickListener(this));
        filterToggleLayout.setOnClickListener(new FilterToggleListener(this));
        searchButton.setOnClickListener(new KitchenListFilterConfirmListener(this));
        sortOrderLayout.setOnClickListener(new KitchenListSortOrderListener(this));
        mapLayout.setOnClickListener(new KitchenListCloseListener(this));

        kitchenList.setLayoutManager(new LinearLayoutManager(context));
        kitchenAdapter = new AdapterKitchen(this, application.getMatchingStores());
        kitchenList.setAdapter(kitchenAdapter);

        // 初始化厨房分类列表
        CategoryResponse categoryResponse = null;

        // Without a selected city, categoryResponse stays null and the category grid is empty.
        if (application.getSelectedCity() != null)
        {
            categoryResponse = application.getDistrictLookup().queryCategories(application.getSelectedCity().getProvince(),application.getSelectedCity().getName());
        }

        if(categoryResponse != null)
        {
            for(CategoryItem categoryItem : categoryResponse.getItems())
            {
                // Comparing from the literal side means a category with a null name is kept rather
                // than throwing.
                if(!"其他".equals(categoryItem.getName()))
                {
                    OptionItem optionItem = new OptionItem();
                    // Every category option gets id 0, so options are told apart only by name.
                    optionItem.id = 0;
                    optionItem.selected = false;
                    optionItem.name = categoryItem.getName();
                    nearItems.add(optionItem);
                }
            }
        }

        nearAdapter = new AdapterNear(nearItems, handler);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        nearbyList.setLayoutManager(layoutManager);
        nearbyList.setAdapter(nearAdapter);

        // 初始化距离过滤列表
        OptionItem optionItem = new OptionItem();
        optionItem.id = 0;
        optionItem.selected = false;
        optionItem.name = "500m";
        optionItem.value = 500;
        distanceItems.add(optionItem);

        optionItem = new OptionItem();
        optionItem.id = 1;
        optionItem.selected = false;
        optionItem.name = "1km";
        optionItem.value = 1000;
        distanceItems.add(optionItem);

        optionItem = new OptionItem();
        optionItem.id = 2;
        optionItem.selected = false;
        optionItem.name = "2km";
        optionItem.value = 2000;
        distanceItems.add(optionItem);

        optionItem = new OptionItem();
        optionItem.id = 3;
        optionItem.selected = false;
        optionItem.name = "5km";
        optionItem.value = 5000;
        distanceItems.add(optionItem);

        distanceAdapter = new AdapterDistance(distanceItems, handler);
        // With three columns, the four distance options wrap into a row of three and then a row of
        // one.
        GridLayoutManager distanceLayoutManager = new GridLayoutManager(context, 3);
        distanceList.setLayoutManager(distanceLayoutManager);
        distanceList.setAdapter(distanceAdapter);

        //下拉刷新
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.brand));
        refreshLayout.setOnRefreshListener(new KitchenListRefreshListener(this));

        // The first load runs after all adapters exist, so the handler has views to update when
        // the result arrives.
        loadData();
    }

    /**
     * Example: with distance 1000 and a known location, province, city and district become empty
     * and the coordinates come from the location. With distance 0, district keeps its current
     * value and province and city stay unchanged if no city is selected.
     */
    final void loadData()
    {
        // Mode 0 filters by the selected region with both coordinates set to 0. Any other mode
        // clears region and district and uses the current location. With no location, the previous
        // coordinates are kept.
        if(distance == 0)
        {
            longitude = 0;
            latitude = 0;

            if(application.getSelectedCity() != null)
            {
                province = application.getSelectedCity().getProvince();
                city = application.getSelectedCity().getName();
            }
        }
        else
        {
            province = "";
            city = "";
            district = "";

            if(application.getLocation() != null)
            {
                longitude = application.getLocation().getLongitude();
                latitude = application.getLocation().getLatitude();
            }
        }

        // Each call starts a new task, and the field keeps only the latest one, so onDestroy
        // cancels only that task.
        loadTask = new LoadKitchensTask();
        loadTask.execute((Void)null);
    }

    public class LoadKitchensTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object... params)
        {
            // Skipped when getKitchenService() returns null, so no result reaches the handler.
            if (application.getKitchenService() != null)
            {
                // Reads the activity fields when the background thread runs, not when loadData set
                // them.
                Message msg = application.getKitchenService().fetchStoresByCondition(province, city,district, longitude, latitude, distance, sortOrder);
                handler.sendMessage(msg);
            }

            // onPostExecute always gets null; the stores arrive only through the Message.
            return null;
        }

        /**
         * Runs instead of onPostExecute after cancel, for example from onDestroy. It clears the
         * dialog the same way.
         */
        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            if (progressDialog != null)
            {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

                progressDialog = null;
            }
        }

        @Override
        protected void onPostExecute(final Object success)
        {
            super.onPostExecute(success);
            if (progressDialog != null)
            {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

                progressDialog = null;
            }
        }

        /**
         * Runs on the UI thread before doInBackground and replaces whatever dialog reference
         * progressDialog held.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }
    }

    /**
     * Any broadcast matching the filter registered in onCreate finishes this screen; the intent's
     * contents are ignored.
     */
    public class WalletReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            finish();
        }
    }

}
