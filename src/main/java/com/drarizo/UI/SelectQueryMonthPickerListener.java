/*
 * Stores a picked month: monthText becomes "yyyy-MM", startDate becomes its first day and endDate
 * its last day, each as "yyyy-MM-dd" text.
 */
package com.drarizo.UI;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class SelectQueryMonthPickerListener implements DatePickerDialog.OnDateSetListener {
    final SelectQueryMonthClickListener dateButtonListener;
    SelectQueryMonthPickerListener(SelectQueryMonthClickListener lis) {
        this.dateButtonListener = lis;
    }
    @Override
    public void onDateSet( DatePicker datePicker, int year, int month, int dayOfMonth) {
        // month is zero-based, so index 0 becomes "01" and index 11 becomes "12".
        dateButtonListener.activity.monthText.setText(String.valueOf(year)+"-"+String.format("%02d", month+1));
        dateButtonListener.activity.startDate = dateButtonListener.activity.monthText.getText().toString()+"-01";
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(Calendar.YEAR, year);
        calendarEnd.set(Calendar.MONTH, month);
        calendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
        calendarEnd.set(Calendar.MINUTE, 0);
        calendarEnd.set(Calendar.SECOND, 0);
        // Only the year and month decide the maximum, from 28 to 31; for example, month index 3
        // ("04") gives 30 and the suffix "-30".
        dateButtonListener.activity.endDate = dateButtonListener.activity.monthText.getText().toString()+String.format("-%02d", calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
};
