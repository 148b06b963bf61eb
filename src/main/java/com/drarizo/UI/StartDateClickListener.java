/*
 * Click handler for the start date field; the date the user picks is written back by
 * StartDatePickerListener.
 */
package com.drarizo.UI;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens a date picker at the date shown in startDateText; an unreadable date opens it at today.
 */
class StartDateClickListener implements View.OnClickListener {
    final SelectQueryDateActivity activity;

    StartDateClickListener(SelectQueryDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The Calendar starts at the current time. It keeps that time when parse throws and moves
        // to the parsed day when parse succeeds.
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(activity.startDateText.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.MONTH is 0-based, the same as DatePickerDialog expects, so no adjustment is
        // needed here.
        new DatePickerDialog(activity.context, new StartDatePickerListener(this), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }
}
