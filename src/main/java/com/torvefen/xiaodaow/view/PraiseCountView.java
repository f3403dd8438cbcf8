/*
 * Draws a count as centred text inside a stroked circle and hides itself when the count is zero or
 * less. setMsgCount picks the text and visibility, then schedules a redraw; increment adds one and
 * goes through the same path. onMeasure sizes the view to the circle's diameter unless the parent
 * gives an exact size.
 */
package com.torvefen.xiaodaow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.teldenex.framework.core.utils.ScaleController;
import com.torvefen.xiaodaow.utils.CommonUtils;

@SuppressLint("DrawAllocation")
public class PraiseCountView extends View {

    /**
     * The colours are read only in initPaints, so changing these public fields later does not
     * change the paints.
     */
    public int circleColor = 0xffe6e6e6;
    public int textColor = 0xff4b4b4b;
    private Paint circlePaint;
    private Paint textPaint;
    private float circleRadius = 15;
    public String text = "00";
    public int count = 0;
    private float textSize = 15;

    public PraiseCountView(Context context) {
        super(context);
        initPaints();
    }

    public PraiseCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PraiseCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ScaleController.peekInstance().scaleView(this);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // Radius and text size start as dp values and are turned into pixels once, here.
        circleRadius = CommonUtils.dpToPx(getContext(), circleRadius);
        textSize = CommonUtils.dpToPx(getContext(), textSize);
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        // The view starts hidden until setMsgCount receives a positive count.
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED both use the diameter; for example, a 15dp radius at density 2
        // gives 60 px.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = (int) (2 * circleRadius);
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = (int) (2 * circleRadius);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this sum is too. For example, ascent -14 and descent 4 give -10,
        // and with no leading the baseline sits 5 px below the centre.
        float textHeight = fm.descent + fm.ascent;
        float offHeight = textHeight + fm.leading;
        float textWidth = textPaint.measureText(text);
        canvas.drawText(text, getWidth() / 2 - textWidth / 2, getHeight() / 2 + Math.abs(offHeight / 2), textPaint);
    }

    public void setMsgCount(int count) {
        this.count = count;
        // Zero and negative counts hide the view; 1 to 99 show the digits; 100 or more shows
        // "+99".
        if (count <= 0) {
            setVisibility(INVISIBLE);
            text = "" + count;
        } else if (count > 0 && count < 100) {
            setVisibility(VISIBLE);
            text = "" + count;
        } else {
            setVisibility(VISIBLE);
            text = "+99";
        }
        // postInvalidate lets this method be called from a non-UI thread.
        postInvalidate();
    }

    public void increment(){
        count++;
        setMsgCount(count);
    }
}
