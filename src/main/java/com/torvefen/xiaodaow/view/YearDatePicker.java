package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a period by month: a begin year and month and an end year and month (e.g. for a job or a
 * project). Times are the first day of the month, in milliseconds; 0 means the current month.
 */
public class YearDatePicker extends LinearLayout {

    private static final int MIN_YEAR = 1971;

    private final NumberPicker mBeginYear;
    private final NumberPicker mBeginMonth;
    private final NumberPicker mEndYear;
    private final NumberPicker mEndMonth;

    public YearDatePicker(Context context) {
        this(context, null);
    }

    public YearDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 10;
        mBeginYear = picker(context, MIN_YEAR, maxYear);
        mBeginMonth = picker(context, 1, 12);
        TextView to = new TextView(context);
        to.setText(" - ");
        addView(to);
        mEndYear = picker(context, MIN_YEAR, maxYear);
        mEndMonth = picker(context, 1, 12);
        setBeginTime(0);
        setEndTime(0);
    }

    private NumberPicker picker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker);
        return picker;
    }

    private static void show(long time, NumberPicker year, NumberPicker month) {
        Calendar calendar = Calendar.getInstance();
        if (time != 0) {
            calendar.setTimeInMillis(time);
        }
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
    }

    private static long timeOf(NumberPicker year, NumberPicker month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        return calendar.getTimeInMillis();
    }

    public void setBeginTime(long time) {
        show(time, mBeginYear, mBeginMonth);
    }

    public void setEndTime(long time) {
        show(time, mEndYear, mEndMonth);
    }

    public long getBeginTime() {
        return timeOf(mBeginYear, mBeginMonth);
    }

    public long getEndTime() {
        return timeOf(mEndYear, mEndMonth);
    }

    /**
     * The period as text, e.g. "2015.09-2016.06".
     */
    public String getBeginEndDate() {
        return String.format(Locale.CHINA, "%d.%02d-%d.%02d", mBeginYear.getValue(), mBeginMonth.getValue(),
                mEndYear.getValue(), mEndMonth.getValue());
    }
}
