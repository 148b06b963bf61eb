/*
 * Feeds MagicIndicator's CommonNavigator one tab title for each fragment in
 * MyOrderActivity.fragments, plus a single red line indicator. Each title takes its text from its
 * fragment's "title" argument, gets its size from a dimension resource, and changes from gray to
 * red when selected. Taps are handed to IndicatorTabClickListener along with the tab index. Every
 * tab has weight 1, so all tabs share equal width.
 */
package com.drarizo.UI;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.drarizo.R;
import com.drarizo.util.AppUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

class OrderTabAdapter extends CommonNavigatorAdapter {
    final MyOrderActivity activity;

    OrderTabAdapter(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero tabs rather than an exception.
        return activity.fragments == null ? 0 : activity.fragments.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        // index is bounded by getCount, so it always falls within the fragment list.
        Fragment fragment = activity.fragments.get(index);
        // Each fragment must carry arguments holding a "title" string, because getArguments() is
        // used without a null check.
        simplePagerTitleView.setText(fragment.getArguments().getString("title"));

        // The dimension resolves to pixels, while this setTextSize overload takes sp, so the value
        // is converted with AppUtils.px2sp first.
        simplePagerTitleView.setTextSize(
                AppUtils.px2sp(context, activity.getResources().getDimensionPixelSize(R.dimen.title_one_size)));

        simplePagerTitleView.setNormalColor(Color.GRAY);
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorRed));
        simplePagerTitleView.setOnClickListener(new IndicatorTabClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator wrapPagerIndicator = new LinePagerIndicator(context);
        // A single colour is given, so the line has the same red on every tab.
        wrapPagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorRed));
        return wrapPagerIndicator;
    }

    @Override
    public float getTitleWeight(Context context, int position) {
        // Every tab gets the same weight, so none is wider than the others.
        return 1f;
    }
}
