/*
 * Opens a holo date picker preset to the first day of the month in monthText; the pick goes to
 * SelectQueryMonthPickerListener. The day column is removed by reaching into the picker's view
 * tree.
 */
package com.drarizo.UI;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class SelectQueryMonthClickListener implements View.OnClickListener {
    final SelectQueryDateActivity activity;
    SelectQueryMonthClickListener(SelectQueryDateActivity a) {
        this.activity = a;
    }
    @Override
    public void onClick(View v) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = null;
        try {
            // Appending "-01" lets the "yyyy-MM" month text parse with the full date pattern; if
            // parsing fails, the picker opens at the current date.
            currentDate = sdf.parse(activity.monthText.getText().toString()+"-01");
        } catch (ParseException e) {
            e.printStackTrace();
            currentDate = new Date(System.currentTimeMillis());
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed.
        DatePickerDialog dialog = new DatePickerDialog(activity.context, DatePickerDialog.THEME_HOLO_LIGHT, new SelectQueryMonthPickerListener(this), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // 隐藏日期选择器中的日列，只保留年和月
        ViewGroup root = (ViewGroup) dialog.getDatePicker().getChildAt(0);
        // The path is child 0, then child 0, then child 2 of the picker. Each level is
        // null-checked, so if a child is missing the day column simply stays visible.
        if (root != null) {
            ViewGroup calendar = (ViewGroup) root.getChildAt(0);
            if (calendar != null) {
                ViewGroup headerLayout = (ViewGroup) calendar.getChildAt(2);
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.GONE);
                }
            }

        }
        dialog.show();
    }
}
