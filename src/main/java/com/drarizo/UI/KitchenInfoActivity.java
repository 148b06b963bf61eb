/*
 * Shows one kitchen's details, taken from application.getCurrentStore(), and runs the network
 * lookups behind the booking controls. onCreate binds the views and click listeners, fills them
 * from the cached store through bindData, then starts DetailTask. DetailTask and DateQueryTask
 * both call the kitchen service off the UI thread and hand its Message to KitchenInfoHandler
 * instead of returning a result. The two tasks share the progressDialog field: onPreExecute stores
 * a new loading dialog there, and onPostExecute or onCancelled dismisses it and sets it to null.
 * Package-visible fields such as dateView are reached from other classes, as DatePickerListener
 * does.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.Adapter.AdapterKitchenwareTag;
import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KitchenInfoActivity extends BaseActivity
{

    private ImageView backButton;
    private TextView nameView;
    private LinearLayout imageContainer;
    private TextView addressView;
    private ImageView navButton;
    private TextView descriptionView;
    private ImageView favoriteButton;
    private TextView rateView;
    private TextView countView;
    private LinearLayout noticeRow;
    /**
     * Holds the chosen day as yyyy-MM-dd text. bindData sets it to today, DatePickerListener
     * replaces it, and DateQueryTask reads it when constructed.
     */
    TextView dateView;
    TextView hoursView;
    TextView durationView;
    private Button submitButton;
    private RecyclerView tagList;
    private Dialog progressDialog;
    Context context;
    private WalletReceiver walletReceiver;
    private DetailTask detailTask;
    DateQueryTask dateQueryTask;
    AdapterKitchenwareTag tagAdapter;
    /**
     * Receives the Messages that both background tasks send with the service results, and is also
     * handed to the tag adapter.
     */
    Handler handler = new KitchenInfoHandler(this);

    /**
     * This pattern matches the text DatePickerListener writes, so dateView has one shape whichever
     * path set it, and DateQueryTask can append a time to it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    int pickedTotalTime;
    long startTime;
    long endTime;

    String timeText;
    int totalTime;
    long pickedBeginTime;
    long pickedEndTime;

    String pickedTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchen_info);
        initViews();
        walletReceiver = new WalletReceiver();
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.drarizo.walletreceiver");
        // Paired with unregisterReceiver in onDestroy; Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay balanced.
        registerReceiver(walletReceiver, receiverFilter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(walletReceiver);
        // A task still running ends in onCancelled, and its loading dialog goes with the window.
        if (detailTask != null) detailTask.cancel(false);
        if (dateQueryTask != null) dateQueryTask.cancel(false);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void initViews()
    {
        // Set first because the layout manager, Glide requests and loading dialogs created later
        // use it.
        context = this;
        backButton = findViewById(R.id.back_button);
        nameView = findViewById(R.id.name_text_view);
        imageContainer = findViewById(R.id.image_container);
        addressView = findViewById(R.id.address_text_view);
        navButton = findViewById(R.id.navigation_button);
        descriptionView = findViewById(R.id.description_text_view);
        favoriteButton = findViewById(R.id.favorite_button);
        rateView = findViewById(R.id.rate_text_view);
        countView = findViewById(R.id.count_text_view);
        noticeRow = findViewById(R.id.time_row_layout);
        dateView = findViewById(R.id.hours_date_text_view);
        hoursView = findViewById(R.id.hours_hours_text_view);
        durationView = findViewById(R.id.hours_price_text_view);
        submitButton = findViewById(R.id.submit_button);
        tagList = findViewById(R.id.tags_recycler_view);
        // The adapter starts with no data and gets the handler so tag events can reach the
        // activity.
        tagAdapter = new AdapterKitchenwareTag(null, handler);
        // Tags are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(tagAdapter);

        backButton.setOnClickListener(new KitchenInfoCloseClickListener(this));
        navButton.setOnClickListener(new KitchenAddressClickListener(this));
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        noticeRow.setOnClickListener(new KitchenNoticeClickListener(this));
        dateView.setOnClickListener(new KitchenInfoDateClickListener(this));
        hoursView.setOnClickListener(new KitchenInfoHoursClickListener(this));
        submitButton.setOnClickListener(new KitchenSubmitListener(this));

        // Fills the screen from the cached store before the detail fetch starts, so content shows
        // while the request runs.
        bindData();

        // Execute passes one null parameter, which doInBackground ignores.
        detailTask = new DetailTask();
        detailTask.execute((Void)null);

    }

    //绑定数据到页面
    private void bindData()
    {
        // With no current store, nothing is bound and the views keep their layout defaults,
        // including an empty date view.
        if (application.getCurrentStore() != null)
        {
            nameView.setText(application.getCurrentStore().title);
            // Province, city, area and detail address are joined with no separators.
            addressView.setText(application.getCurrentStore().regionProvince + application.getCurrentStore().regionCity + application.getCurrentStore().regionArea + application.getCurrentStore().detailAddress);
            descriptionView.setText(application.getCurrentStore().description);
            // The formatted price gets a per-hour unit suffix.
            rateView.setText(AppUtils.formatNumber(application.getCurrentStore().price) + "元/小时");
            countView.setText(String.valueOf(application.getCurrentStore().num));
            java.util.Date currentDate = new java.util.Date(System.currentTimeMillis());
            // The date starts as today, formatted with dateFormat.
            dateView.setText(dateFormat.format(currentDate));

            if (application.getCurrentStore().getAllImages() != null)
            {
                // Counts images in list order, so the first image's listener gets 0, the second
                // gets 1, and so on.
                int index = 0;
                for (String url : application.getCurrentStore().getAllImages())
                {
                    ImageView img = new ImageView(context);
                    // Each thumbnail is a 100dp square with a 5dp right margin, converted to
                    // pixels for this screen.
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(AppUtils.dip2px(context,100), AppUtils.dip2px(context,100));
                    layoutParams.setMargins(0,0,AppUtils.dip2px(context,5),0);
                    img.setLayoutParams(layoutParams);
                    // Views are appended in the same order as getAllImages(), so each view's
                    // position matches the index given to its listener.
                    imageContainer.addView(img);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    // 通过Glide加载图片
                    RequestManager requestManager = Glide.with(context);
                    RequestBuilder<Drawable> drawableRequestBuilder = requestManager.load(url);
                    drawableRequestBuilder.apply(new RequestOptions().placeholder(2131427357));
                    drawableRequestBuilder.into(img);
                    img.setOnClickListener(new ImageClickListener(this, index));
                    index++;
                }
            }
        }
    }
    /**
     * Raw AsyncTask: onPreExecute shows the loading dialog on the UI thread, doInBackground
     * fetches the store by its id, and onPostExecute or onCancelled removes the dialog.
     */
    public class DetailTask extends AsyncTask
    {

        @Override
        protected Object doInBackground(Object... params)
        {
            //厨房详情接口
            if (application.getKitchenService() != null && application.getCurrentStore() != null)
            {
                // Skipped with no service or no current kitchen, and then no message reaches the
                // handler.
                Message msg = application.getKitchenService().fetchStoreItem(application.getCurrentStore().id);
                // The handler processes the service result; the task itself carries nothing back.
                handler.sendMessage(msg);
            }

            // onPostExecute always receives null, because the data travels only through the
            // Message.
            return null;
        }

        /**
         * Runs instead of onPostExecute after cancel, for example from onDestroy. Nulling the
         * field lets later checks see no dialog.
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
     * Queries the time slots for the day shown in dateView, using the same dialog and handler flow
     * as DetailTask.
     */
    public class DateQueryTask extends AsyncTask
    {
        String dateText;

        public DateQueryTask()
        {
            // Read in the constructor, which runs on the UI thread. A date changed after the task
            // is created does not affect this query.
            dateText = dateView.getText().toString();
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            //日期查询接口
            if (application.getKitchenService() != null && application.getCurrentStore() != null)
            {
                // The day is sent as midnight, in the form yyyy-MM-dd 00:00:00.
                Message msg = application.getKitchenService().fetchTimeSlots(application.getCurrentStore().id, dateText + " 00:00:00");
                handler.sendMessage(msg);
            }

            return null;
        }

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
