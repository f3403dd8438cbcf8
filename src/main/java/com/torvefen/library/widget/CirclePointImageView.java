/*
 * CircleImageView that draws a filled red dot over its top-right corner after the image, unless
 * the dot is hidden. The dot radius comes from the circle_point_radius dimension resource and is
 * loaded together with the paint in init.
 */
package com.torvefen.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.torvefen.library.R;

/**
 * 带红点的ImageView
 *
 */

public class CirclePointImageView extends CircleImageView {

    Paint myPaint;

    public CirclePointImageView(Context context) {
        super(context);
        init();
    }

    public CirclePointImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CirclePointImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    private float mPointRadius = 0;
    private boolean isDotsShow = true;

    private void init() {
        myPaint = new Paint();
        myPaint.setAntiAlias(true);
        myPaint.setColor(Color.rgb(255, 62, 62));

        mPointRadius = getContext().getResources().getDimension(R.dimen.circle_point_radius);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Putting the center one radius in from the top and right edges makes the dot touch both
        // edges. For example, width 100 and radius 8 give a center at (92, 8).
        float cx = mPointRadius;
        float cy = mPointRadius;

        if (isDotsShow) {
            canvas.drawCircle(width - cx, cy, mPointRadius, myPaint);
        }
    }

    /**
     * This only sets the flag, so the change shows on the next draw pass.
     */
    public void setDotsVisibility(boolean isShow) {
        this.isDotsShow = isShow;
    }


}
