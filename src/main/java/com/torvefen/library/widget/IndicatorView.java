/*
 * Draws a row of evenly spaced dots, painting every dot in the default color and then the dot at
 * position in the select color on top. Dot size and spacing are run through ViewUtils.dp2px once
 * when the view is built. The measured width depends on totalCount and the drawing on position, so
 * setTotalCount requests a layout while the color and selection setters only invalidate.
 */
package com.torvefen.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.library.R;
import com.torvefen.cms.utils.ViewUtils;

public class IndicatorView extends View {

    private int mSelectColor = 0xff4dd487;
    private int mDefaultColor = Color.WHITE;

    private float indicatorWidth = 4f;
    private float indicatorHeight = 4f;
    private float padding = 4f;

    private Paint defaultPaint = null;
    private int position;

    //指示条数目
    private int totalCount = 0;

    public IndicatorView(Context context) {
        super(context);
        initialize();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are applied before initialize so the paint built there starts with the styled
        // default color; the one-argument constructor reads no attributes and keeps both field
        // defaults.
        applyAttributeSet(context, attrs, 0, 0);
        initialize();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributeSet(context, attrs, defStyleAttr, 0);
        initialize();
    }

    @TargetApi(21)
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributeSet(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void applyAttributeSet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // A color attribute that is absent keeps the current field value as its fallback; the
        // TypedArray is recycled once both colors are read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyleAttr, defStyleRes);
        if (a != null) {
            mDefaultColor = a.getColor(R.styleable.IndicatorView_cmsDefaultColor, mDefaultColor);
            mSelectColor = a.getColor(R.styleable.IndicatorView_cmsSelectorColor, mSelectColor);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //测量宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Each dot gets its width plus padding on both sides: with padding 8, width 8 and
            // three dots the row is (16 + 8) * 3 = 72 px.
            width = (int) ((2 * padding + indicatorWidth) * totalCount);
        }
        //测量高度
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Height leaves room for two dot heights plus padding above and below, e.g. 2 * 8 + 2
            // * 8 = 32 px.
            height = (int) (2 * padding + 2 * indicatorHeight);
        }
        setMeasuredDimension(width, height);
    }

    private void initialize() {
        // The three sizes are converted here once per view; setPadding later stores its argument
        // as given, without this conversion.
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
        int x = 0;
        for (int i = 0; i < totalCount; i++) {
            defaultPaint.setColor(mDefaultColor);
            // The circle is centered on the rectangle's left and top: x = padding + (width +
            // padding) * i, y = getHeight() / 2 - 1.5 * height, with getHeight() / 2 done in
            // integers. With padding 8, width 8, height 8 and a 32 px view, dot 2 sits at (40, 4)
            // with radius 4.
            RectF r = new RectF(x + padding + (indicatorWidth + padding) * i, getHeight() / 2 - indicatorHeight / 2 - indicatorHeight, x + padding + (indicatorWidth + padding) * i + indicatorWidth, getHeight() / 2 - indicatorHeight / 2 - indicatorHeight + indicatorHeight);
            canvas.drawCircle(r.left, r.top, indicatorWidth / 2, defaultPaint);
        }
        // The selected dot uses the same center formula and is drawn last so it covers the default
        // dot in its slot; it is drawn even when totalCount is 0.
        defaultPaint.setColor(mSelectColor);
        RectF r1 = new RectF(x + padding + (indicatorWidth + padding) * position, getHeight() / 2 - indicatorHeight / 2 - indicatorHeight, x + padding + (indicatorWidth + padding) * position + indicatorWidth, getHeight() / 2 - indicatorHeight / 2 - indicatorHeight + indicatorHeight);
        canvas.drawCircle(r1.left, r1.top, indicatorWidth / 2, defaultPaint);
    }

    /**
     * 设置指示条数目
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        requestLayout();
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 设置选择条目
     */
    public void setSelector(int position) {
        this.position = position;
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    public void setPadding(float padding) {
        this.padding = padding;
        requestLayout();
        invalidate();
    }

    public float getPadding() {
        return this.padding;
    }

    /**
     * 设置选择的活跃的颜色
     */
    public void setActiveColor(int color) {
        this.mSelectColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.mDefaultColor = color;
        invalidate();
    }

}
