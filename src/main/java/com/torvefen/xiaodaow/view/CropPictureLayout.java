package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A picture to crop with the square crop frame drawn over its middle.
 */
public class CropPictureLayout extends FrameLayout {

    private final ImageView mImageView;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();

    public CropPictureLayout(Context context) {
        this(context, null);
    }

    public CropPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mFramePaint.setColor(0xFFFFFFFF);
        mShadePaint.setColor(0x99000000);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int side = Math.min(w, h);
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        // the part outside the frame is shaded
        canvas.drawRect(0, 0, w, top, mShadePaint);
        canvas.drawRect(0, top + side, w, h, mShadePaint);
        canvas.drawRect(0, top, left, top + side, mShadePaint);
        canvas.drawRect(left + side, top, w, top + side, mShadePaint);
        canvas.drawRect(left, top, left + side, top + side, mFramePaint);
    }
}
