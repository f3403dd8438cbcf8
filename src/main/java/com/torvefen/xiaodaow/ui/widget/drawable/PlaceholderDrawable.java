/*
 * Paints a placeholder: a filled rectangle over the whole bounds, a circle at its center, and a
 * logo shape that Utils.drawLogoD fills inside a smaller icon box. onBoundsChange works out all
 * the geometry and draw only reads it. Bounds must therefore be set before the first draw, because
 * mBackgroundBounds is null until then. The color setters recolor one paint and invalidate, while
 * setOverParallax and setIconRatio recompute the geometry from the current bounds. Alpha and the
 * color filter go to all three paints alike.
 */
package com.torvefen.xiaodaow.ui.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public class PlaceholderDrawable extends Drawable{


    /**
     * DEFAULT_BACKGROUND and DEFAULT_ICON_BACKGROUND hold the same value, so with the no-argument
     * constructor the circle is the same color as the rectangle behind it.
     */
    static final int DEFAULT_BACKGROUND = 0xfff4f4f4;
    static final int DEFAULT_ICON_COLOR = 0xffe8e8e8;
    static final int DEFAULT_ICON_BACKGROUND = 0xfff4f4f4;

    private final Paint mBackgroundPaint = new Paint();
    private final Paint mIconPaint = new Paint();
    private final Paint mIconBackgroundPaint = new Paint();

    private RectF mBackgroundBounds;
    private RectF mIconBounds;
    private float mIconRadius;
    private float mIconPadding;
    /**
     * The path is reused between draws and created lazily with EVEN_ODD fill, so regions covered
     * by overlapping parts of the logo outline stay unfilled.
     */
    private Path mIconD;

    /**
     * This many pixels are trimmed from both the top and the bottom of the icon box, so the box is
     * 2 * mOverParallax shorter than it is wide.
     */
    private float mOverParallax = 5f;
    private float mIconRatio = .5f;

    private int mBackgroundColor;
    private int mIconColor;
    private int mIconBackground;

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
        canvas.drawRect(mBackgroundBounds, mBackgroundPaint);
        canvas.drawCircle(mBackgroundBounds.centerX(), mBackgroundBounds.centerY(), mIconRadius + mIconPadding, mIconBackgroundPaint);

        // drawLogoD appends to the path, so the path is reset on every later draw; without the
        // reset, each frame would add another copy of the outline.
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

        // Example for 200x100 bounds with the default ratio 0.5 and parallax 5: the smaller side
        // is 100, the padding is 10 and the radius is 100*0.5*0.5-10 = 15. That gives a circle of
        // radius 25 and an icon box 30 wide and 20 high. A ratio below 0.2 makes the radius
        // negative.
        final float mMinSize = Math.min(mBackgroundBounds.width(), mBackgroundBounds.height());
        mIconPadding =  mMinSize * 0.1f; // padding is 10% of size
        mIconRadius = mMinSize * mIconRatio * 0.5f - mIconPadding;

        mIconBounds = new RectF(
                mBackgroundBounds.centerX() - mIconRadius,
                mBackgroundBounds.centerY() - mIconRadius + mOverParallax,
                mBackgroundBounds.centerX() + mIconRadius,
                mBackgroundBounds.centerY() + mIconRadius - mOverParallax);

        super.onBoundsChange(bounds);
        invalidateSelf();
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        // Before the first bounds change this returns -2; after that it reports the current bounds
        // width, truncated to an int.
        return (int) (mBackgroundBounds != null ? mBackgroundBounds.width() : -2);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (mBackgroundBounds != null ? mBackgroundBounds.height() : -2);
    }

    @Override
    public void setAlpha(int alpha) {
        mBackgroundPaint.setAlpha(alpha);
        mIconPaint.setAlpha(alpha);
        mIconBackgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mBackgroundPaint.setColorFilter(cf);
        mIconPaint.setColorFilter(cf);
        mIconBackgroundPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
        mBackgroundPaint.setColor(mBackgroundColor);
        invalidateSelf();
    }

    public void setIconColor(int iconColor) {
        this.mIconColor = iconColor;
        mIconPaint.setColor(mIconColor);
        invalidateSelf();
    }

    public void setOverParallax(float overParallax) {
        this.mOverParallax = overParallax;
        onBoundsChange(getBounds());
    }

    /**
     * mIconRatio scales the smaller side before the padding is subtracted (see the example in
     * onBoundsChange); the recompute also calls invalidateSelf.
     */
    public void setIconRatio(float iconRatio) {
        this.mIconRatio = iconRatio;
        onBoundsChange(getBounds());
    }

    public void setIconBackground(int iconBackground) {
        this.mIconBackground = iconBackground;
        mIconBackgroundPaint.setColor(mIconBackground);
        invalidateSelf();
    }
}
