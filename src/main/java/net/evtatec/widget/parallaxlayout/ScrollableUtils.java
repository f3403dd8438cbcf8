/*
 * Estimates an AbsListView's vertical scroll offset and clamps a float to a range.
 */
package net.evtatec.widget.parallaxlayout;

import android.view.View;
import android.widget.AbsListView;

public final class ScrollableUtils {

    public static int getAbsListViewScrollY(AbsListView view, int headerViewCount, int headerHeight){
        View item = view.getChildAt(0);
        if(item != null){
            int first = view.getFirstVisiblePosition();
            // Assumes equal row heights: first 3, rows 100 high, top child at -20, headerHeight 50
            // gives 50 + 20 + 300 = 370.
            return (first >= headerViewCount ? headerHeight : 0 ) + (-item.getTop()) + (item.getHeight() * first);
        }
        // No child views, as in an empty list, reports 0.
        return 0;
    }

    public static float clamp(float n, float min, float max) {
        return Math.max(Math.min(n, max), min);
    }

}
