package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small triangle arrow that points down, or up once toggled (an open drop-down).
 */
public class ArrowView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mToggle = false;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF666666);
    }

    /**
     * true points the arrow up, false down.
     */
    public void setToggle(boolean toggle) {
        if (mToggle != toggle) {
            mToggle = toggle;
            invalidate();
        }
    }

    public boolean isToggle() {
        return mToggle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        mPath.reset();
        if (mToggle) {
            mPath.moveTo(left, top + h);
            mPath.lineTo(left + w, top + h);
            mPath.lineTo(left + w / 2f, top);
        } else {
            mPath.moveTo(left, top);
            mPath.lineTo(left + w, top);
            mPath.lineTo(left + w / 2f, top + h);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
