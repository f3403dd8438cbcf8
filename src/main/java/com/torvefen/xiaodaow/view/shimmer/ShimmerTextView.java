package com.torvefen.xiaodaow.view.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text with a light band sweeping across it again and again. Touches on the text are told to
 * the OnTextTouchListener.
 */
public class ShimmerTextView extends TextView {

    public interface OnTextTouchListener {
        void onTextTouch(MotionEvent event);
    }

    private static final long SWEEP_MILLIS = 1500;

    private LinearGradient mGradient;
    private final Matrix mMatrix = new Matrix();
    private long mStartTime = -1;
    private OnTextTouchListener mOnTextTouchListener;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextTouchListener(OnTextTouchListener listener) {
        mOnTextTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnTextTouchListener != null) {
            mOnTextTouchListener.onTextTouch(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        mGradient = new LinearGradient(-w, 0, 0, 0,
                new int[]{color, 0xFFFFFFFF, color}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(mGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGradient != null) {
            long now = System.currentTimeMillis();
            if (mStartTime < 0) {
                mStartTime = now;
            }
            float progress = ((now - mStartTime) % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
            mMatrix.setTranslate(2 * getWidth() * progress, 0);
            mGradient.setLocalMatrix(mMatrix);
        }
        super.onDraw(canvas);
        if (mGradient != null) {
            postInvalidateDelayed(30);
        }
    }
}
