package com.teldenex.framework.core.inter;

import com.teldenex.framework.core.view.AbsFrameworkListView;

/**
 * Told when a list scrolled to its end and the next page should load.
 */
public interface LoadMoreHandler {
    void onLoadMore(AbsFrameworkListView listView);
}
