/*
 * Draws a row of dot indicators, one per totalCount, with the dot at position in the select color
 * and the rest in the default color. Sizes start in dp and are turned into pixels once in
 * initialize, which runs after the XML colors are read, so the paint starts with the styled
 * default color. setTotalCount requests a new layout because the wrapped width depends on the
 * count; setSelector and the color setters only redraw.
 */
package com.torvefen.cms.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.cms.R;
import com.torvefen.cms.utils.ViewUtils;

public class IndicatorView extends View {

    private int position;
    private int totalCount;
    private int mDefaultColor = 0xFFFFFFFF;
    private int mSelectColor = 0xFF4DD487;


    private Paint defaultPaint;

    /**
     * In dp until initialize runs, then in pixels; e.g. at density 2 each becomes 8.
     */
    private float indicatorWidth = 4,
                  indicatorHeight = 4,
                  padding = 4;

    public IndicatorView(Context context) {
        super(context);
        initialize();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributeSet(context, attrs, 0, 0);
        initialize();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributeSet(context, attrs, defStyleAttr, 0);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributeSet(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void applyAttributeSet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only the two colors are styled; missing attributes keep the field defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyleAttr, defStyleRes);
        if (typedArray != null) {
            mDefaultColor = typedArray.getColor(R.styleable.IndicatorView_cmsDefaultColor, mDefaultColor);
            mSelectColor = typedArray.getColor(R.styleable.IndicatorView_cmsSelectorColor, mSelectColor);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Wrapped width gives each dot its width plus padding on both sides: at density 2 with
            // three dots, (8 + 16) * 3 = 72 px.
            width = (int) ((indicatorWidth + padding * 2) * totalCount);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Wrapped height is two paddings plus two dot heights, 32 px at density 2.
            height = (int) (padding * 2 + indicatorHeight * 2);
        }
        setMeasuredDimension(width, height);
    }

    private void initialize() {
        indicatorWidth = ViewUtils.dp2px(indicatorWidth, getResources());
        indicatorHeight = ViewUtils.dp2px(indicatorHeight, getResources());
        padding = ViewUtils.dp2px(padding, getResources());

        defaultPaint = new Paint();
        defaultPaint.setColor(mDefaultColor);
        defaultPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left, top, right, bottom;
        left = top = 0;
        right = bottom = 0;

        for (int i = 0; i < totalCount; i++) {
            // The color is reset on every dot because the same paint is switched to the select
            // color after the loop.
            defaultPaint.setColor(mDefaultColor);
            // Dot centers step by width plus padding: at density 2 they fall at 8, 24 and 40 px
            // for dots 0 to 2; top is half the height less one and a half dot heights, 16 - 4 - 8
            // = 4 px in a 32 px view.
            left = padding + (indicatorWidth + padding) * i;
            top = (getHeight() / 2) - indicatorHeight / 2 - indicatorHeight;

            right = left + indicatorWidth;
            bottom = top + indicatorHeight;
            canvas.drawCircle(left, top, indicatorWidth / 2, defaultPaint);
        }
        defaultPaint.setColor(mSelectColor);

        // The selected dot is painted last over the default dot at the same center, so position
        // should lie in 0 to totalCount - 1 to land on one.
        left = padding + (indicatorWidth + padding) * position;
        top = (getHeight() / 2) - indicatorHeight / 2 - indicatorHeight;
        right = left + indicatorWidth;
        bottom = top + indicatorHeight;
        canvas.drawCircle(left, top, indicatorWidth / 2, defaultPaint);
    }

    public void setTotalCount(int count) {
        totalCount = count;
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
     * Takes pixels, not dp. The padding changes the measured size, so a new layout is requested.
     */
    public void setPadding(float padding) {
        this.padding = padding;
        requestLayout();
        invalidate();
    }

    public float getPadding() {
        return padding;
    }

    public void setActiveColor(int color) {
        this.mSelectColor = color;
        invalidate();
    }

    /**
     * Overridden to set the unselected dot color, not the view background.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.mDefaultColor = color;
        invalidate();
    }
}
