/*
 * Draws an event timeline: a horizontal line across the middle, downward markers with labels below
 * for the start and stop times, and an upward marker with labels above for the deadline time. The
 * constructor reads colours, sizes, texts and a date pattern from XML attributes, then initPaints
 * converts line sizes to pixels and builds three paints. draw places markers at fractions of the
 * width given by the three ratios, choosing the start and deadline slots by comparing the times,
 * and centres a title and a formatted time on each marker. Setters update the field and matching
 * paint, then redraw, also requesting layout where onMeasure reads the value.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.teldenex.common.tlog.TLog;
import com.torvefen.xiaodaow.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PeriodTimeView extends View {
    private static int instanceCount = 1;
    /**
     * Both statics initialise once when the class loads, so instanceCount becomes 2 and every
     * instance logs under the same tag ending in 2.
     */
    private static final String TAG = "PeriodTimeView " + (++instanceCount);
    /**
     * While true, each title and time is logged through TLog on every draw.
     */
    private static final boolean DEBUG = true;

    int titleColor = 0XFFF67057;
    int timeColor = 0XFF5E5E5E;
    int lineColor = 0XFFF67057;

    /**
     * Text sizes start in sp and line sizes in dp; the constructor and initPaints convert them
     * once, so the setters take pixels.
     */
    int titleSize = 14;
    int timeSize = 15;
    int lineWidth = 2;
    int triangleWidth = 8;

    /**
     * Defaults, replaced only by non-empty XML text; start and stop labels go below the line, the
     * deadline label above it.
     */
    String startText = "活动开始";
    String stopText = "活动结束";
    String abortText = "报名截止";

    /**
     * All three default to the construction moment, so until set, startTime equals abortTime and
     * draw puts both markers at startRatio.
     */
    long startTime = System.currentTimeMillis();
    long stopTime = System.currentTimeMillis();
    long abortTime = System.currentTimeMillis();

    /**
     * Fractions of the view width where marker centres go, e.g. a 1000 px width gives 180, 350 and
     * 830.
     */
    float startRatio = 0.18f;
    float centerRatio = 0.35f;
    float endRatio = 0.83f;

    /**
     * Read when the constructor or setTimeFormat builds dateFormat.
     */
    String timeFormat = "E MM-dd HH:mm"; // SimpleDateFormat

    private Paint titlePaint;
    private Paint timePaint;
    private Paint linePaint;
    private Path trianglePath = new Path();
    SimpleDateFormat dateFormat;

    public PeriodTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The sp text defaults become pixels before the attributes are read, because
        // getDimensionPixelSize returns pixels and falls back to these values.
        titleSize = sp2px(getContext(), titleSize);
        timeSize = sp2px(getContext(), timeSize);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PeriodTimeView);

            titleColor = ta.getColor(R.styleable.PeriodTimeView_titleColor, titleColor);
            timeColor = ta.getColor(R.styleable.PeriodTimeView_timeColor, timeColor);
            lineColor = ta.getColor(R.styleable.PeriodTimeView_lineColor, lineColor);

            titleSize = ta.getDimensionPixelSize(R.styleable.PeriodTimeView_titleSize, titleSize);
            timeSize = ta.getDimensionPixelSize(R.styleable.PeriodTimeView_timeSize, timeSize);

            // A missing or empty attribute leaves the default text, since getText then gives null
            // or empty.
            if (!TextUtils.isEmpty(ta.getText(R.styleable.PeriodTimeView_startText))) {
                startText = ta.getText(R.styleable.PeriodTimeView_startText).toString();
            }
            if (!TextUtils.isEmpty(ta.getText(R.styleable.PeriodTimeView_stopText))) {
                stopText = ta.getText(R.styleable.PeriodTimeView_stopText).toString();
            }
            if (!TextUtils.isEmpty(ta.getText(R.styleable.PeriodTimeView_abortText))) {
                abortText = ta.getText(R.styleable.PeriodTimeView_abortText).toString();
            }
            if (!TextUtils.isEmpty(ta.getString(R.styleable.PeriodTimeView_timeFormat))) {
                timeFormat = ta.getString(R.styleable.PeriodTimeView_timeFormat);
            }

            ta.recycle();
        }

        // The locale is fixed, so the "E" field prints weekday names of that locale whatever the
        // device language.
        dateFormat = new SimpleDateFormat(timeFormat, Locale.SIMPLIFIED_CHINESE);

        initPaints();
    }

    public PeriodTimeView(Context context) {
        this(context, null);
    }

    /**
     * Converts the line and triangle sizes from dp to pixels in place, once. The text sizes are
     * pixels already.
     */
    private void initPaints() {
        lineWidth = dp2px(getContext(), lineWidth);
        triangleWidth = dp2px(getContext(), triangleWidth);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleSize);
        titlePaint.setColor(titleColor);

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(timeSize);
        timePaint.setColor(timeColor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height reserves four rows of two title heights plus the line width, e.g. titleSize 28 px
        // and lineWidth 4 px give (28 + 28 + 4) * 4 = 240 px plus vertical padding; timeSize and
        // triangleWidth do not count.
        int line = 4;
        int h = (titleSize + titleSize + lineWidth) * line;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // The wanted width is only the horizontal padding minus one, so under AT_MOST or
        // UNSPECIFIED resolveSizeAndState returns this small value or the suggested minimum; only
        // an EXACTLY spec gives a full width.
        int widthResult = paddingLeft + paddingRight - 1;
        int heightResult = h + paddingTop + paddingBottom;

        widthResult = Math.max(widthResult, getSuggestedMinimumWidth());
        heightResult = Math.max(heightResult, getSuggestedMinimumHeight());
        // The state argument 0 merges no child measure state into the result.
        setMeasuredDimension(resolveSizeAndState(widthResult, widthMeasureSpec, 0),
                resolveSizeAndState(heightResult, heightMeasureSpec, 0));
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super.draw, the timeline paints over everything that call drew, background
        // included.
        super.draw(canvas);

        { // draw middle line 中间的线
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, linePaint);
        }
        {// draw end triangle 结束活动的三角形
            // The stop marker always sits at endRatio and points down, with its title and time
            // below the line.
            int endCenterX = (int) (getWidth() * endRatio);
            canvas.drawPath(createTrianglePath(false, endCenterX - triangleWidth / 2), linePaint);
            // For example a 240 px height, 16 px triangles and 28 px titles put this title's
            // centre at 120 + 16 + 28 = 164 and, with 30 px time text, the time at 120 + 16 + 56 +
            // 15 = 207.
            drawTitle(canvas, stopText, endCenterX, getHeight() / 2 + triangleWidth + titleSize);
            drawTime(canvas, stopTime, endCenterX, getHeight() / 2 + triangleWidth + titleSize * 2 + timeSize / 2);
        }
        {// draw start and abort triangles
            int startCenterX;
            int abortCenterX;
            // A deadline before the start takes the first slot and pushes the start to the centre,
            // e.g. at 1000 px the deadline sits at 180 and the start at 350.
            if (abortTime < startTime) {
                startCenterX = (int) (getWidth() * centerRatio);
                abortCenterX = (int) (getWidth() * startRatio);
            } else if (startTime == abortTime) {
                startCenterX = (int) (getWidth() * startRatio);
                abortCenterX = startCenterX;
            } else if (abortTime == stopTime) {
                startCenterX = (int) (getWidth() * startRatio);
                abortCenterX = (int) (getWidth() * endRatio);
            } else {
                startCenterX = (int) (getWidth() * startRatio);
                abortCenterX = (int) (getWidth() * centerRatio);
            }
            // The x passed is half a triangle left of the centre, so the triangle's apex lands on
            // the centre x.
            canvas.drawPath(createTrianglePath(false, startCenterX - triangleWidth / 2), linePaint);
            drawTitle(canvas, startText, startCenterX, getHeight() / 2 + triangleWidth + titleSize);
            drawTime(canvas, startTime, startCenterX, getHeight() / 2 + triangleWidth + titleSize * 2 + timeSize / 2);

            // The upward marker's labels use mirrored offsets, so the title sits just above the
            // line and the time above the title.
            canvas.drawPath(createTrianglePath(true, abortCenterX - triangleWidth / 2), linePaint);
            drawTitle(canvas, abortText, abortCenterX, getHeight() / 2 - triangleWidth - titleSize);
            drawTime(canvas, abortTime, abortCenterX, getHeight() / 2 - triangleWidth - titleSize * 2 - timeSize / 2);
        }
    }

    /**
     * One Path field is reset and returned each time, so a result stays valid only until the next
     * call; draw uses each path at once. The base spans triangleWidth along the centre line from
     * startx and the apex is triangleWidth above when isActive is true, below otherwise, e.g.
     * width 16 at startx 342 gives a base from 342 to 358 and an apex at 350.
     */
    Path createTrianglePath(boolean isActive, int startx) {
        trianglePath.reset();

        if (isActive) {
            trianglePath.moveTo(startx, getHeight() / 2);
            trianglePath.lineTo(triangleWidth / 2 + startx, getHeight() / 2 - triangleWidth);
            trianglePath.lineTo(triangleWidth + startx, getHeight() / 2);
            trianglePath.lineTo(startx, getHeight() / 2);
        } else {
            trianglePath.moveTo(startx, getHeight() / 2);
            trianglePath.lineTo(triangleWidth / 2 + startx, getHeight() / 2 + triangleWidth);
            trianglePath.lineTo(triangleWidth + startx, getHeight() / 2);
            trianglePath.lineTo(startx, getHeight() / 2);
        }
        trianglePath.close();

        return trianglePath;
    }

    void drawTitle(Canvas canvas, String title, int cx, int cy) {
        // Text is centred horizontally by half its width; measureTextHeight is usually negative,
        // so subtracting half of it lowers the baseline, e.g. ascent -26 and descent 7 give -19,
        // and integer halving gives -9, so the baseline goes to cy + 9.
        canvas.drawText(title, cx - measureTextWidth(titlePaint, title) / 2, cy - measureTextHeight(titlePaint) / 2, titlePaint);

        if (DEBUG) {
            TLog.debug(TAG, "drawTitle title:%s cx:%s cy:%s", title, cx, cy);
        }
    }

    void drawTime(Canvas canvas, long time, int cx, int cy) {
        // The pattern is applied on each draw, so a changed time only needs a redraw.
        String me = dateFormat.format(new Date(time));
        canvas.drawText(me, cx - measureTextWidth(timePaint, me) / 2, cy - measureTextHeight(timePaint) / 2, timePaint);

        if (DEBUG) {
            TLog.debug(TAG, "drawTime time:%s cx:%s cy:%s", me, cx, cy);
        }
    }

    int measureTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    int measureTextHeight(Paint paint) {
        return (int) (paint.ascent() + paint.descent());
    }

    int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 5 dp at
        // density 1.5 gives 7.5 + 0.5, so 8 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so 14 sp at a scaled density of 2 becomes
        // 28 px.
        return (int) (sp * scale + 0.5f);
    }

    //
    // all get and set accessor ...
    //

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        titlePaint.setColor(titleColor);
        invalidate();
    }

    public int getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
        timePaint.setColor(timeColor);
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        invalidate();
    }

    public int getTitleSize() {
        return titleSize;
    }

    /**
     * Takes pixels; onMeasure reads the title size, so a new layout is requested.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        titlePaint.setTextSize(titleSize);
        requestLayout();
        invalidate();
    }

    public int getTimeSize() {
        return timeSize;
    }

    /**
     * onMeasure does not read the time size, so a redraw is enough.
     */
    public void setTimeSize(int timeSize) {
        this.timeSize = timeSize;
        timePaint.setTextSize(timeSize);
        invalidate();
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        linePaint.setStrokeWidth(lineWidth);
        requestLayout();
        invalidate();
    }

    public int getTriangleWidth() {
        return triangleWidth;
    }

    /**
     * Takes pixels; the triangle and label offsets read this width on each draw, so a redraw is
     * enough.
     */
    public void setTriangleWidth(int triangleWidth) {
        this.triangleWidth = triangleWidth;
        invalidate();
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
        invalidate();
    }

    public String getStopText() {
        return stopText;
    }

    public void setStopText(String stopText) {
        this.stopText = stopText;
        invalidate();
    }

    public String getAbortText() {
        return abortText;
    }

    public void setAbortText(String abortText) {
        this.abortText = abortText;
        invalidate();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        invalidate();
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
        invalidate();
    }

    public long getAbortTime() {
        return abortTime;
    }

    public void setAbortTime(long abortTime) {
        this.abortTime = abortTime;
        invalidate();
    }

    public float getStartRatio() {
        return startRatio;
    }

    /**
     * The three ratios are fractions of the width, with 0 to 1 keeping the marker inside the view.
     */
    public void setStartRatio(float startRatio) {
        this.startRatio = startRatio;
        invalidate();
    }

    public float getCenterRatio() {
        return centerRatio;
    }

    public void setCenterRatio(float centerRatio) {
        this.centerRatio = centerRatio;
        invalidate();
    }

    public float getEndRatio() {
        return endRatio;
    }

    public void setEndRatio(float endRatio) {
        this.endRatio = endRatio;
        invalidate();
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
        // The formatter captured the old pattern, so it is rebuilt here; SimpleDateFormat throws
        // IllegalArgumentException for an invalid pattern and NullPointerException for null.
        dateFormat = new SimpleDateFormat(timeFormat, Locale.SIMPLIFIED_CHINESE);
        invalidate();
    }

}
