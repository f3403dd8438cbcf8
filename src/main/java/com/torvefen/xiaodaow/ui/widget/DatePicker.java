/*
 * Year, month and day picker built from three NumberPickers inflated from a layout. mCalendar
 * holds the chosen date, refreshValue copies it into the pickers, and onValueChange writes each
 * picker change back into mCalendar while adjusting the other pickers' limits. The maximum date
 * defaults to now and the minimum to the epoch; setting either one turns on extra checks in
 * onValueChange. Option bits choose which pickers are visible.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePicker extends FrameLayout implements NumberPicker.OnValueChangeListener {

    private static final String LOG_TAG = "DatePicker:";
    private NumberPicker mDayPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mYearPicker;
    private String[] mMonthDisplay;

    /**
     * Bit flags combined with |; for example, OPTION_SHOW_YEAR_PICKER | OPTION_SHOW_MONTH_PICKER
     * is 96 and hides the day picker.
     */
    public static final int OPTION_SHOW_YEAR_PICKER 	= 32;
    public static final int OPTION_SHOW_MONTH_PICKER 	= 64;
    public static final int OPTION_SHOW_DAY_PICKER 	= 128;
    private int mCurrentOption 					= OPTION_SHOW_YEAR_PICKER | OPTION_SHOW_MONTH_PICKER | OPTION_SHOW_DAY_PICKER;

    private boolean mMinConfig = false;
    private boolean mMaxConfig = false;
    /**
     * The chosen date starts at the current time.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private Calendar mMinCalendar = Calendar.getInstance();
    private Calendar mMaxCalendar;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The minimum starts at the epoch and the maximum at the moment of construction.
        mMinCalendar.setTimeInMillis(0L);
        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.setTimeInMillis(System.currentTimeMillis());

        initMonthDisplay();

        // Inflation must come before findViewById and refreshOptions, which need the three
        // pickers.
        LayoutInflater.from(context).inflate(R.layout.widget_date_picker, this);

        mDayPicker = (NumberPicker) findViewById(R.id.date_day);
        mMonthPicker = (NumberPicker) findViewById(R.id.date_month);
        mYearPicker = (NumberPicker) findViewById(R.id.date_year);

        mYearPicker.setOnValueChangedListener(this);
        mMonthPicker.setOnValueChangedListener(this);
        mDayPicker.setOnValueChangedListener(this);

        refreshOptions();
        initialize();

    }

    /**
     * The month picker is 0-based to match Calendar.MONTH, and years run from 1971 to the maximum
     * date's year. The ranges are set before refreshValue so the current date falls within them.
     * The day picker starts at 31 whatever the month.
     */
    private void initialize() {
        mDayPicker.setMinValue(1);
        mMonthPicker.setMinValue(0);
        mYearPicker.setMinValue(1971);
        mDayPicker.setMaxValue(31);
        mMonthPicker.setMaxValue(11);
        mYearPicker.setMaxValue(mMaxCalendar.get(Calendar.YEAR));
        refreshValue();
        mDayPicker.setFormatter(NumberPicker.DAY_FORMATTER);
        mMonthPicker.setDisplayedValues(mMonthDisplay);
        mYearPicker.setFormatter(NumberPicker.YEAR_FORMATTER);
    }

    private void refreshValue() {
        mDayPicker.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
        mMonthPicker.setValue(mCalendar.get(Calendar.MONTH));
        mYearPicker.setValue(mCalendar.get(Calendar.YEAR));
    }
    /**
     * Sets each picker's upper bound from the matching field of the maximum date.
     */
    private void refreshMaxValue() {
        mDayPicker.setMaxValue(mMaxCalendar.get(Calendar.DAY_OF_MONTH));
        mMonthPicker.setMaxValue(mMaxCalendar.get(Calendar.MONTH));
        mYearPicker.setMaxValue(mMaxCalendar.get(Calendar.YEAR));
    }

    /**
     * Sets each picker's lower bound from the matching field of the minimum date.
     */
    private void refreshMinValue() {
        mDayPicker.setMinValue(mMinCalendar.get(Calendar.DAY_OF_MONTH));
        mMonthPicker.setMinValue(mMinCalendar.get(Calendar.MONTH));
        mYearPicker.setMinValue(mMinCalendar.get(Calendar.YEAR));
    }

    /**
     * Only the year picker's lower bound changes here; mMinConfig makes onValueChange call the min
     * hooks.
     */
    public void setMinDate(long timeInMillis) {
        mMinConfig = true;
        mMinCalendar.setTimeInMillis(timeInMillis);
        mYearPicker.setMinValue(mMinCalendar.get(Calendar.YEAR));
    }

    private void maxYearConfigChanged() {

    }

    /**
     * With a maximum of March 2024 (month 2), choosing 2024 caps months at 2, while 2023 allows
     * all 12 (0 to 11).
     */
    private void maxMonthConfigChanged() {
        if(mMaxCalendar.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)) {
            mMonthPicker.setMaxValue(mMaxCalendar.get(Calendar.MONTH));
        } else {
            mMonthPicker.setMaxValue(11);
        }
    }



    /**
     * Caps days at the month's length, then lowers the cap to the maximum date's day when the
     * maximum year and month are selected. It then reads back all three pickers, so mCalendar
     * matches what they show.
     */
    private void maxDayConfigChanged() {
        mDayPicker.setMaxValue(getDayCountInMonth());
        if(mMaxCalendar.get(Calendar.YEAR) == mYearPicker.getValue() &&
                mMaxCalendar.get(Calendar.MONTH) == mMonthPicker.getValue()) {
            mDayPicker.setMaxValue(mMaxCalendar.get(Calendar.DAY_OF_MONTH));
        }

        mCalendar.set(Calendar.YEAR, mYearPicker.getValue());
        mCalendar.set(Calendar.MONTH, mMonthPicker.getValue());
        mCalendar.set(Calendar.DAY_OF_MONTH, mDayPicker.getValue());
    }

    private void minYearConfigChanged() {

    }

    private void minMonthConfigChanged() {

    }

    private void minDayConfigChanged() {

    }

    /**
     * Month numbers are 0-based, so 1 is February: 29 days in 2000 and 2024, 28 in 1900. Months 3,
     * 5, 8 and 10 have 30 days and the rest have 31. The result is 0 only for a value outside 0 to
     * 11.
     */
    private int getDayCountInMonth() {
        int month 	= 0;

        if(mMonthPicker.getValue() == 1) {
            month = 28;
        }

        if(    (   (mYearPicker.getValue()%4 == 0 && (mYearPicker.getValue() % 100 != 0))
                || mYearPicker.getValue() % 400 == 0	)
                && mMonthPicker.getValue() == 1 ) {
            month = 29;
        }

        if(mMonthPicker.getValue() == 3 || mMonthPicker.getValue() == 5||
                mMonthPicker.getValue() == 8 || mMonthPicker.getValue() == 10 ) {
            month = 30;
        }

        if(mMonthPicker.getValue() == 0 || mMonthPicker.getValue() == 2 || mMonthPicker.getValue() == 4||
                mMonthPicker.getValue() == 6 || mMonthPicker.getValue() == 7 ||
                mMonthPicker.getValue() == 9 ||
                mMonthPicker.getValue() == 11) {
            month = 31;
        }

        return month;
    }

    /**
     * Only the year bound is applied here; month and day caps follow once mMaxConfig is set and a
     * picker changes.
     */
    public void setMaxDate(long timeInMillis) {
        mMaxConfig = true;
        mMaxCalendar.setTimeInMillis(timeInMillis);
        mYearPicker.setMaxValue(mMaxCalendar.get(Calendar.YEAR));
    }

    private void refreshOptions() {
        if((mCurrentOption & OPTION_SHOW_YEAR_PICKER) == 0) {
            mYearPicker.setVisibility(GONE);
        } else {
            mYearPicker.setVisibility(VISIBLE);
        }
        if((mCurrentOption & OPTION_SHOW_MONTH_PICKER) == 0) {
            mMonthPicker.setVisibility(GONE);
        } else {
            mMonthPicker.setVisibility(VISIBLE);
        }
        if((mCurrentOption & OPTION_SHOW_DAY_PICKER) == 0) {
            mDayPicker.setVisibility(GONE);
        } else {
            mDayPicker.setVisibility(VISIBLE);
        }
    }

    public void setOptions(int options) {
        mCurrentOption = options;
        refreshOptions();
    }

    private void initMonthDisplay() {
        mMonthDisplay = new String[12];
        mMonthDisplay[0] = "01月";
        mMonthDisplay[1] = "02月";
        mMonthDisplay[2] = "03月";
        mMonthDisplay[3] = "04月";
        mMonthDisplay[4] = "05月";
        mMonthDisplay[5] = "06月";
        mMonthDisplay[6] = "07月";
        mMonthDisplay[7] = "08月";
        mMonthDisplay[8] = "09月";
        mMonthDisplay[9] = "10月";
        mMonthDisplay[10] = "11月";
        mMonthDisplay[11] = "12月";
    }

    public Date getDate() {
        return mCalendar.getTime();
    }
    
    /**
     * The chosen date as text, e.g. "1998-05-20".
     */
    public String getDateForString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(mCalendar.getTime());
    }

    public int getDay() {
    	return mCalendar.get(Calendar.DAY_OF_MONTH);
    }
    
    public int getMonth() {
    	// 0-based, so May returns 4.
    	return mCalendar.get(Calendar.MONTH);
    }
    
    public int getYear() {
    	return mCalendar.get(Calendar.YEAR);
    }
    
    /**
     * Keeps the caller's Calendar instance, so later picker changes modify that same object.
     */
    public void setCalendar(Calendar ca) {
    	mCalendar = ca;
    	refreshValue();
    }

    public void setTime(long time) {
        mCalendar.setTimeInMillis(time);
        refreshValue();
        mCalendar.setTimeInMillis(time);
        refreshValue();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Pickers are told apart by view id; each case writes its field into mCalendar and then
        // applies min and max handling.
        int id = picker.getId();
        switch(id) {
            case R.id.date_day:
                // Day Configuator
                mCalendar.set(Calendar.DAY_OF_MONTH, newVal);

                // Min
                if(mMinConfig) {
                    minDayConfigChanged();
                }

                // Max
                if(mMaxConfig) {
                }
                break;
            case R.id.date_month:

                // Month Configurator
                mCalendar.set(Calendar.MONTH, newVal);

                // Min
                if(mMinConfig) {
                    minMonthConfigChanged();
                }

                // Max
                if(mMaxConfig) {
                    // With a maximum date, the day cap and the resync of mCalendar come from
                    // maxDayConfigChanged.
                    maxDayConfigChanged();
                } else {
                    // Without a maximum, the day cap follows the month's length, and mCalendar
                    // takes the day value the picker holds once its maximum has changed.
                    mDayPicker.setMaxValue(getDayCountInMonth());
                    mCalendar.set(Calendar.DAY_OF_MONTH, mDayPicker.getValue());
                }
                break;
            case R.id.date_year:

                // Year Configuator
                mCalendar.set(Calendar.YEAR, newVal);

                // Min
                if(mMinConfig) {
                    minYearConfigChanged();
                }
                // Max
                if(mMaxConfig) {
                    // Month limits are recomputed before day limits, because the day cap reads the
                    // month picker's value.
                    maxMonthConfigChanged();
                    maxDayConfigChanged();
                }
                break;
        }
    }
}
