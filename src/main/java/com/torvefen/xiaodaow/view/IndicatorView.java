/*
 * Draws a row of small bars, one per page, with the bar at the current position drawn in the
 * active colour. init turns the dp sizes into pixels once and creates the single Paint that onDraw
 * recolours, first for the inactive bars and then for the active one. setTotalCount asks for a new
 * measure because the wrapped width depends on the count, while setSelector and the colour setters
 * only redraw.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.xiaodaow.utils.CommonUtils;

public class IndicatorView extends View {

    private int   activeColor     = Color.WHITE;
    private int   backgroundColor = 0x44ffffff;

    /**
     * These three start in dp; init replaces them with pixel values, so setPadding afterwards
     * takes pixels.
     */
    private float itemWidth       = 15;
    private float itemHeight      = 4;
    private float padding         = 4;
    private int   position;
    private Paint paint           = null;
    private int totalCount = 0;
    private Context context;

    public IndicatorView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode_width = MeasureSpec.getMode(widthMeasureSpec);
        int mode_height = MeasureSpec.getMode(heightMeasureSpec);

        int size_width = MeasureSpec.getSize(widthMeasureSpec);
        int size_height = MeasureSpec.getSize(heightMeasureSpec);

        int width = size_width, height = size_height;
        // Only an EXACTLY spec keeps the given size; AT_MOST and UNSPECIFIED take the content
        // width, e.g. at density 1 five bars give (15 + 4 * 2) * 5 = 115 px.
        if (mode_width != MeasureSpec.EXACTLY) {
            width = (int) ((itemWidth + padding * 2) * totalCount);
        }

        if (mode_height != MeasureSpec.EXACTLY) {
            // The wrapped height is twice the bar height plus twice the padding, e.g. 4 * 2 + 4 *
            // 2 = 16 px at density 1.
            height = (int) (itemHeight * 2 + padding * 2);
        }

        setMeasuredDimension(width, height);
    }

    private void init() {
        itemWidth = CommonUtils.dipToPx(context, itemWidth);
        itemHeight = CommonUtils.dipToPx(context, itemHeight);
        padding = CommonUtils.dipToPx(context, padding);

        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is reset on each draw because the previous draw left the shared paint in the
        // active colour.
        paint.setColor(backgroundColor);
        for (int i = 0; i < totalCount; i++) {
            // Bars start one padding in and step by bar width plus padding, so at density 1 bar 2
            // starts at 4 + 2 * 19 = 42; y centres the bar vertically.
            float x = padding + i * (itemWidth + padding);
            float y = getHeight() / 2 - itemHeight / 2;
            canvas.drawRect(x, y, x + itemWidth, y + itemHeight, paint);
        }

        paint.setColor(activeColor);
        // The active bar repeats the geometry of slot position and is drawn last, covering that
        // inactive bar; position is used unchecked, so callers keep it between 0 and totalCount -
        // 1.
        float x = padding + position * (itemWidth + padding);
        float y = getHeight() / 2 - itemHeight / 2;
        canvas.drawRect(x, y, x + itemWidth, y + itemHeight, paint);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        requestLayout();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setSelector(int position) {
        this.position = position;
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Takes pixels, unlike the dp defaults. The padding changes the measured size, so a new layout
     * is requested.
     */
    public void setPadding(float p) {
        this.padding = p;
        requestLayout();
        invalidate();
    }

    public float getPadding() {
        return padding;
    }

    public void setActiveColor(int color) {
        activeColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

}
