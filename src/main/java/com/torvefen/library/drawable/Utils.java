/*
 * Traces a logo outline into a caller-supplied Path scaled to any rectangle, then fills it on the
 * canvas. Every point is a fraction of the bounds' width or height offset by its left or top, so
 * the shape stretches with the rectangle. The path starts on the bounding oval, follows an arc,
 * continues with quadratic curves and straight lines, and finishes back at its start. The path
 * should be empty on entry; PlaceholderDrawable resets it before each call.
 */
package com.torvefen.library.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class Utils {
    public static void drawLogoD(Canvas canvas, Path mIconD, RectF bounds, Paint paint) {
        float startAngle = 195;
        float sweepAngle = -320;

        final float leftOffset = bounds.left;
        final float topOffset = bounds.top;

        // The start point lies on the oval of bounds at startAngle, which is exactly where arcTo
        // begins, so the arc attaches with no extra connecting segment.
        final float nX = (float) (bounds.centerX() + (bounds.width() / 2) * Math.cos(Math.toRadians(startAngle)));
        final float nY = (float) (bounds.centerY() + (bounds.height() / 2) * Math.sin(Math.toRadians(startAngle)));

        mIconD.moveTo(nX, nY);
        // A negative sweep runs counter-clockwise, so the arc ends at 195 - 320 = -125 degrees.
        mIconD.arcTo(bounds, startAngle, sweepAngle);

        // Worked example for bounds (85, 40, 115, 60): qX1 = 30*0.88 + 85 = 111.4 and qY1 = 20*0.1
        // + 40 = 42.
        final float qX1 = bounds.width() * 0.88f + leftOffset;
        final float qY1 = bounds.height() * 0.1f + topOffset;
        final float qX2 = bounds.width() * 0.83f + leftOffset;
        final float qY2 = bounds.centerY();
        final float qX3 = bounds.width() * 0.78f + leftOffset;
        final float qY3 = bounds.height() * 0.75f + topOffset;
        final float qX4 = bounds.width() * 0.52f + leftOffset;
        final float qY4 = bounds.height() * 0.75f + topOffset;

        mIconD.quadTo(qX1, qY1, qX2, qY2);
        mIconD.quadTo(qX3, qY3, qX4, qY4);

        final float lX1 = bounds.width() * 0.25f + leftOffset;
        final float lY1 = bounds.height() * 0.74f + topOffset;
        mIconD.lineTo(lX1, lY1);

        final float lX2 = bounds.width() * 0.34f + leftOffset;
        final float lY2 = bounds.height() * 0.44f + topOffset;
        mIconD.lineTo(lX2, lY2);

        final float lX3 = bounds.centerX();
        final float lY3 = bounds.height() * 0.42f + topOffset;
        mIconD.lineTo(lX3, lY3);

        final float lX4 = bounds.width() * 0.45f + leftOffset;
        final float lY4 = bounds.height() * 0.59f + topOffset;
        mIconD.lineTo(lX4, lY4);

        final float lX5 = bounds.width() * 0.58f + leftOffset;
        final float lY5 = bounds.height() * 0.59f + topOffset;
        mIconD.lineTo(lX5, lY5);

        final float qX5 = bounds.width() * 0.6f + leftOffset;
        final float qY5 = bounds.height() * 0.58f + topOffset;
        final float qX6 = bounds.width() * 0.65f + leftOffset;
        final float qY6 = bounds.centerY();
        mIconD.quadTo(qX5, qY5, qX6, qY6);

        final float qX7 = bounds.width() * 0.73f + leftOffset;
        final float qY7 = bounds.height() * 0.33f + topOffset;
        final float qX8 = bounds.centerX();
        final float qY8 = bounds.height() * 0.28f + topOffset;
        mIconD.quadTo(qX7, qY7, qX8, qY8);

        final float qX9 = bounds.width() * 0.25f + leftOffset;
        final float qY9 = bounds.height() * 0.25f + topOffset;
        // The last curve ends at the start point, so the outline closes without an explicit close
        // call.
        mIconD.quadTo(qX9, qY9, nX, nY);

        canvas.drawPath(mIconD, paint);
    }
}
