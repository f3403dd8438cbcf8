// Stand-in for the zcw togglebutton library's ToggleButton (com.zcw.togglebutton, not served by any
// registry): an on/off switch drawn as a rounded track (green when on, grey when off) with a white
// knob; a tap flips it and tells the OnToggleChanged listener.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#FF4EBA56");
    private static final int OFF_COLOR = Color.parseColor("#FFDADBDA");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public boolean isToggleOn() {
        return mToggleOn;
    }

    /** Flips the state and tells the listener. */
    public void toggle() {
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    public void toggleOn() {
        if (!mToggleOn) toggle();
    }

    public void toggleOff() {
        if (mToggleOn) toggle();
    }

    /** Sets the state on without telling the listener. */
    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    /** Sets the state off without telling the listener. */
    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mToggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        float cx = mToggleOn ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, mPaint);
    }
}
