/*
 * Shows a cleaner's orders split over three tabs, each an order-list fragment for states "2", "3"
 * and "4". A ViewPager holds the fragments, and a MagicIndicator navigator, bound to the pager,
 * draws the tab titles.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.drarizo.Adapter.PagerAdapterSupervisorOrder;
import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SupervisorOrderActivity extends BaseActivity implements SupervisorOrderListFragment.OnFragmentInteractionListener {

    private Context context;

    private ImageView backButton;

    ViewPager viewPager;
    private PagerAdapterSupervisorOrder pagerAdapter;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;

    private Dialog loadingDialog;

    /**
     * Tab order follows list order: index 0 is state "2", 1 is "3" and 2 is "4".
     */
    List<Fragment> fragments = new ArrayList<>();

    private void initViews() {
        context = this;

        backButton = findViewById(2131230959);
        viewPager = findViewById(2131231317);
        magicIndicator = findViewById(2131231087);

        backButton.setOnClickListener(new SupervisorOrderBackListener(this));

        initTabs();
    }

    private void initTabs() {
        // Clearing first keeps a repeated call from adding a second set of three tabs.
        fragments.clear();
        fragments.add(SupervisorOrderListFragment.newInstance("等待打扫","2"));
        fragments.add(SupervisorOrderListFragment.newInstance("打扫中","3"));
        fragments.add(SupervisorOrderListFragment.newInstance("打扫完成","4"));

        pagerAdapter = new PagerAdapterSupervisorOrder(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        magicIndicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(context);
        // Adjust mode spreads the tab titles evenly across the indicator's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new TitleNavigatorAdapter(this));
        magicIndicator.setNavigator(navigator);

        // Binds pager swipes and tab taps so each follows the other.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 隐藏加载中的进度动画
     */
    public void hideLoading(){
        loadingDialog.dismiss();
    }

    /**
     * 显示加载中的进度条动画
     */
    public void showLoading(){
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361869);

        // Created before initViews so showLoading and hideLoading always have a dialog to act on.
        loadingDialog = DialogFactory.createLoadingDialog(this);

        initViews();
    }
}
