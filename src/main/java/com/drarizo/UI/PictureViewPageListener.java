/*
 * Turns a tap on a circle indicator into a page change, using the circle's position directly as
 * the viewPager item index.
 */
package com.drarizo.UI;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

class PictureViewPageListener implements CircleNavigator.OnCircleClickListener {
    final PictureViewActivity activity;

    PictureViewPageListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        activity.viewPager.setCurrentItem(position);
    }
}
