/*
 * Callback that receives the list whenever a footer handler decides more items must be fetched.
 */
package com.torvefen.xiaodaow.ui.view.list.listener;

import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public interface OnLoadMoreListener {

    public void onLoadMore(LoadMoreListView loadMoreListView);
}
