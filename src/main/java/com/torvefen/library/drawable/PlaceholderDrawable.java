/*
 * Placeholder image drawable made of a flat background rectangle, a filled circle centered on it,
 * and a logo shape that Utils.drawLogoD paints inside the circle. onBoundsChange derives all
 * geometry from the smaller side of the bounds, and draw only reads it. Since mBackgroundBounds
 * starts null, draw must not run before bounds are set. Color setters update one Paint and redraw,
 * while setOverParallax and setIconRatio change geometry and so rerun onBoundsChange on the
 * current bounds.
 */
package com.torvefen.library.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public class PlaceholderDrawable extends Drawable {

    /**
     * The background and icon-background defaults are equal, so by default the circle blends into
     * the background and only the icon stands out.
     */
    static final int DEFAULT_BACKGROUND = 0xFFF4F4F4;
    static final int DEFAULT_ICON_BACKGROUND = 0xFFF4F4F4;
    static final int DEFAULT_ICON_COLOR = 0xFFE8E8E8;

    private final Paint mBackgroundPaint = new Paint();

    private final Paint mIconPaint = new Paint();

    private final Paint mIconBackgroundPaint = new Paint();

    private RectF mBackgroundBounds;

    private RectF mIconBounds;

    /**
     * Kept between draws so that every frame reuses one Path, which is created lazily on the first
     * draw.
     */
    private Path mIconD;

    private int mBackgroundColor;

    private int mIconColor;

    private int mIconBackground;

    private float mIconRadius;

    private float mIconPadding;

    /**
     * Pixels trimmed from both the top and the bottom of the icon bounds. This shrinks the icon's
     * height by twice this value without moving its center.
     */
    private float mOverParallax = 5.f; //偏移量

    private float mIconRatio = 0.5f; //0.5倍

    public PlaceholderDrawable() {
        this(DEFAULT_BACKGROUND, DEFAULT_ICON_COLOR, DEFAULT_ICON_BACKGROUND);
    }

    public PlaceholderDrawable(@ColorInt int background, @ColorInt int iconColor, @ColorInt int ionBackground) {
        mBackgroundColor = background;
        mIconColor = iconColor;
        mIconBackground = ionBackground;

        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mIconPaint.setColor(mIconColor);
        mIconPaint.setAntiAlias(true);
        mIconPaint.setStyle(Paint.Style.FILL);

        mIconBackgroundPaint.setColor(mIconBackground);
        mIconBackgroundPaint.setAntiAlias(true);
        mIconBackgroundPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void draw(Canvas canvas) {
        // Layers are painted in the order background, circle, icon, so each one covers the
        // previous.
        canvas.drawRect(mBackgroundBounds, mBackgroundPaint);

            canvas.drawCircle(mBackgroundBounds.centerX(), mBackgroundBounds.centerY(), mIconRadius + mIconPadding, mIconBackgroundPaint);

            // reset clears the previous frame's contours; without it each draw would append
            // another copy of the outline. EVEN_ODD leaves unfilled any region the outline wraps
            // an even number of times.
            if (mIconD == null) {
                mIconD = new Path();
                mIconD.setFillType(Path.FillType.EVEN_ODD);
            } else {
                mIconD.reset();
            }

            Utils.drawLogoD(canvas, mIconD, mIconBounds, mIconPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mBackgroundBounds = new RectF(bounds);
        // Worked example for 200x100 bounds: size is 100, padding 10, and radius 100*0.5*0.5-10 =
        // 15. The circle's radius is then 25, and mIconBounds is (85, 40, 115, 60), which is 30
        // wide and 20 high after the 5-pixel parallax.
        final float size = Math.min(mBackgroundBounds.width(), mBackgroundBounds.height());

        mIconPadding = size * 0.1f;

        // The radius equals size*(ratio/2 - 0.1), so it is positive only when the ratio exceeds
        // 0.2.
        mIconRadius = (size * mIconRatio * 0.5f) - mIconPadding;

        mIconBounds = new RectF(
                mBackgroundBounds.centerX() - mIconRadius,
                mBackgroundBounds.centerY() - mIconRadius + mOverParallax,
                mBackgroundBounds.centerX() + mIconRadius,
                mBackgroundBounds.centerY() + mIconRadius - mOverParallax
        );
        super.onBoundsChange(bounds);
        invalidateSelf();
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        // Reports the width of the last bounds once they are set, and -2 before onBoundsChange has
        // run.
        return mBackgroundBounds != null ? (int)mBackgroundBounds.width() : -2;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBackgroundBounds != null ? (int) mBackgroundBounds.height() : -2;
    }

    @Override
    public void setAlpha(int i) {
        mBackgroundPaint.setAlpha(i);
        mIconPaint.setAlpha(i);
        mIconBackgroundPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBackgroundPaint.setColorFilter(colorFilter);
        mIconPaint.setColorFilter(colorFilter);
        mIconBackgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT, since the colors and alpha on the paints may be partly transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public void setBackgroundColor(@ColorInt int color) {
        mBackgroundColor = color;
        mBackgroundPaint.setColor(mBackgroundColor);
        invalidateSelf();
    }

    public void setIconColor(@ColorInt int color) {
        mIconColor = color;
        mIconPaint.setColor(mIconColor);
        invalidateSelf();
    }

    /**
     * The new offset only reaches mIconBounds when geometry is recomputed from the current bounds;
     * onBoundsChange also calls invalidateSelf.
     */
    public void setOverParallax(float parallax) {
        mOverParallax = parallax;
        //trigger onBoundsChange
        onBoundsChange(getBounds());
    }

    /**
     * Recomputes padding, radius and icon bounds. A ratio at or below 0.2 gives a zero or negative
     * radius.
     */
    public void setIconRatio(float ratio) {
        mIconRatio = ratio;
        onBoundsChange(getBounds());
    }

    public void setIconBackground(int color) {
        mIconBackground = color;
        mIconBackgroundPaint.setColor(mIconBackground);
        invalidateSelf();
    }
}
