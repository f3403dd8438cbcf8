package com.torvefen.xiaodaow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.xiaodaow.utils.CommonUtils;

@SuppressLint("DrawAllocation")
public class RingMessageCountView extends View {
    public int strokeColor = Color.WHITE;
    public int textColor = Color.WHITE;
    public String msgText = "00";

    private float radius = 10;
    private float textSize = 8;

    public RingMessageCountView(Context context) {
        super(context);
        initPaints();
    }

    public RingMessageCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RingMessageCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private Paint strokePaint;
    private Paint textPaint;

    private void initPaints() {
        radius = CommonUtils.dpToPx(getContext(), radius);
        textSize = CommonUtils.dpToPx(getContext(), textSize);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth, mHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = widthMode != MeasureSpec.UNSPECIFIED ? (int) (radius * 2) : widthSize;
        mHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : (int) (radius * 2);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        canvas.drawCircle(w / 2, h / 2, radius, strokePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float fontWidth = textPaint.measureText(msgText);
        float fontHeight = metrics.leading + (metrics.ascent + metrics.descent);
        canvas.drawText(msgText, w / 2 - fontWidth / 2, h / 2 + Math.abs(fontHeight / 2), textPaint);
    }

    public void setMsgCount(int count) {
        if (count <= 0) {
            setVisibility(View.INVISIBLE);
            msgText = count + "";
        } else if (count > 0 && count < 100) {
            setVisibility(View.VISIBLE);
            msgText = count + "";
        } else {
            setVisibility(View.VISIBLE);
            msgText = "+99";
        }
        postInvalidate();
    }

}
