package com.drarizo.UI;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * A tap on a guide dot shows that page.
 */
class GuidePageSelectListener implements CircleNavigator.OnCircleClickListener {
    final GuideActivity activity;

    GuidePageSelectListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
