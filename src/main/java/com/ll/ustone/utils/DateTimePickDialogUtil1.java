package com.ll.ustone.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date and time picker dialog that writes its choice into a TextView as "yyyy-MM-dd HH:mm".
 */
public class DateTimePickDialogUtil1 {
    /**
     * Minutes are the finest unit kept. Seconds and milliseconds never reach the text.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Activity activity;

    /** initDateTime is not used (the app passes ""). */
    public DateTimePickDialogUtil1(Activity activity, String initDateTime) {
        this.activity = activity;
    }

    /** The pickers start at the current date and time. */
    public void dateTimePicKDialog(final TextView inputDate) {
        final DatePicker datePicker = new DatePicker(activity);
        final TimePicker timePicker = new TimePicker(activity);
        // The 24-hour view matches the HH in FORMAT, so no AM/PM choice is needed.
        timePicker.setIs24HourView(true);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        // The two stacked pickers can be taller than the screen, so they scroll inside the dialog.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);

        new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // getInstance starts at now. set replaces every field but milliseconds,
                        // which FORMAT drops anyway.
                        Calendar picked = Calendar.getInstance();
                        // DatePicker months are 0-based like Calendar's, so no adjustment is
                        // needed.
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        // A fixed locale keeps the digits and layout the same whatever the device
                        // language is.
                        inputDate.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(picked.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
