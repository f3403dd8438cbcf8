/*
 * Draws a standard seek bar with a filled circle above it that shows the current progress number
 * and slides along the track with progress over max. The constructor sizes the bubble from 12dp
 * and makes room above the bar; onDraw paints the bar first, then the bubble and its text over it.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * A seek bar that shows its value in a bubble above the thumb.
 */
public class BubbleSeekBarNew extends SeekBar {

    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBubbleRadius;

    public BubbleSeekBarNew(Context context) {
        this(context, null);
    }

    public BubbleSeekBarNew(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBubbleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mBubblePaint.setColor(0xFF31C37C);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        // Adds the bubble's diameter to the top padding so the bar is laid out below the band
        // where onDraw puts the bubble.
        setPadding(getPaddingLeft(), (int) (getPaddingTop() + mBubbleRadius * 2), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: width 216, paddings 16 and 16, progress 50 of 100 gives 16 + 184 * 50 / 100 =
        // 108; max 0 pins the bubble to the left padding instead of dividing by zero.
        float x = getPaddingLeft() + (max > 0 ? available * getProgress() / max : 0);
        float y = mBubbleRadius;
        canvas.drawCircle(x, y, mBubbleRadius, mBubblePaint);
        // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so the
        // digits sit centred on the circle's middle.
        canvas.drawText(String.valueOf(getProgress()), x, y - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
    }

    /**
     * Called when the screen goes away: drops the change listener.
     */
    public void onDestroy() {
        setOnSeekBarChangeListener(null);
    }
}
