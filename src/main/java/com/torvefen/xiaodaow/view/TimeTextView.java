/*
 * Draws a date label from a timestamp straight onto the Canvas. It shows 今天 or 昨天 in large text,
 * or the month, a slash and the day in stepped sizes and colours. The label is recomputed from the
 * current clock at each draw, so it changes only when the view is redrawn. Text sizes are
 * fractions of minHeight, which also sets the measured size.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.Date;

public class TimeTextView extends View {
    private static final int SECONDS_PER_DAY = 86400;
    private static final int COLOR_PRIMARY = 0xFF4E4E4E;
    private static final int COLOR_GRAY = 0xFF969696;
    /**
     * Each scale multiplies minHeight in pixels to give a text size. With minHeight 100px they
     * give 80, 70 and 50px.
     */
    private float bigTextScale = 0.8f, slashTextScale = 0.7f, smallTextScale = 0.5f;
    /**
     * Converted to pixels in initPaint.
     */
    private int minWidth = 20, minHeight = 50; // 单位dp

    private boolean isToday = true;

    private int month, day;
    private String dayText;

    private long time = System.currentTimeMillis();
    private Paint textPaint = new Paint();

    public TimeTextView(Context context) {
        this(context, null);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化画笔
        initPaint();
    }

    private void initPaint() {
        minWidth = CommonUtils.dp2px(getContext(), minWidth);
        minHeight = CommonUtils.dp2px(getContext(), minHeight);

        textPaint.setAntiAlias(true);
        textPaint.setColor(COLOR_PRIMARY);
        textPaint.setTextSize(minHeight * bigTextScale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Refreshed on every draw so the label follows the current time.
        updateDate();

        if (isToday) {
            textPaint.setColor(COLOR_PRIMARY);
            textPaint.setTextSize(minHeight * bigTextScale);
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down to centre the text vertically.
            canvas.drawText(dayText, getWidth() / 2 - measureTextWidth(textPaint, dayText) / 2,
                    getHeight() / 2 - measureTextHeight(textPaint) / 2, textPaint);
        } else {
            // getHeight() minus this value equals half the big text size, for example 40px when
            // minHeight is 100px. That half size is the reference for all three baselines below.
            int footerNextLineHeight = (int) (getHeight() - (minHeight * bigTextScale) / 2);

            textPaint.setColor(COLOR_GRAY);
            textPaint.setTextSize(minHeight * slashTextScale);
            canvas.drawText("/", getWidth() / 2 - measureTextWidth(textPaint, "/") / 2,
                    getHeight() - footerNextLineHeight - measureTextHeight(textPaint), textPaint);

            textPaint.setColor(COLOR_PRIMARY);
            // The month ends slash-width left of centre, leaving half a slash width of space
            // before the centred slash.
            canvas.drawText(String.valueOf(month), getWidth() / 2 - measureTextWidth(textPaint, String.valueOf(month)) - measureTextWidth(textPaint, "/"),
                    getHeight() - footerNextLineHeight - measureTextHeight(textPaint), textPaint);

            textPaint.setColor(COLOR_GRAY);
            textPaint.setTextSize(minHeight * smallTextScale);
            // The day starts to the right of centre by its own width plus the slash width, at the
            // smaller size.
            canvas.drawText(String.valueOf(day), getWidth() / 2 + measureTextWidth(textPaint, String.valueOf(day)) + measureTextWidth(textPaint, "/"),
                    getHeight() - footerNextLineHeight - measureTextHeight(textPaint), textPaint);
        }
    }

    int measureTextWidth(Paint paint, String text) {
        // The width is truncated to whole pixels.
        return (int) paint.measureText(text);
    }

    int measureTextHeight(Paint paint) {
        // Sum of the font's ascent and descent, truncated to an int and used as an offset for
        // baselines.
        return (int) (paint.ascent() + paint.descent());
    }

    /**
     * 更新日期
     */
    private void updateDate() {
        // Elapsed seconds since the timestamp. A time in the future gives a negative value and
        // shows as 今天.
        long deltaSeconds = (System.currentTimeMillis() - time) / 1000;
        // The gap is counted in elapsed seconds, not calendar days. Exactly 86400 still counts as
        // today, 1.5 days gives 1 and shows 昨天, and 2 days or more shows the date.
        if (deltaSeconds > SECONDS_PER_DAY) {
            // 判断是昨天还是以前
            if (deltaSeconds / SECONDS_PER_DAY == 1) {
                isToday = true;
                dayText = "昨天";
            } else {
                isToday = false;
                Date date = new Date(time);
                // Date.getMonth counts from 0, so 1 is added.
                month = date.getMonth() + 1;
                day = date.getDate();
            }
        } else {
            // 设为今天
            isToday = true;
            dayText = "今天";
        }
    }

    public void setTime(long time) {
        this.time = time;
        // invalidate must be called on the UI thread; the new label is computed at the next draw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets View record a measurement first; the result is replaced just below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int desireWidth = minWidth + paddingLeft + paddingRight;
        int desireHeight = minHeight + paddingTop + paddingBottom;

        // resolveSizeAndState uses the spec size when it is EXACTLY and caps the desired size at
        // an AT_MOST limit.
        setMeasuredDimension(resolveSizeAndState(Math.max(desireWidth, getSuggestedMinimumWidth()), widthMeasureSpec, 0),
                resolveSizeAndState(Math.max(desireHeight, getSuggestedMinimumHeight()), heightMeasureSpec, 0));

    }
}
