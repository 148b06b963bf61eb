/*
 * Opens a date picker seeded from the date already shown on the kitchen info screen, and blocks
 * choosing any day before today.
 */
package com.drarizo.UI;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

class KitchenInfoDateClickListener implements View.OnClickListener {

    final KitchenInfoActivity activity;

    KitchenInfoDateClickListener(final KitchenInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Date nowTime;
        try {
            // Text that the activity's dateFormat cannot parse, including an empty field, falls
            // back to the current time.
            nowTime = activity.dateFormat.parse(activity.dateView.getText()
                    .toString());
        } catch (ParseException e) {
            e.printStackTrace();
            nowTime = new Date(System.currentTimeMillis());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowTime);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed; the picked date goes to DatePickerListener, which receives this listener.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                activity.context,
                2131624101,
                new DatePickerListener(this), calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker = datePickerDialog.getDatePicker();
        long currentTime = System.currentTimeMillis();
        datePicker.setMinDate(currentTime);

        datePickerDialog.show();
    }
}
