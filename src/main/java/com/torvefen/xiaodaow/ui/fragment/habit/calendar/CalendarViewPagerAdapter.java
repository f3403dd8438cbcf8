/*
 * Pages through calendar months, one MonthFragment per month, each given its year, its 1-based
 * month and the shared list of recorded dates. Position p maps to year MIN_YEAR + p/12 + 1 and
 * month p%12 + 1. The current year is read once in the constructor.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.calendar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarViewPagerAdapter extends FragmentStatePagerAdapter {

    private Calendar calendar;
    private ArrayList<Integer> recordedDays = new ArrayList<>();
    private int currentYear;
    private int currentMonth;
    private static int MIN_YEAR = 2010;

    private static final String [] MONTH_TEXT = new String[]{
            "一月",
            "二月",
            "三月",
            "四月",
            "五月",
            "六月",
            "七月",
            "八月",
            "九月",
            "十月",
            "十一月",
            "十二月"
    };

    public CalendarViewPagerAdapter(FragmentManager fm, ArrayList<Integer> recordedDays) {
        super(fm);
        this.recordedDays = recordedDays;
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.format("%d%s", getYear(position), MONTH_TEXT[getMonth(position) - 1]);
    }

    @Override
    public Fragment getItem(int position) {
        return MonthFragment.newInstance(getYear(position), getMonth(position), recordedDays);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every MonthFragment makes notifyDataSetChanged rebuild all
        // month pages.
        if (object.getClass().getName().equals(MonthFragment.class.getName())) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Example: in 2020 the count is 120, so positions 0 to 119 cover January 2011 to December
        // 2020.
        return (currentYear - MIN_YEAR) * 12;
    }

    private int getYear(int position) {
        return MIN_YEAR + position / 12 + 1;
    }

    private int getMonth(int position) {
        return (position % 12) + 1;
    }

    public int getTodayPosition() {
        // currentMonth is 0-based from Calendar; in May 2020 it is 4, giving 120 - 7 - 1 = 112,
        // and getYear(112) is 2020 while getMonth(112) is 5.
        int today = getCount() - (11 - currentMonth) - 1;
        return today;
    }
}
