/*
 * Extends GridView so that it measures all of its rows and takes its full content height instead
 * of scrolling, for use inside a scrolling parent.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 设置高度足够大
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // With AT_MOST, GridView sums its rows up to the limit; the shift keeps the size inside
        // the 30 bits a MeasureSpec holds beside its mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
