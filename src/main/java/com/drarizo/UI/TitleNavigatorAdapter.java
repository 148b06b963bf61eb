/*
 * Supplies the MagicIndicator tabs for SupervisorOrderActivity. Each tab is titled from the
 * "title" argument of one entry in the activity's fragments list, and a line indicator in a
 * resource color marks the selection. Titles shift between gray and that color, each has weight 1,
 * and a click sets the pager to that tab through TabTitleClickListener.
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

class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    final SupervisorOrderActivity activity;
    TitleNavigatorAdapter(SupervisorOrderActivity supervisorOrderActivity) {
        activity = supervisorOrderActivity;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs, so getTitleView is never asked for one.
        return activity.fragments == null ? 0 : activity.fragments.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        // Each fragment must carry arguments; a missing "title" key leaves the tab text empty.
        titleView.setText(activity.fragments.get(i).getArguments().getString("title"));
        // The dimension comes in pixels, and px2sp converts it because setTextSize takes sp.
        titleView.setTextSize(AppUtils.px2sp(context, activity.getResources().getDimensionPixelSize(2131099790)));
        titleView.setNormalColor(Color.GRAY);
        titleView.setSelectedColor(ContextCompat.getColor(context, 2131034159));
        // Each title gets its own listener holding its index i.
        titleView.setOnClickListener(new TabTitleClickListener(this, i));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setColors(ContextCompat.getColor(context, 2131034159));
        return linePagerIndicator;
    }

    @Override
    public float getTitleWeight(Context context, int i) {
        // Every title has the same weight, so they share the available width equally.
        return 1.0f;
    }
}
