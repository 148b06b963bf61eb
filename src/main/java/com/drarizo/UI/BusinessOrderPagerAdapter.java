/*
 * Supplies the tab strip for BusinessOrderActivity's order pages. It builds one colour-changing
 * title per fragment in the activity's fragments list, puts a line indicator under the selected
 * tab, and gives every tab the same width. Each title is read from the "title" string in its
 * fragment's arguments. Clicking a title hands its index to PagerTabClickListener, which moves the
 * activity's viewPager to that page. The adapter keeps no list of its own, so the tab count
 * follows whatever activity.fragments holds when the navigator asks.
 */
package com.drarizo.UI;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.drarizo.util.AppUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

    class BusinessOrderPagerAdapter extends CommonNavigatorAdapter {
        final BusinessOrderActivity activity;

        BusinessOrderPagerAdapter(BusinessOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // A null list yields an empty strip instead of throwing.
            return activity.fragments ==null? 0 : activity.fragments.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
            pagerTitleView.setText(activity.fragments.get(index).getArguments().getString("title"));
            // A dimension resource in pixels is converted to sp, because setTextSize reads its
            // argument as sp.
            pagerTitleView.setTextSize(AppUtils.px2sp(context, activity.getResources().getDimensionPixelSize(2131099790)));
            pagerTitleView.setNormalColor(Color.GRAY);
            pagerTitleView.setSelectedColor(ContextCompat.getColor(context, 2131034159));
            pagerTitleView.setOnClickListener(new PagerTabClickListener(this, index));

            return pagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // Uses the same colour resource as the selected title, so the indicator matches the
            // active tab.
            indicator.setColors(ContextCompat.getColor(context, 2131034159));
            return indicator;
        }

        @Override
        public float getTitleWeight(Context context, int i) {
            // Every tab gets weight 1, so the strip's width is split evenly.
            return 1.0f;
        }
    }
