/*
 * Switches between two children declared in XML: the first child is the normal content and the
 * second is the empty view, and exactly one of them is visible at a time.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 只用于管理Guest的页面信息
 */
public class GuestEmptyLayout extends FrameLayout {

    private View mShowView;
    private View mEmptyView;

    public GuestEmptyLayout(Context context) {
        super(context);
    }

    public GuestEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires at least two children in the layout file; with fewer, getChildAt returns null
        // and the show methods would fail.
        mShowView = getChildAt(0);
        mEmptyView = getChildAt(1);
    }

    public void showNormalStatus(){
        mShowView.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
    }

    public void showEmptyStatus(){
        mShowView.setVisibility(GONE);
        mEmptyView.setVisibility(VISIBLE);
    }
}
