/*
 * Moves BusinessOrderActivity's viewPager to the index fixed when BusinessOrderPagerAdapter built
 * this title view, so each tab title selects its own page.
 */
package com.drarizo.UI;

import android.view.View;

    /**
     * 标题点击监听
     */
    class PagerTabClickListener implements View.OnClickListener {
        final BusinessOrderPagerAdapter pagerAdapter;
        final int index;

        PagerTabClickListener(BusinessOrderPagerAdapter pagerAdapter, int index) {
            this.pagerAdapter = pagerAdapter;
            this.index=index;
        }

        @Override
        public void onClick(View v) {
            pagerAdapter.activity.viewPager.setCurrentItem(index);
        }
    }
