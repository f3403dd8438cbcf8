/*
 * A horizontal bar that inflates its own layout and shows a clock-in status label. setClockIn
 * stores the flag and rewrites the label at once, choosing between the checked-in and
 * not-yet-checked-in text.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

public class HabitGroupClockInBar extends LinearLayout {


    private TextView mStateTV;
    private TextView mNextWeek;
    /**
     * False until setClockIn is called. The constructor does not apply it, so the layout's own
     * text shows until then.
     */
    private boolean isClockIn;

    public HabitGroupClockInBar(Context context) {
        this(context, null);
    }

    public HabitGroupClockInBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HabitGroupClockInBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_habit_group_clock_in_bar, this);
        mStateTV = (TextView) findViewById(R.id.state);
        mNextWeek = (TextView) findViewById(R.id.next_week);
    }

    public void setClockIn(boolean b) {
        isClockIn = b;
        clockIn();
    }

    private void clockIn() {
        // True shows the already-clocked-in text. False shows the prompt to clock in today.
        mStateTV.setText(isClockIn ? "已打卡" : "今日打卡");
    }
}
