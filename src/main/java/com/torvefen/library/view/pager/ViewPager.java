package com.torvefen.library.view.pager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's ViewPager, built on the support library one.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
