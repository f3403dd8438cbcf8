/*
 * Package-private helpers that test whether a view can still scroll up and clamp int or float
 * values to a range.
 */
package net.evtatec.widget.parallaxrefresh;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;

class Utils {

    /**
     * Set different values depending on the system version
     * @param view scroll view.
     * @return is can scroll.
     */
    static boolean canChildScrollUp(View view) {
        boolean can = false;
        // A null view gives false.
        if (view != null){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Below API 14 an AbsListView counts as scrollable up when it has children and
                // either its first visible position is past 0 or its top child sits above the top
                // padding.
                if (view instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) view;
                    can = absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < absListView.getPaddingTop());
                } else {
                    // Other views also count when their own scrollY is above 0.
                    can =  ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
                }
            } else {
                // From API 14 the direction check alone decides; -1 asks about scrolling upward.
                can = ViewCompat.canScrollVertically(view, -1);
            }
        }
        return can;
    }

    static int minMax(int val,int min,int max){
        // Expects min <= max; otherwise min wins, e.g. minMax(5, 10, 0) returns 10.
        return Math.max(min,Math.min(val,max));
    }

    static float minMax(float val,float min,float max){
        return Math.max(min,Math.min(val,max));
    }

}
