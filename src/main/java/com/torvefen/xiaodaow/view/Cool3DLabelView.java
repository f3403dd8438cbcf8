/*
 * Draws a ring of colored circles, one per Label, each showing its name split over two centered
 * lines, and animates the ring rotating around a center point while each circle's radius pulses.
 * onMeasure derives every size from the measured width and then builds one Point per label in
 * initPoints. setOrganizerLabels, or update with a List, replaces the labels, rebuilds the points
 * and starts a Handler tick loop. Each tick moves every point, steps its radius, derives text size
 * and alpha from that radius, advances the rotation and invalidates. Clearing the playing flag and
 * removing pending ticks stops the loop, and detaching from the window does both.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.xiaodaow.dao.bean.Label;
import com.torvefen.xiaodaow.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class Cool3DLabelView extends View implements Observer {
    protected Context context;
    public static boolean sEnabled = false;
    private float centerX, centerY;

    private Paint textPaint;
    private Paint circlePaint;
    /**
     * Circle fill colors, chosen by position in onDraw; labels past the end of this array keep the
     * last color that was set.
     */
    private int colors[] = new int[]{
            0xFFFB7886,
            0xFF4DD487,
            0xFFFFA942,
            0xFFA8D242,
            0xFF34CEDA,
            0xFFB092D8, 0xFFB092D8};

    private int baseColor = 0xFFE4E4E4;
    private float labelRadius = 35f;    //一小团文字的半径
    private float textSize = 16f;
    private float maxAlpha = 210f;
    private int labelCount = 0; // 小标签的个数，动态赋值。
    private float outRadius = 0f; // 最外的轨道的半径
    private float offsetRadius = 0f; // 最外层小标签的偏移量

    float angleOffset = 0f;
    private List<Point> points = new ArrayList<>();
    private Rect textBounds = new Rect();// 用于文字居中
    long delay = 2;
    boolean playing = false;
    private List<Label> labels = new ArrayList<>();

    public Cool3DLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public Cool3DLabelView(Context context) {
        this(context, null);
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(baseColor);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(colors[0]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
        );
        // All sizes scale with width: a 500 px wide view gives labelRadius 40, outRadius 112 and
        // textSize 16.
        labelRadius = getMeasuredWidth() * 0.08f;
        outRadius = labelRadius * 2.8f;
        textSize = labelRadius * 0.4f;
        textPaint.setTextSize(textSize);
        LogUtils.log("initializePoint: LABEL_RADIUS = " + labelRadius + ",OUT_RADIUS = " + outRadius);
        centerX = getMeasuredWidth() / 2;
        // Dividing by 2.3 rather than 2 places the ring above the vertical middle, e.g. height 690
        // gives centerY 300.
        centerY = getMeasuredHeight() / 2.3f;
        initPoints();
    }

    private void initPoints() {
        points.clear();
        for (int i = 0; i < labels.size(); i++) {
            // The starting radius cycles with i % 3: with labelRadius 40, labels 0, 1, 2 get 40,
            // 30 and about 26.7, so neighbouring circles pulse out of step.
            float radius = labelRadius / 2 + labelRadius / 2 / (i % 3 + 1);
            // Alpha is proportional to radius, so the radii 40, 30 and 26.7 give alphas 210, 157.5
            // and 140.
            float alpha = (radius / labelRadius) * maxAlpha;

            points.add(new Point(
                            getCircleX(i),
                            getCircleY(i),
                            alpha,
                            radius,
                            textSize)
            );
        }
        // labelCount sets the angular spacing in getAngle; updatePoints, which setOrganizerLabels
        // calls right after this method, recomputes every position using it.
        labelCount = labels.size();
        LogUtils.log(points.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // points and labels share indexes because initPoints creates one Point per label.
        if (labels != null && labels.size() != 0) {
            for (int i = 0; i < points.size(); i++) {
                circlePaint.setAlpha((int) points.get(i).alpha);
                textPaint.setAlpha((int) points.get(i).alpha);
                canvas.drawCircle(
                        (float) points.get(i).x,
                        (float) points.get(i).y,
                        points.get(i).radius,
                        circlePaint
                );
                textPaint.setTextSize(points.get(i).textSize);
                if (i == 0) LogUtils.log("TextSize == " + points.get(i).textSize);
                String name = labels.get(i).name;
                // An empty name still gets its circle, but continue also skips setCircleColor, so
                // the next circle keeps the same color.
                if(TextUtils.isEmpty(name)){
                    continue;
                }
                // The name is split at its midpoint: a five-character name puts 2 characters on
                // the first line and 3 on the second.
                String S_LABEL_NAME_1 = name.substring(0, name.length() / 2);
                String S_LABEL_NAME_2 = name.substring(name.length() / 2, name.length());
                canvas.drawText(S_LABEL_NAME_1,
                        (float) (points.get(i).x - measureTextWidth(S_LABEL_NAME_1, textPaint) / 2),
                        (float) (points.get(i).y),
                        textPaint);
                // The second line sits one measured text height below the first line's baseline.
                canvas.drawText(S_LABEL_NAME_2,
                        (float) (points.get(i).x - measureTextWidth(S_LABEL_NAME_2, textPaint) / 2),
                        (float) (points.get(i).y + measureTextHeight(S_LABEL_NAME_2, textPaint)),
                        textPaint);

                // The color set here is used by the next circle, so circle i is filled with
                // colors[i - 1] and circle 0 takes whatever color the previous frame left.
                setCircleColor(i);
            }
        }
    }

    private void scheduleNext() {
        // The hasMessages check keeps a second self-rescheduling tick chain from starting, which
        // would double the animation speed.
        if (playing && !handler.hasMessages(MSG_TICK)) {
            handler.sendEmptyMessageDelayed(MSG_TICK, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playing = false;
        handler.removeMessages(MSG_TICK);
    }

    private static final int MSG_TICK = 2;
    private static final int MSG_REFRESH = 4;
    private static final int MSG_RESET = 8;

    /**
     * Created with no Looper argument, so it handles messages on the thread that constructed the
     * view; only MSG_TICK is acted on here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    updatePoints();
                    // angleOffset is in degrees, so each tick turns the ring 0.04 degrees and a
                    // full turn takes 9000 ticks; getAngle wraps the growing value with % 360.
                    angleOffset = (float) (angleOffset + 0.04);
                    if (playing) {
                        handler.sendEmptyMessageDelayed(MSG_TICK, delay);
                    }
                    break;
            }
        }
    };

    /**
     * Order matters: pulse changes the radius first, then text size (0.4 × radius) and alpha are
     * derived from the new radius.
     */
    final void updatePoints() {
        for (int i = 0; i < points.size(); i++) {
            points.get(i).x = getCircleX(i);
            points.get(i).y = getCircleY(i);
            pulse(i);
            points.get(i).textSize = points.get(i).radius * 0.4f;
            points.get(i).alpha = points.get(i).radius / labelRadius * maxAlpha;
        }
        invalidate();
    }

    // 半径在 labelRadius / 2 与 labelRadius 之间来回缩放
    private void pulse(int i) {
        // The radius moves 0.06 px per tick and is clamped at each bound before reversing; with
        // labelRadius 40 the 20 px span takes 334 ticks each way.
        if (points.get(i).expanding) {
            points.get(i).radius += (float) 0.06;
            if (points.get(i).radius > labelRadius) {
                points.get(i).radius = labelRadius;
                points.get(i).expanding = false;
            }
        } else {
            points.get(i).radius -= (float) 0.06;
            if (points.get(i).radius < labelRadius / 2) {
                points.get(i).radius = labelRadius / 2;
                points.get(i).expanding = true;
            }
        }
    }

    // 测量字符串的宽和高
    private float measureTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    private float measureTextHeight(String text, Paint paint) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Text bounds are measured from the baseline, so bottom is the descent below it; the
        // result is the text height plus that descent.
        return Math.abs(textBounds.bottom + textBounds.height());
    }

    // 获得每个圆的位置
    private double getCircleX(int i) {
        LogUtils.log("getCircleX: OUT_RADIUS = " + outRadius + ",OFFSET_RADIUS = " + offsetRadius + ",Angle = " + getAngle(i));
        return centerX + (outRadius + offsetRadius) * Math.cos(getAngle(i));
    }

    private double getCircleY(int i) {
        return centerY + (outRadius + offsetRadius) * Math.sin(getAngle(i));
    }

    private double getAngle(int i) {
        //360f/labelCount*i  为各标签的角度
        //( ... + angleOffset) % 360f 就是个角度的旋转
        //( ... ) * Math.PI / 180d   为角度转弧度
        return (angleOffset + i * (360f / labelCount)) % 360f * Math.PI / 180d;
    }

    private void setCircleColor(int i) {
        // The bounds check keeps label indexes past the palette from throwing; those circles reuse
        // the last color.
        if (i < colors.length)
            circlePaint.setColor(colors[i]);
    }


    /** -------------------- 图样控制 -------------------- **/

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        // Setting true only sets the flag and posts no tick, so the loop resumes only once
        // setOrganizerLabels schedules one.
        if (!playing)
            handler.removeMessages(MSG_TICK);

        this.playing = playing;
    }

    public void setOrganizerLabels(List<Label> labels) {
        // A null list is ignored. Otherwise the labels are copied into the view's own list, the
        // points are rebuilt and animation starts.
        if (labels != null) {
            this.labels.clear();
            this.labels.addAll(labels);
            initPoints();
            updatePoints();
            playing = true;
            scheduleNext();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any data that is not a List, null included, stops the animation and removes every
        // pending message type; a List is cast unchecked to List<Label>.
        if (data != null && data instanceof List) {
            setOrganizerLabels((List<Label>) data);
        } else {
            playing = false;
            handler.removeMessages(MSG_REFRESH);
            handler.removeMessages(MSG_RESET);
            handler.removeMessages(MSG_TICK);
        }
    }

    // 轨道上的小组织标签
    private class Point {
        public double x, y;
        public float alpha = 0xB4;
        public float radius;
        public boolean expanding;
        public float textSize;

        public Point(double x, double y, float alpha, float radius, float textSize) {
            this.x = x;
            this.y = y;
            this.alpha = alpha;
            this.radius = radius;
            this.textSize = textSize;
            // Circles starting above three quarters of labelRadius begin shrinking and the others
            // growing; with labelRadius 40, the 30 px circle is not above 30, so it grows.
            if (radius > labelRadius * 0.75) {
                expanding = false;
            } else {
                expanding = true;
            }
        }

        @Override
        public String toString() {
            return "Point:[" + x + "," + y + "]";
        }
    }
}
