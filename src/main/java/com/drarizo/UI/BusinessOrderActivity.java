/*
 * Hosts the order screen: a ViewPager of four BusinessOrderListFragment tabs, each built with a
 * title and a status code. A MagicIndicator tab bar is bound to the pager. The activity implements
 * the fragments' listener interface, which their onAttach requires, and owns one loading dialog
 * that every tab's load task shows and dismisses through showLoading and dismissLoading.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.drarizo.Adapter.PagerAdapterBusinessOrder;
import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BusinessOrderActivity extends BaseActivity implements BusinessOrderListFragment.OnFragmentInteractionListener{
    private Context context;
    private ImageView backButton;
    ViewPager viewPager;
    private PagerAdapterBusinessOrder pagerAdapter;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    /**
     * Created once in onCreate and shared by all tabs.
     */
    private Dialog loadingDialog;
    List<Fragment> fragments = new ArrayList<>();

    private void initViews() {
        this.context = this;
        this.backButton = this.findViewById(R.id.btn_back);
        this.viewPager = this.findViewById(R.id.vp_order);
        this.magicIndicator = this.findViewById(R.id.magic_order);
        this.backButton.setOnClickListener(new BusinessOrderBackListener(this));
        this.setupTabs();
    }

    private void setupTabs() {
        // Cleared first so that calling setupTabs again does not add duplicate tabs.
        this.fragments.clear();
        // List order is tab order. Status 0 makes the fragment send an empty state filter, and 4
        // and 3 each choose their own adapter there.
        this.fragments.add(BusinessOrderListFragment.newInstance("全部", 0));
        this.fragments.add(BusinessOrderListFragment.newInstance("已付款", 2));
        this.fragments.add(BusinessOrderListFragment.newInstance("使用中", 4));
        this.fragments.add(BusinessOrderListFragment.newInstance("已完成", 3));
        this.pagerAdapter = new PagerAdapterBusinessOrder(this.getSupportFragmentManager(), this.fragments);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.magicIndicator.setBackgroundColor(Color.WHITE);
        this.navigator = new CommonNavigator(this.context);
        this.navigator.setAdjustMode(true);
        this.navigator.setAdapter(new BusinessOrderPagerAdapter(this));
        this.magicIndicator.setNavigator(this.navigator);
        // Binding keeps the tab bar and the pager's current page in sync in both directions.
        ViewPagerHelper.bind(this.magicIndicator, this.viewPager);
    }

    public void dismissLoading() {
        this.loadingDialog.dismiss();
    }

    public void showLoading() {
        this.loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_busines_order);
        // Created before initViews, because a tab's load task can call showLoading as soon as the
        // pager attaches it.
        this.loadingDialog = DialogFactory.createLoadingDialog(this);
        this.initViews();

    }
}
