/*
 * Shows orders in a ViewPager of five OrderListFragments, one per order-state tab, with a
 * MagicIndicator tab strip bound to the pager. onCreate builds a loading dialog and starts
 * OrderLoadTask, which calls fetchOrdersByState with an empty state on a background thread. It
 * then builds the views and selects the tab given by the intent's "index" extra. showLoading and
 * hideLoading let other code show and hide the loading dialog.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.drarizo.Adapter.PagerAdapterOrder;
import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity
        implements OrderListFragment.OnFragmentInteractionListener{

    private Context context;
    private ImageView backButton;
    private PagerAdapterOrder pagerAdapter;

    ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private Dialog loadingDialog;
    /**
     * The order of entries is the tab order and the page order.
     */
    List<Fragment> fragments = new ArrayList<>();

    public class OrderLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] param) {

            if (application.getKitchenService() != null) {
                // The call's return value is not used here.
                application.getKitchenService().fetchOrdersByState("");
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131361843);
        // Created first in onCreate so that showLoading and hideLoading have a dialog to act on.
        loadingDialog = DialogFactory.createLoadingDialog(this);


        // The task touches only the service, not the views, so it can start before initViews.
        new OrderLoadTask().execute(new Object[]{ null });

        this.initViews();

    }

    private void initFragments() {

        // Clearing first keeps a repeat call from adding a second set of tabs.
        fragments.clear();

        OrderListFragment fragmentAll = OrderListFragment.newInstance("全部", 0);
        fragments.add(fragmentAll);

        OrderListFragment fragmentWaitForPay = OrderListFragment.newInstance("待付款", 1);
        fragments.add(fragmentWaitForPay);

        OrderListFragment fragmentPayed = OrderListFragment.newInstance("已付款", 2);
        fragments.add(fragmentPayed);

        // Page position and state number differ here: 使用中 sits at position 3 but passes 4, and 已完成
        // at position 4 passes 3.
        OrderListFragment fragmentUsing = OrderListFragment.newInstance("使用中", 4);
        fragments.add(fragmentUsing);

        OrderListFragment fragmentClosed = OrderListFragment.newInstance("已完成", 3);
        fragments.add(fragmentClosed);

        pagerAdapter = new PagerAdapterOrder(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new OrderTabAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the pager in step when the user swipes or taps.
        ViewPagerHelper.bind(magicIndicator,viewPager);


    }

    private void initViews() {
        context = this;
        backButton = findViewById(2131230959);
        viewPager = findViewById(2131231316);
        magicIndicator = findViewById(2131231086);

        backButton.setOnClickListener(new MyOrderBackListener(this) );
        // The adapter must be set before setCurrentItem below, or there is no page to select.
        this.initFragments();

        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing extra selects tab 0. For example, index 3 selects the fourth tab, 使用中.
            int index = intent.getIntExtra("index", 0);
            viewPager.setCurrentItem(index);
        }

    }

    /**
     * Both rely on onCreate having run, since loadingDialog is assigned there.
     */
    public void showLoading() {loadingDialog.show();}
    public void hideLoading() {loadingDialog.dismiss();}
}
