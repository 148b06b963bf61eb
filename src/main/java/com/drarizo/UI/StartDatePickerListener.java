/*
 * Receives the start date picked in the dialog opened by StartDateClickListener. It writes the
 * date into startDateText as zero-padded "yyyy-MM-dd" text and copies that text into startDate.
 */
package com.drarizo.UI;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener owner;

    StartDatePickerListener( StartDateClickListener lis) {
        this.owner = lis;
    }

    @Override
    public void onDateSet( DatePicker datePicker, int year, int month, int dayOfMonth) {
        // month is zero-based, so month 2 with day 5 becomes "-03-05".
        owner.activity.startDateText.setText(String.valueOf(year) + "-" + String.format("%02d", month+1) + "-" + String.format("%02d", dayOfMonth));
        owner.activity.startDate = owner.activity.startDateText.getText().toString();
    }
}
