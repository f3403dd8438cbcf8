/*
 * Draws a center circle and five orbiting circles, each showing a label name. It takes pages of
 * labels from a CoolLabelAdapter and reports taps on a circle to an OnLabelClickListener.
 * initPoints lays the circles out from the measured size, and updatePoints recomputes the orbit
 * from the current rotation and expansion. A rightward swipe reported through onTextTouch starts
 * Handler-driven steps. MSG_ANIM_IN raises progress, pushing the orbit outward while rotating,
 * shrinking and fading it, then loads the page after the adapter's selected position. MSG_ANIM_OUT
 * then lowers progress to bring the circles back. Adapter notifications reload page 0, and taps
 * and swipes are ignored while animating is set.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CoolLabelAdapter;
import com.torvefen.xiaodaow.dao.bean.Label;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.DbUtils;
import com.torvefen.xiaodaow.view.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CoolLabelView extends View implements ShimmerTextView.OnTextTouchListener, Observer {
    CoolLabelAdapter adapter;
    private OnLabelClickListener clickListener;
    protected Context context;
    protected DbUtils dbUtils;

    private float centerX, centerY, rectTop;
    private Paint textPaint, circlePaint, promptPaint;

    private float touchX, touchY;
    /**
     * Set only during the hit test in onTouchEvent and cleared before it returns; onTextTouch
     * ignores events while it is true.
     */
    private boolean touchLocked = false;
    private String promptText;

    int colors[] = new int[]{
            0xFFFB7886,
            0xFF4DD487,
            0xFFFFA942,
            0xFFA8D242,
            0xFF34CEDA,
            0xFFB092D8};

    private int promptColor = 0xFFA8A8A8;
    private int textColor = 0xFFFFFFFF;
    /**
     * radius sizes the center circle and also the square hit area of every circle in onTouchEvent;
     * it is converted to pixels in init.
     */
    private float radius = 45f;
    private float textSize = 18f;
    private float promptTextSize = 16f;

    /**
     * Advanced once per drawn circle, so with 6 circles and 6 colors each frame returns to the
     * same index and colors stay put; the extra step after each expansion shifts the palette by
     * one per page.
     */
    int colorIndex = 0;
    /**
     * One center point plus five orbiting points; getAngle spaces the orbit by pointCount - 1,
     * giving 72 degrees apart.
     */
    private int pointCount = 6;
    /**
     * Computed from the dp value 45 (45 × 2.3 = 103.5 dp) and only converted to pixels in init.
     */
    private float orbitRadius = radius * 2.3f;
    private float boundRadius = 0f;
    private float expansion = 0f;
    /**
     * Subtracted from pointRadius when drawing, so at progress 1 the orbiting circles have zero
     * radius.
     */
    private float shrink = 0f;
    private float pointRadius = radius;
    private double phase = 0d;
    private float width = 0f;
    private float height = 0f;

    private float rotation = 0f;
    private int maxAlpha = 255;
    private float padding = 13.0f;

    private int alpha = maxAlpha;
    private int pageIndex = 0;

    /**
     * points[0] is the fixed center; points[1] to points[5] orbit it.
     */
    private Point[] points = new Point[pointCount];
    private Point[] boxCorners = new Point[5];
    private Rect textBounds = new Rect();

    /**
     * Milliseconds between steps; each phase takes about 25 steps of 0.04.
     */
    long delay = 2;
    float collapseProgress = 1f;
    float expandProgress = 0f;

    boolean animating = false;
    private static final int MSG_PULSE = 2;
    private static final int MSG_ANIM_OUT = 4;
    private static final int MSG_ANIM_IN = 8;

    private static final int COLOR_WHITE = 0xFFFFFFFF;

    private List<Label> labels = new ArrayList<>();

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each step applies the current progress before incrementing it, so the layout
                // follows progress from 0 upward.
                case MSG_ANIM_IN:
                    animating = true;
                    applyProgress(expandProgress);
                    updatePoints();
                    expandProgress = (float) (expandProgress + 0.04);
                    if (expandProgress <= 1.0f) {
                        handler.sendEmptyMessageDelayed(MSG_ANIM_IN, delay);
                    } else {
                        expandProgress = 0f;
                        // The labels are swapped while the orbit is fully expanded and faded;
                        // colorIndex moves one step so the new page starts on a shifted palette.
                        colorIndex = (colorIndex + 1) % colors.length;
                        handler.sendEmptyMessageDelayed(MSG_ANIM_OUT, delay);

                        if (adapter != null) {
                            loadPage(adapter.getSelectedPosition() + 1);
                        }
                    }
                    break;
                // Runs the same transforms from progress 1 downward, bringing the circles back in.
                case MSG_ANIM_OUT:
                    applyProgress(collapseProgress);
                    updatePoints();
                    collapseProgress = (float) (collapseProgress - 0.04);
                    if (collapseProgress > 0.0f) {
                        handler.sendEmptyMessageDelayed(MSG_ANIM_OUT, delay);
                    } else {
                        collapseProgress = 1.0f;
                        // animating is cleared only here, at the end of the collapse, which
                        // re-enables taps and swipes.
                        animating = false;
                    }
                    break;
            }
        }
    };

    public CoolLabelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CoolLabelAdapter adapter) {
        // A null adapter throws. Otherwise the adapter is reloaded and this view registers as its
        // observer, so each notification reloads page 0 through update.
        if(adapter == null)
            throw new NullPointerException("You must set up a correct adapter");

        this.adapter = adapter;
        adapter.reload();
        adapter.addObserver(this);
    }

    public void setOnLabelClickListener(OnLabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CoolLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    public CoolLabelView(Context context) {
        this(context, null);
    }

    private void init() {
        dbUtils = DbUtils.getInstance();
        // Each dp size is turned into pixels once here; calling init again would convert values
        // that are already in pixels.
        radius = CommonUtils.dipToPx(context, radius);
        textSize = CommonUtils.dpToPx(context, textSize);
        orbitRadius = CommonUtils.dpToPx(context, orbitRadius);
        pointRadius = CommonUtils.dpToPx(context, pointRadius);
        promptTextSize = CommonUtils.dpToPx(context, promptTextSize);
        padding = CommonUtils.dpToPx(context, padding);

        promptText = context.getString(R.string.cool_label_prompt_text);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(colors[colorIndex]);

        promptPaint = new Paint();
        promptPaint.setAntiAlias(true);
        promptPaint.setColor(promptColor);
        promptPaint.setTextSize(promptTextSize);
        promptPaint.setStrokeWidth(1.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
        );
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        initPoints();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initBoxCorners() {
        rectTop = centerY + radius * 4.3f;
        boxCorners[0] = new Point(padding, rectTop);
        boxCorners[1] = new Point(width - padding, rectTop);
        boxCorners[2] = new Point(width - padding, rectTop + measureTextHeight(promptText, promptPaint) + padding * 2);
        boxCorners[3] = new Point(padding, rectTop + measureTextHeight(promptText, promptPaint) + padding * 2);
        boxCorners[4] = new Point(width / 2, rectTop + measureTextHeight(promptText, promptPaint) / 2 + padding);
    }

    private void initPoints() {
        centerX = width / 2;
        centerY = height / 2;
        // boundRadius takes the larger half of the view; for 1080 × 1920 the center is (540, 960)
        // and boundRadius 960.
        boundRadius = width > height ? width / 2 : height / 2;
        points[0] = new Point(centerX, centerY);
        points[1] = new Point(getPointX(0), getPointY(0));
        points[2] = new Point(getPointX(1), getPointY(1));
        points[3] = new Point(getPointX(2), getPointY(2));
        points[4] = new Point(getPointX(3), getPointY(3));
        points[5] = new Point(getPointX(4), getPointY(4));
    }

    private void applyProgress(float progress) {
        // Example: progress 0.5 gives expansion 125 px, rotation 45 degrees, half of pointRadius
        // shrunk away and alpha 127.
        expansion = 250 * progress;
        rotation = 90 * progress;
        shrink = pointRadius * progress;
        alpha = (int) (maxAlpha - maxAlpha * progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No circles are drawn until a page has loaded labels.
        if (labels.size() != 0) {
            for (int i = 0; i < points.length; i++) {
                if (i == 0) {
                    canvas.drawCircle((float) points[i].x, (float) points[i].y, radius, circlePaint);
                } else {
                    canvas.drawCircle((float) points[i].x, (float) points[i].y, pointRadius - shrink, circlePaint);
                }
                if (labels != null) {
                    // Indexes past the end of the list reuse the last label, so with 3 labels
                    // circles 3 to 5 all show label 2.
                    int labelIndex = i > labels.size() - 1 ? labels.size() - 1 : i;
                    String name = labels.get(labelIndex).name;
                    // Names longer than four characters keep three plus an ellipsis, so "abcdef"
                    // becomes "abc…"; a four-character name is kept whole.
                    if (name.length() > 4) {
                        name = name.substring(0, 3) + '…';
                    }
                    canvas.drawText(name,
                            (float) (points[i].x - measureTextWidth(name, textPaint) / 2),
                            (float) (points[i].y + measureTextHeight(name, textPaint) / 2),
                            textPaint);
                }
                // setColor also replaces alpha, so nextColor reapplies the animated alpha
                // afterwards; the next circle is drawn with this new color.
                nextColor();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is consumed in every case. On ACTION_DOWN each circle is tested against a
        // square of half-width radius around its center.
        if (touchLocked || animating) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                touchLocked = true;
                for (int i = 0; i < points.length; i++) {
                    if (Math.abs(points[i].x - touchX) < radius
                            && Math.abs(points[i].y - touchY) < radius) {
                        if (clickListener != null)
                            clickListener.onLabelClick(this, i, labels.isEmpty() ? null : labels.get(Math.min(i, labels.size() - 1)));
                        touchLocked = false;
                        return true;
                    }
                }
                touchLocked = false;
                break;
        }
        return true;
    }

    private void scheduleAnimation() {
        if (!animating) {
            // animating is set only when the first MSG_ANIM_IN is handled, not here.
            handler.sendEmptyMessageDelayed(MSG_ANIM_IN, delay);
        }
    }

    /**
     * The center point never moves; postInvalidate schedules a redraw.
     */
    final void updatePoints() {
        points[1].x = getPointX(0);
        points[1].y = getPointY(0);
        points[2].x = getPointX(1);
        points[2].y = getPointY(1);
        points[3].x = getPointX(2);
        points[3].y = getPointY(2);
        points[4].x = getPointX(3);
        points[4].y = getPointY(3);
        points[5].x = getPointX(4);
        points[5].y = getPointY(4);
        postInvalidate();
    }

    private float measureTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    private float measureTextHeight(String text, Paint paint) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return Math.abs(textBounds.bottom + textBounds.height());
    }

    private double getPointX(int i) {
        return centerX + (orbitRadius + expansion) * Math.cos(getAngle(i));
    }

    private double getPointY(int i) {
        return centerY + (orbitRadius + expansion) * Math.sin(getAngle(i));
    }

    private double getAngle(int i) {
        // Example: with rotation 0, i = 2 lies at 144 degrees (about 2.51 radians); full progress
        // adds a quarter turn.
        return (rotation + i * (360f / (pointCount - 1))) % 360f * Math.PI / 180d;
    }

    private void nextColor() {
        colorIndex = (colorIndex + 1) % colors.length;
        circlePaint.setColor(colors[colorIndex]);
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    final void loadPage(int i) {
        // The list is cleared first, so with no adapter or a null page nothing is drawn
        // afterwards.
        labels.clear();
        if (adapter != null) {
            List<Label> lbs = adapter.getLabels(i);
            if (lbs != null) {
                System.out.println(lbs);
                labels.addAll(lbs);
                postInvalidate();
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any adapter notification returns to the first page, whatever the arguments.
        loadPage(0);
    }

    @Override
    public void onTextTouch(MotionEvent event) {
        if (touchLocked || animating) return;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipeStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A swipe counts when the finger is lifted more than 25 px to the right of where
                // it went down. The page advances only if the adapter reports it is loaded;
                // otherwise a toast is shown.
                if (event.getX() - swipeStartX > 25) {
                    if (adapter != null && adapter.isLoaded()) {
                        scheduleAnimation();
                    } else {
                        DanielToast.makeText(getContext(), "没有更多标签了").show();
                    }
                }
                break;
        }
    }

    /**
     * Plain coordinate holder, moved in place by updatePoints.
     */
    private class Point {
        public double x, y;

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public Point() {

        }
    }

    public interface OnLabelClickListener {
        /**
         * position is 0 for the center circle and 1 to 5 for the orbiting circles.
         */
        public void onLabelClick(View view, int position, Label label);
    }

    /**
     * X position of the last ACTION_DOWN seen by onTextTouch; ACTION_UP compares against it.
     */
    private float swipeStartX = 0f;
}
