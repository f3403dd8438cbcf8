/*
 * A FrameLayout that inflates its own layout, binds its child views, and shows a timestamp either
 * as a relative word (today, yesterday, the day before yesterday) or as a month and a day. Each
 * setTime call compares the timestamp with the current clock through two reused calendars and
 * switches which child is visible.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torvefen.xiaodaow.R;

import java.util.Calendar;

/**
 * 自定义时间浮动控件
 */
public class TimeLayout extends FrameLayout {
    private static final int SECONDS_PER_DAY = 86400;

    @InjectView(R.id.xi_time_layout_today)
    TextView mTodayText;
    @InjectView(R.id.xi_time_layout_month)
    TextView mMonthText;
    @InjectView(R.id.xi_time_layout_day)
    TextView mDayText;
    @InjectView(R.id.xi_time_layout_date_layout)
    LinearLayout mDateLayout;

    private boolean showToday = true;
    /**
     * The default time is set when the view is built, but nothing is displayed until setTime is
     * called.
     */
    private long time = System.currentTimeMillis();
    /**
     * Reused on each update instead of creating new Calendar objects.
     */
    private Calendar targetCalendar, nowCalendar;
    private int month, day;
    private String dayLabel;


    public TimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeLayout(Context context) {
        this(context, null);
    }

    private void init() {
        targetCalendar = Calendar.getInstance();
        nowCalendar = Calendar.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.custom_time_alyout, this);
        // Must follow the inflate call, because the bound views exist only after the layout is
        // attached.
        ButterKnife.inject(this, this);
    }

    public void setTime(long time) {
        this.time = time;
        targetCalendar.setTimeInMillis(this.time);

        updateDisplay();
    }

    private void updateDisplay() {
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        // 只在同年同月时按日差显示今天、昨天、前天
        boolean sameMonth = nowCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)
                && nowCalendar.get(Calendar.MONTH) == targetCalendar.get(Calendar.MONTH);
        // The day gap is the difference in day of month. For example, today the 15th and a target
        // of the 13th give 2, shown as 前天. A different month or year gives -1, and a later day in
        // the same month gives a negative gap; both fall through to the month and day display.
        long deltaDay = sameMonth ? nowCalendar.get(Calendar.DAY_OF_MONTH) - targetCalendar.get(Calendar.DAY_OF_MONTH) : -1;
        if (deltaDay == 0) {
            showToday = true;
            dayLabel = "今天";
        } else if (deltaDay == 1) {
            showToday = true;
            dayLabel = "昨天";
        } else if (deltaDay == 2) {
            showToday = true;
            dayLabel = "前天";
        } else {
            showToday = false;
            // Calendar.MONTH counts from 0, so 1 is added for display.
            month = targetCalendar.get(Calendar.MONTH) + 1;
            day = targetCalendar.get(Calendar.DAY_OF_MONTH);
        }

        if (showToday) {
            mTodayText.setVisibility(View.VISIBLE);
            mDateLayout.setVisibility(View.GONE);
            mTodayText.setText(dayLabel);
        } else {
            mTodayText.setVisibility(View.GONE);
            mDateLayout.setVisibility(View.VISIBLE);
            mMonthText.setText(String.format("%s月", month));
            mDayText.setText(Integer.toString(day));
        }
    }
}
