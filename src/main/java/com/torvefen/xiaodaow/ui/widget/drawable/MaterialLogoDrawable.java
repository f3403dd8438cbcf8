/*
 * Draws a logo of a sweep-gradient ring around an icon path, over a rounded-rectangle background,
 * and can spin the ring with an endlessly repeating animator. The outer drawable turns the
 * requested dp size into pixels and forwards alpha, color filter, bounds and style setters to the
 * inner Ring, which holds all geometry and paints. Ring redraw requests travel through mCallback
 * back to this drawable's invalidateSelf. Bounds must be set before drawing, because
 * onBoundsChange computes the sizes the ring uses, and the gradient is rebuilt lazily after bounds
 * or colors change.
 */
package com.torvefen.xiaodaow.ui.widget.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.torvefen.library.drawable.Utils;

public class MaterialLogoDrawable extends Drawable implements Animatable {

    /**
     * Linear timing gives a constant angular speed, so the ring turns evenly with no easing at the
     * ends of each turn.
     */
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Length in milliseconds of one animator cycle, that is, one full turn of the ring.
     */
    private static final int ANIMATION_DURATION = 800;
    /**
     * Size in dp used by the one-argument constructor; at density 2.0 this gives an intrinsic size
     * of 92 by 92 pixels.
     */
    static final float DEFAULT_SIZE = 46.0f;

    private Ring mRing;
    private ValueAnimator mRotationAnimator;

    private float mWidth;
    private float mHeight;

    /**
     * Lets Ring ask for a redraw without holding the outer drawable; the Drawable argument is
     * ignored, and Ring passes null.
     */
    final Callback mCallback = new Callback() {
        @Override
        public void invalidateDrawable(Drawable d) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable d, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable d, Runnable what) {
            unscheduleSelf(what);
        }
    };

    public MaterialLogoDrawable(Resources resources) {
        this(resources, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    /**
     * Width and height are in dp and are multiplied by the screen density. mRing must exist before
     * setupAnimators, because the update listener captures it.
     */
    public MaterialLogoDrawable(Resources resources, float width, float height) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        final float screenDensity = metrics.density;
        mWidth = width * screenDensity;
        mHeight = height * screenDensity;

        mRing = new Ring(mCallback);
        setupAnimators();
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        mRing.draw(canvas, bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        mRing.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return mRing.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mRing.setColorFilter(colorFilter);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) mHeight;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * From here on the intrinsic size reports the bounds in pixels rather than the dp size given
     * to the constructor.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mWidth = bounds.width();
        mHeight = bounds.height();

        mRing.onBoundsChange(bounds);
    }

    @Override
    public boolean isRunning() {
        return mRotationAnimator.isRunning();
    }

    @Override
    public void start() {
        mRotationAnimator.start();
    }

    /**
     * The rotation is reset to 0 after cancelling so that a stopped drawable shows the ring at its
     * starting angle; setRotation also triggers a redraw.
     */
    @Override
    public void stop() {
        mRotationAnimator.cancel();
        setRotation(0);
    }

    void setRotation(float rotation) {
        mRing.setRotation(rotation);
    }

    private void setupAnimators() {
        final Ring ring = mRing;

        // Each cycle sweeps the value to 360 degrees and repeats forever, so the ring turns one
        // full circle every 800 ms until stop cancels it.
        mRotationAnimator = ValueAnimator.ofFloat(360);
        mRotationAnimator.setDuration(ANIMATION_DURATION);
        mRotationAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        mRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float current = (float) animation.getAnimatedValue();
                ring.setRotation(current);
            }
        });
    }

    public void setRingColors(@ColorInt int... colors) {
        mRing.setRingColors(colors);
    }


    /**
     * round is used as both the x and the y corner radius of the background rectangle.
     */
    public void setBackgroundColor(float round, @ColorInt int color) {
        mRing.setBackgroundColor(round, color);
    }

    public void setIconColor(@ColorInt int color) {
        mRing.setIconColor(color);
    }

    public void setRingPadding(float p) {
        mRing.setRingPadding(p);
    }

    public void setRingWidth(float w) {
        mRing.setRingWidth(w);
    }

    public void setOverParallax(float v) {
        mRing.setOverParallax(v);
    }

    public void setPadding(float p) {
        mRing.setPadding(p);
    }

    private class Ring {

        /**
         * Default for the icon paint, the ring paint and both ends of the default gradient.
         */
        static final int DEFAULT_COLOR = 0xFF36D68E;

        // Bounds
        private final RectF mIconBounds = new RectF();
        private final RectF mRingBounds = new RectF();
        /**
         * Always covers the whole drawable bounds; it is set in onBoundsChange.
         */
        private final RectF mBackground = new RectF();

        /**
         * Smaller side of the bounds; the default ring width, ring padding and over-parallax are
         * all fractions of it.
         */
        private float mMinSize;

        // Size
        private float mRingWidth;
        private float mRingPadding;
        /**
         * Extra inset applied only to the top and bottom of the icon bounds, which makes the icon
         * area shorter than it is wide.
         */
        private float mOverParallax;
        private float mPadding;
        private float mBackgroundRound;

        // Rotation
        private float mRotation;

        // Ring
        private int mAlpha;
        private Shader mRadialGradient;
        private final Paint mIconDPaint;
        private final Paint mRingPaint;
        private final Paint mPaint;
        private Path mIconD;

        /**
         * The first and last colors match, so the sweep gradient has no hard edge where 360
         * degrees meets 0.
         */
        private int[] mRingColors = new int[]{DEFAULT_COLOR, 0xFFE8FDF6, DEFAULT_COLOR};
        private int mIconColor;
        /**
         * Fully transparent, so the background round rect is drawn but invisible until
         * setBackgroundColor is called.
         */
        private int mBackgroundColor = 0;

        private final Callback mCallback;

        public Ring(Callback callback) {
            mCallback = callback;

            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);
            mPaint.setColor(mBackgroundColor);

            mIconDPaint = new Paint();
            mIconDPaint.setStyle(Paint.Style.FILL);
            mIconDPaint.setAntiAlias(true);
            mIconDPaint.setColor(DEFAULT_COLOR);

            mRingPaint = new Paint();
            mRingPaint.setStyle(Paint.Style.STROKE);
            mRingPaint.setAntiAlias(true);
            // mRingWidth is still 0 here; the real stroke width is set in onBoundsChange or
            // setRingWidth.
            mRingPaint.setStrokeWidth(mRingWidth);
            mRingPaint.setColor(DEFAULT_COLOR);

        }

        /**
         * Example with 100 by 100 bounds at the origin and mPadding 0: minSize 100, ring width 5,
         * half-stroke 2.5, ringSize 50, ring bounds 2.5 to 97.5. The icon bounds then run from 15
         * to 85 across and from 18 to 82 down, after the 10 ring padding and the 3 over-parallax.
         */
        public void draw(Canvas c, Rect bounds) {
            c.drawRoundRect(mBackground, mBackgroundRound, mBackgroundRound, mPaint);

            // The stroke is centred on the circle, so insetting by half its width keeps the whole
            // ring inside the padded square.
            float strokeWidth = mRingWidth * 0.5f;
            float ringSize = mMinSize * 0.5f - mPadding;
            mRingBounds.set(
                    bounds.centerX() - ringSize + strokeWidth,
                    bounds.centerY() - ringSize + strokeWidth,
                    bounds.centerX() + ringSize - strokeWidth,
                    bounds.centerY() + ringSize - strokeWidth
            );
            mIconBounds.set(
                    mRingBounds.left + mRingPadding + strokeWidth,
                    mRingBounds.top + mOverParallax + mRingPadding + strokeWidth,
                    mRingBounds.right - mRingPadding - strokeWidth,
                    mRingBounds.bottom - mOverParallax - mRingPadding - strokeWidth
            );

            // Only the ring is rotated; the icon is drawn after the restore so it stays upright.
            final int saveCount = c.save();
            c.rotate(mRotation, bounds.centerX(), bounds.centerY());
            drawRing(c);
            c.restoreToCount(saveCount);

            drawIconD(c);
        }

        private void drawRing(Canvas c) {

            // The gradient is created lazily, centred on the ring at the time of that draw. It is
            // recreated after setRingColors or a bounds change.
            if (mRadialGradient == null) {
                mRadialGradient = new SweepGradient(mRingBounds.centerX(), mRingBounds.centerY(), mRingColors, null);
                mRingPaint.setShader(mRadialGradient);
            }
            c.drawCircle(mRingBounds.centerX(), mRingBounds.centerY(), Math.min(mRingBounds.width(), mRingBounds.height()) * 0.5f, mRingPaint);
        }

        /**
         * The outer callback ignores the drawable argument, so null is passed.
         */
        private void invalidateSelf() {
            mCallback.invalidateDrawable(null);
        }

        public float getRotation() {
            return mRotation;
        }

        public void setRotation(float rotation) {
            mRotation = rotation;
            invalidateSelf();
        }

        /**
         * Overwrites any ring width, ring padding or over-parallax set earlier through the
         * setters; mPadding is kept.
         */
        public void onBoundsChange(Rect bounds) {
            mBackground.set(bounds);
            mRadialGradient = null;

            mMinSize = (float) Math.min(bounds.width(), bounds.height());
            mRingWidth = mMinSize * 0.05f;
            mRingPaint.setStrokeWidth(mRingWidth);

            mOverParallax = mMinSize * 0.03f;
            mRingPadding = mMinSize * 0.1f;
        }

        /**
         * The background paint is not filtered, only the icon and ring paints.
         */
        public void setColorFilter(ColorFilter colorFilter) {
            mIconDPaint.setColorFilter(colorFilter);
            mRingPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        /**
         * One path is reused across frames, and reset clears the previous frame's contours before
         * the icon is drawn again.
         */
        private void drawIconD(Canvas c) {
            // Reset the path
            if (mIconD == null) {
                mIconD = new Path();
                // With even-odd filling, contours that overlap leave unfilled holes.
                mIconD.setFillType(Path.FillType.EVEN_ODD);
            } else {
                mIconD.reset();
            }
            Utils.drawLogoD(c, mIconD, mIconBounds, mIconDPaint);
        }


        /**
         * mAlpha is stored only for getAlpha; the background paint keeps the alpha of its own
         * color.
         */
        public void setAlpha(int alpha) {
            mAlpha = alpha;
            mIconDPaint.setAlpha(alpha);
            mRingPaint.setAlpha(alpha);
            invalidateSelf();
        }

        public int getAlpha() {
            return mAlpha;
        }

        public void setRingColors(@ColorInt int... colors) {
            mRingColors = colors;
            // The gradient is recreated on the next draw, centred on the ring bounds of that draw.
            mRadialGradient = null;
            invalidateSelf();
        }

        public void setBackgroundColor(float round, @ColorInt int color) {
            mBackgroundColor = color;
            mBackgroundRound = round;
            mPaint.setColor(mBackgroundColor);
            invalidateSelf();
        }

        public void setIconColor(@ColorInt int color) {
            mIconColor = color;
            mIconDPaint.setColor(mIconColor);
            invalidateSelf();
        }

        /**
         * Like setRingWidth and setOverParallax, this value lasts only until the next bounds
         * change recomputes it.
         */
        public void setRingPadding(float p) {
            mRingPadding = p;
            invalidateSelf();
        }

        public void setRingWidth(float w) {
            mRingWidth = w;
            mRingPaint.setStrokeWidth(mRingWidth);
            invalidateSelf();
        }

        public void setOverParallax(float v) {
            mOverParallax = v;
            invalidateSelf();
        }

        /**
         * Shrinks the ring's half-size, measured from the centre of the bounds, by p on every
         * side.
         */
        public void setPadding(float p) {
            mPadding = p;
            invalidateSelf();
        }
    }

}
