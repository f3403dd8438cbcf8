package com.torvefen.xiaodaow.ui.fragment.habit.calendar;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;

import java.util.Calendar;
import java.util.List;

/**
 * Six weeks of one month (month is 1-based), Sunday first. The leading and trailing cells show the
 * days of the previous and next month in gray; a day with a record has a green background.
 */
public class CalendarAdapter extends BaseAdapter {

    private static final int CELLS = 6 * 7;

    private FragmentActivity mContext;
    private List<Integer> mRecordedDays;
    private List<Integer> mLastRecordDays;
    private List<Integer> mNextRecordDays;
    // Weekday of the 1st (0 = Sunday), days of this month and of the month before.
    private int mFirstWeekday;
    private int mDaysInMonth;
    private int mDaysInLastMonth;

    public CalendarAdapter(FragmentActivity context, int year, int month, List<Integer> recordedDays,
                           List<Integer> lastRecordDays, List<Integer> nextRecordDays) {
        mContext = context;
        mRecordedDays = recordedDays;
        mLastRecordDays = lastRecordDays;
        mNextRecordDays = nextRecordDays;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        mFirstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        mDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, -1);
        mDaysInLastMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        return CELLS;
    }

    /**
     * The day of month shown in the cell at position.
     */
    @Override
    public Integer getItem(int position) {
        int day = position - mFirstWeekday + 1;
        if (day < 1) return mDaysInLastMonth + day;
        if (day > mDaysInMonth) return day - mDaysInMonth;
        return day;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            // Rows are 0.618 of a day cell's width; the grid gives each of the 7 columns a seventh
            // of the screen width.
            int height = (int) (AppStructure.getInstance().getScreenWidth() / 7 * 0.618f);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        int day = getItem(position);
        int offset = position - mFirstWeekday;
        boolean inMonth = offset >= 0 && offset < mDaysInMonth;
        List<Integer> records = inMonth ? mRecordedDays : (offset < 0 ? mLastRecordDays : mNextRecordDays);
        boolean recorded = records != null && records.contains(day);
        textView.setText(String.valueOf(day));
        if (recorded) {
            textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.xc_green$FF31C37C));
            textView.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        } else {
            textView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            textView.setTextColor(ContextCompat.getColor(mContext, inMonth ? R.color.xc_$FF333333 : R.color.xc_$FFBFBFBF));
        }
        return textView;
    }
}
