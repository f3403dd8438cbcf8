package com.teldenex.framework.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that loads more pages at its end; subclasses hide their loading footer in onLoadComplete.
 */
public abstract class AbsFrameworkListView extends ListView {

    public AbsFrameworkListView(Context context) {
        super(context);
    }

    public AbsFrameworkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the list shows its first row from the top, so a pull down may refresh it.
     */
    public boolean canRefresh() {
        if (getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    /**
     * Called when a page asked for by onLoadMore has arrived.
     */
    public void onLoadMoreComplete() {
        onLoadComplete();
    }

    protected abstract void onLoadComplete();
}
