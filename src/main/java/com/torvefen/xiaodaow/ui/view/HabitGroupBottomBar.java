/*
 * A horizontal bar that inflates its own layout as children and looks up three text views: a
 * sign-up button, a margin text and a prompt. Clicks on the sign-up button are routed to this
 * view's onClick, which dispatches on the clicked view's id.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

public class HabitGroupBottomBar extends LinearLayout implements View.OnClickListener {


    private TextView mSignUpBtn;
    private TextView mMargin;
    private TextView mPrompt;

    public HabitGroupBottomBar(Context context) {
        this(context, null);
    }

    public HabitGroupBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HabitGroupBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root must run before the findViewById calls, which would
        // otherwise find nothing.
        LayoutInflater.from(context).inflate(R.layout.view_habit_group_bottom_bar, this);
        mSignUpBtn = (TextView) findViewById(R.id.btn_to_sign_up);
        mMargin = (TextView) findViewById(R.id.margin);
        mPrompt = (TextView) findViewById(R.id.prompt);

        // Only the sign-up button is registered, so onClick receives clicks from that view alone.
        mSignUpBtn.setOnClickListener(this);
    }

    public void bindData() {
    }

    @Override
    public void onClick(View v) {
        // The switch on view id lets more child buttons share this one listener.
        switch (v.getId()) {
            case R.id.btn_to_sign_up:
                break;
        }
    }
}
