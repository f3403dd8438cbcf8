/*
 * Contract a list uses to hand off its footer. The list attaches the handler, registers the
 * load-more listener, forwards both scroll callbacks and reports each loaded page with its page
 * index and item count, so the footer can be shown, hidden or removed.
 */
package com.torvefen.xiaodaow.ui.view.list.foot;

import android.widget.AbsListView;
import android.widget.ListView;

import com.torvefen.xiaodaow.ui.view.list.listener.OnLoadMoreListener;

public interface FooterHandler {

    public void attachToList(ListView list);

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener);

    public void onScrollStateChanged(AbsListView view, int scrollState);

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    /**
     * 回调数据并对视图操作
     * @param list
     * @param curPage
     * @param itemCount
     */
    public void onLoadData(ListView list, long curPage, int itemCount);


    public void noMoreData(ListView list);

    public void removeLoadMore(ListView list);
}
