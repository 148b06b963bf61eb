package com.drarizo.UI;

import android.view.View;

class SelectQueryDateModeToggleListener implements  View.OnClickListener {
    final SelectQueryDateActivity activity;

    SelectQueryDateModeToggleListener( SelectQueryDateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // queryMode 1 selects by whole month and 0 by day range. The label names the mode being
        // switched to.
        if (1 == activity.queryMode) {
            // 当前是按月选择，切换到按日选择
            activity.dayTabText.setText("按日选择");
            activity.queryMode = 0;
            // Exactly one of the two pickers is visible at any time.
            activity.rangePicker.setVisibility(View.VISIBLE);
            activity.monthPicker.setVisibility(View.GONE);
        } else {
            activity.dayTabText.setText("按月选择");
            activity.queryMode = 1;
            activity.monthPicker.setVisibility(View.VISIBLE);
            activity.rangePicker.setVisibility(View.GONE);
        }
    }
}
