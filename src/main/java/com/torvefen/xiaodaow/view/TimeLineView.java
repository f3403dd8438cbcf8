/*
 * Draws one vertical segment of a timeline: a dot at pointRatio of the view's height, a line from
 * the top to just above the dot, and a line from just below the dot to the bottom. The gap between
 * each line and the dot is padding. setFirst(true) leaves out the upper line. Sizes start in dp
 * and are converted to pixels once, in initPaints.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class TimeLineView extends View {
    private int pointColor = 0xFFC4C4C4,
            lineColor = 0xFFC4C4C4;
    /**
     * pointCenterY is set in onMeasure. pointRatio places the dot as a fraction of the height and
     * can come from XML.
     */
    private float padding = 1.5f,
            pointRadius = 3f,
            lineWidth = 2f,
            pointCenterY, // 点Y坐标位置
            pointRatio = 0.15f; // 时间点Y坐标比例

    /**
     * When true, no line is drawn above the dot.
     */
    private boolean first = false;

    private Paint linePaint = new Paint(), // 线画笔
            pointPaint = new Paint(); // 点画笔

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeLineView);
            // Reads the first attribute of the TimeLineView styleable as the ratio.
            pointRatio = a.getFloat(0, pointRatio);
        }

        initPaints();
    }

    private void initPaints() {
        // 转化dp为px
        padding = CommonUtils.dp2px(getContext(), padding);
        pointRadius = CommonUtils.dp2px(getContext(), pointRadius);
        lineWidth = CommonUtils.dp2px(getContext(), lineWidth);

        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);

        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Whenever the width mode is not UNSPECIFIED, the width is fixed by the dot and padding.
        // At density 2 a radius of 6px and padding of 3px give 18px. A non-EXACTLY height is 2 × 6
        // + 4 × 3 = 24px.
        setMeasuredDimension(widthMode != MeasureSpec.UNSPECIFIED ? (int) (pointRadius * 2 + padding * 2) : widthSize,
                heightMode == MeasureSpec.EXACTLY ? heightSize : (int) (pointRadius * 2 + padding * 4));

        // With a measured height of 100 and a ratio of 0.15, the dot centre is at y = 15.
        pointCenterY = getMeasuredHeight() * pointRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!first) {
            // With the dot centre at 15, padding 3 and radius 6, the upper line ends at y = 6.
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, pointCenterY - padding - pointRadius, linePaint);
        }
        canvas.drawCircle(getWidth() / 2, pointCenterY, pointRadius, pointPaint);
        // With the same numbers, the lower line starts at 15 + 3 + 6 = 24 and runs to the bottom.
        canvas.drawLine(getWidth() / 2, pointCenterY + padding + pointRadius, getWidth() / 2, getHeight(), linePaint);
    }

    /**
     * Set the value for time point color.
     *
     * @param color color value refer to {@link android.graphics.Color}
     */
    public void setTimePointColor(int color) {
        this.pointColor = color;
        pointPaint.setColor(color);
    }

    /**
     * Set the value for time line color.
     *
     * @param color color value refer to {@link android.graphics.Color}
     */
    public void setTimeLineColor(int color) {
        this.lineColor = color;
        linePaint.setColor(color);
    }

    /**
     * These take pixels, with no dp conversion, and trigger no remeasure or redraw.
     */
    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        linePaint.setStrokeWidth(lineWidth);
    }

    /**
     * Read on the next draw; nothing here requests one.
     */
    public void setFirst(boolean first) {
        this.first = first;
    }
}
