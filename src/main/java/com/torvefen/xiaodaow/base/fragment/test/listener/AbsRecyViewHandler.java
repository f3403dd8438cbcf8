/*
 * Load-more control that a paged list exposes to its owning fragment, which gets it through
 * getListView.
 */
package com.torvefen.xiaodaow.base.fragment.test.listener;

public interface AbsRecyViewHandler {

    void setOnLoadMoreLimit(int mOffest);

    void LoadMoreAfter();

    void noMoreData();
}
