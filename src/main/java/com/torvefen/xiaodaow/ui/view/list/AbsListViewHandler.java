/*
 * Declares the list operations that screens call on a scrollable list: item click listeners, data
 * refresh, and paging signals for loading more pages.
 */
package com.torvefen.xiaodaow.ui.view.list;

import android.widget.AdapterView;

import com.torvefen.xiaodaow.ui.view.AbsScrollView;

public interface AbsListViewHandler extends AbsScrollView {
    void setOnItemClickListener(AdapterView.OnItemClickListener l);

    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener);

    void notifyDataSetChanged();

    void onLoadData(long currentPage, int currentCount);

    void noMoreData();

    void onCompleteLoadMore();
}
