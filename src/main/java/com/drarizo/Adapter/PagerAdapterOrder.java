/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter. The page count is
 * the list size, or 0 while the list is null, so getItem's null branch is not normally reached.
 */
package com.drarizo.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapterOrder extends FragmentPagerAdapter {
    private List<Fragment> pages;

    public PagerAdapterOrder(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        if (pages != null) {
            return pages.size();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (pages != null) {
            return pages.get(position);
        }
        return null;
    }
}
