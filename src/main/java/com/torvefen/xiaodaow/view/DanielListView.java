package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh, load-more list of the "my activities" pages.
 */
public class DanielListView extends PullRefreshListView {

    public DanielListView(Context context) {
        super(context);
    }

    public DanielListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanielListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
