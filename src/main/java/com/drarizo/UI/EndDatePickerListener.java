/*
 * Writes the date picked in the dialog opened by EndDateClickListener back to
 * SelectQueryDateActivity, both to the visible text and to the endDate field.
 */
package com.drarizo.UI;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final EndDateClickListener owner;

    EndDatePickerListener(EndDateClickListener lis) {
        this.owner = lis;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The picker's month counts from zero, hence the +1. Month and day are padded to two
        // digits, so month 0 and day 7 become "-01-07".
        owner.activity.endDateText.setText(String.valueOf(year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth));
        // Read back from the view, so the field always matches the text shown.
        owner.activity.endDate = owner.activity.endDateText.getText().toString();
    }
}
