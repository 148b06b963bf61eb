/*
 * Formats the date picked in a DatePickerDialog as yyyy-MM-dd text and writes it into the date
 * view of the activity held by the KitchenInfoDateClickListener that created it.
 */
package com.drarizo.UI;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickerListener implements DatePickerDialog.OnDateSetListener
{
    final KitchenInfoDateClickListener listener;

    DatePickerListener(KitchenInfoDateClickListener listener)
    {
        super();
        this.listener = listener;
    }

    /**
     * Pads month and day to two digits, so month index 0 and day 5 become 01 and 05.
     */
    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth)
    {
        // 月份从0开始
        listener.activity.dateView.setText(String.valueOf(year) + "-" + String.format("%02d", new Object[] {
            Integer.valueOf(month + 1)
        }) + "-" + String.format("%02d", new Object[] {
            Integer.valueOf(dayOfMonth)
        }));
    }
}
