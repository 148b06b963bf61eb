/*
 * Switches SelectQueryDateActivity between day-range mode (queryMode 0) and month mode (queryMode
 * 1). It swaps which picker is visible and the tab label, then recomputes startDate and endDate
 * from the texts now shown, so the stored period matches the visible mode.
 */
package com.drarizo.UI;

import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class SelectQueryDateModeToggleListener implements  View.OnClickListener {
    final SelectQueryDateActivity activity;

    SelectQueryDateModeToggleListener( SelectQueryDateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (1 == activity.queryMode) {
            // 当前是按月选择，切换到按日选择
            activity.dayTabText.setText("按日选择");
            activity.queryMode = 0;
            activity.rangePicker.setVisibility(View.VISIBLE);
            activity.monthPicker.setVisibility(View.GONE);
            // The period is the range shown now.
            activity.startDate = activity.startDateText.getText().toString();
            activity.endDate = activity.endDateText.getText().toString();
        } else {
            activity.dayTabText.setText("按月选择");
            activity.queryMode = 1;
            activity.monthPicker.setVisibility(View.VISIBLE);
            activity.rangePicker.setVisibility(View.GONE);
            // The period is the whole month shown now, from "-01" to its last day.
            Calendar calendar = Calendar.getInstance();
            try {
                // If the month text does not parse, the calendar keeps the current date, so the
                // last day is taken from the current month.
                calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(activity.monthText.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            activity.startDate = activity.monthText.getText().toString() + "-01";
            // getActualMaximum gives the month's length, padded to two digits; for a 30-day month
            // endDate ends in "-30".
            activity.endDate = activity.monthText.getText().toString() + String.format("-%02d", calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }
}
