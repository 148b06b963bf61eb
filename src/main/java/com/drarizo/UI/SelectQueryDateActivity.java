/*
 * Lets the user choose the date span for a query, either a whole month or a start and end date.
 * initViews wires the back, confirm, mode-toggle, month and date listeners, each given this
 * activity. It then calls initDates, which fills the pickers with today's date, shows the picker
 * that matches queryMode and derives startDate and endDate from it. Those dates, the views and
 * queryMode are package-visible, so the listener classes can read them.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectQueryDateActivity extends BaseActivity {
    Context context;
    private ImageView backButton;
    private TextView confirmText;
    private LinearLayout dayTab;
    TextView dayTabText;
    LinearLayout monthPicker;
    LinearLayout rangePicker;
    TextView monthText;
    TextView startDateText;
    TextView endDateText;

    String startDate;
    String endDate;

    private final int modeDay=0;
    private final int modeMonth=1;

    /**
     * Starts in day-range mode, so initDates takes its else branch on first open.
     */
    int queryMode=modeDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_query_date);
        initViews();
    }

    private void initViews() {
        context = this;
        backButton = findViewById(R.id.back_button);
        confirmText = findViewById(R.id.textView270);
        dayTab = findViewById(R.id.layout_day);
        dayTabText = findViewById(R.id.textView179);
        monthPicker = findViewById(R.id.layout_month_picker);
        rangePicker = findViewById(R.id.layout_date_range);
        monthText = findViewById(R.id.textView244);
        startDateText = findViewById(R.id.textView181);
        endDateText = findViewById(R.id.textView180);

        backButton.setOnClickListener(new SelectQueryDateFinishListener(this));
        confirmText.setOnClickListener(new SelectQueryDateConfirmListener(this));
        dayTab.setOnClickListener(new SelectQueryDateModeToggleListener(this));
        monthText.setOnClickListener(new SelectQueryMonthClickListener(this));
        startDateText.setOnClickListener(new StartDateClickListener(this));
        endDateText.setOnClickListener(new EndDateClickListener(this));

        initDates();
    }

    private void initDates() {
        // A SimpleDateFormat built without a locale formats in the device's default locale.
        SimpleDateFormat oSdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date(System.currentTimeMillis());
        startDateText.setText(oSdf.format(currentDate));
        endDateText.setText(oSdf.format(currentDate));

        oSdf = new SimpleDateFormat("yyyy-MM");
        monthText.setText(oSdf.format(currentDate));

        // Month mode spans the first to the last day of the shown month. getActualMaximum returns
        // 28 to 31 for the calendar set to today, which is the same month as monthText. For
        // example, in a 30-day month, endDate is the month text plus "-30".
        if(modeMonth==queryMode){
            monthPicker.setVisibility(View.VISIBLE);
            rangePicker.setVisibility(View.GONE);

            startDate = monthText.getText().toString() + "-01";

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            endDate = monthText.getText().toString() + String.format("-%02d", calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }else {
            rangePicker.setVisibility(View.VISIBLE);
            monthPicker.setVisibility(View.GONE);

            // In day mode, both dates are today in yyyy-MM-dd, copied from the two picker texts
            // just set.
            startDate = startDateText.getText().toString();
            endDate = endDateText.getText().toString();
        }
    }
}
