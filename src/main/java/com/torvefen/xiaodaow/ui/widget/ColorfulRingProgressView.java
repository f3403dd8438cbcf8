/*
 * Draws a round progress ring: a full grey circle as the track, then a round-capped arc of the
 * same 4dp stroke sweeping clockwise from twelve o'clock in proportion to the stored percent.
 * setPercent clamps the value and asks for a redraw, and onDraw fits both arcs inside the padding.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torvefen.xiaodaow.R;

/**
 * A ring that fills clockwise from the top with the percent done (0 to 100) over a grey track.
 */
public class ColorfulRingProgressView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPercent = 0;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0xFFE5E5E5);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(getResources().getColor(R.color.xi_tab_strip_indicator));
    }

    public void setPercent(int percent) {
        // Out-of-range input is clamped, not rejected: 150 becomes 100 and -5 becomes 0.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getPercent() {
        return mPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width because a stroke is centred on its path;
        // without it the outer half of the ring would be cut off at the view's edges.
        float half = mTrackPaint.getStrokeWidth() / 2f;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // Start -90 is the top, since angle 0 points right; 25 percent sweeps 90 degrees and ends
        // at three o'clock.
        canvas.drawArc(mOval, -90, 360f * mPercent / 100f, false, mProgressPaint);
    }
}
