/*
 * Holds one static helper that appends a logo outline, scaled to the given bounds, to a caller's
 * path and fills it with the given paint. It never clears the path, so PlaceholderDrawable resets
 * the path before each call.
 */
package com.torvefen.xiaodaow.ui.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

final class Utils {

    static void drawLogoD(Canvas canvas, Path mIconD, RectF bounds, Paint paint){
        float startAngle = 195;
        float angle = -320;
        float left = bounds.left;
        float top = bounds.top;
        // The start point sits at 195 degrees on the oval inscribed in the bounds. With Android's
        // y-down angles, that is on the left edge slightly above center, which is also where arcTo
        // begins.
        float startX = (float) (bounds.centerX() + bounds.width()/2 * Math.cos(Math.toRadians(startAngle)));
        float startY = (float) (bounds.centerY() + bounds.height()/2 * Math.sin(Math.toRadians(startAngle)));
        mIconD.moveTo(startX, startY);
        // Sweeping -320 degrees runs counterclockwise and ends at 235 degrees. This leaves a
        // 40-degree gap in the upper left, which the following segments bridge before closing back
        // at the start point.
        mIconD.arcTo(bounds, startAngle, angle);
        // Every remaining point is a fraction of the bounds' width and height measured from the
        // top-left corner, so the shape scales with the box.
        mIconD.quadTo(left + bounds.width() * .88f , top + bounds.height() * .1f, left + bounds.width() * .83f, bounds.centerY());
        mIconD.quadTo(left + bounds.width() * .78f, top + bounds.height() * .75f, left + bounds.width() * .52f, top + bounds.height() * .75f);
        mIconD.lineTo(left + bounds.width() * .25f, top + bounds.height() * .74f);
        mIconD.lineTo(left + bounds.width() * .34f, top + bounds.height() * .44f);
        mIconD.lineTo(bounds.centerX(), top + bounds.height() * .42f);
        mIconD.lineTo(left + bounds.width() * .45f, top + bounds.height() * .59f);
        mIconD.lineTo(left + bounds.width() * .58f, top + bounds.height() * .59f);
        mIconD.quadTo(left + bounds.width() * .6f, top + bounds.height() * .58f, left + bounds.width() * .65f, bounds.centerY());
        mIconD.quadTo(left + bounds.width() * .73f, top + bounds.height() * .33f, bounds.centerX(), top + bounds.height() * .28f);
        mIconD.quadTo(left + bounds.width() * .25f, top + bounds.height() * .25f, startX, startY);
        canvas.drawPath(mIconD, paint);
    }
}
