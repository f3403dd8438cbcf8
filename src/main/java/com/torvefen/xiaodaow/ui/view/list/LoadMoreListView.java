/*
 * Wraps ListView so that paging ("load more") behaviour lives in a pluggable FooterHandler. The
 * view registers itself as its own scroll listener. It forwards each scroll event first to any
 * listener the caller set, then to the handler. Paging calls such as onLoadData, noMoreData and
 * removeLoadMore pass straight to the handler together with this list. A DefaultFooterHandler is
 * installed during construction and can be swapped with setFooterHandler.
 */
package com.torvefen.xiaodaow.ui.view.list;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.ui.view.list.foot.DefaultFooterHandler;
import com.torvefen.xiaodaow.ui.view.list.foot.FooterHandler;
import com.torvefen.xiaodaow.ui.view.list.listener.OnLoadMoreListener;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener, AbsListViewHandler {
    /**
     * Listener set by callers through setOnScrollListener; it is kept here because the real
     * ListView listener slot is taken by this view.
     */
    private AbsListView.OnScrollListener mOnScrollListenerWrapper;
    private FooterHandler mFooterHandler;

    private boolean mLoadMoreable = true;
    /**
     * When true, every touch on the list first hides the soft keyboard before normal touch
     * handling.
     */
    private boolean mHasHideInput = false;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls the superclass directly, because the overridden setOnScrollListener only stores an
        // outside listener; this keeps the list as the real listener so it can fan events out.
        super.setOnScrollListener(this);
        setFooterHandler(new DefaultFooterHandler(context));
        setFooterDividersEnabled(false);
    }

    public void setFooterHandler(FooterHandler handler){
        mFooterHandler = handler;
        mFooterHandler.attachToList(this);
    }

    public boolean isLoadMoreable() {
        return mLoadMoreable;
    }

    public void setLoadMoreable(boolean loadMoreable) {
        this.mLoadMoreable = loadMoreable;
    }

    public void setHasHideInput(boolean mHasHideInput) {
        this.mHasHideInput = mHasHideInput;
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(mOnScrollListenerWrapper != null){
            mOnScrollListenerWrapper.onScrollStateChanged(view, scrollState);
        }
        if(mFooterHandler != null){
            mFooterHandler.onScrollStateChanged(view, scrollState);
        }
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(mOnScrollListenerWrapper != null){
            mOnScrollListenerWrapper.onScroll(view, firstVisibleItem,visibleItemCount,totalItemCount);
        }
        if(mFooterHandler != null){
            mFooterHandler.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Replaces rather than adds: only one outside listener is kept, and it receives each event
     * before the footer handler.
     */
    @Override public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListenerWrapper = l;
    }

    public void removeLoadMore(){
        if(mFooterHandler != null){
            mFooterHandler.removeLoadMore(this);
        }
    }

    @Override public void onLoadData(long currentPage, int currentCount) {
        if(mFooterHandler != null){
            mFooterHandler.onLoadData(this, currentPage, currentCount);
        }
    }

    @Override public void noMoreData() {
        if(mFooterHandler != null){
            mFooterHandler.noMoreData(this);
        }
    }

    @Override public void onCompleteLoadMore() {
    }

    @Override
    public boolean canScrollTop() {
        // True when there is nothing to scroll (no adapter or no rows), or when position 0 is
        // first visible with its top flush at 0; && binds tighter than ||, so the last two tests
        // form one case.
        return getAdapter() == null
                || getAdapter().getCount() == 0
                || getFirstVisiblePosition() == 0
                && getChildAt(0).getTop() == 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only adapters extending BaseAdapter are notified; any other adapter type is left as is.
        if(getAdapter() != null
                && getAdapter() instanceof BaseAdapter){
            ((BaseAdapter)getAdapter()).notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener){
        if(mFooterHandler != null){
            mFooterHandler.setOnLoadMoreListener(loadMoreListener);
        }
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener);
    }

    public void reset(){
        // Casts to reach reset, so it requires the installed handler to be a DefaultFooterHandler.
        if(mFooterHandler != null){
            ((DefaultFooterHandler)mFooterHandler).reset();
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (mHasHideInput) {
            InputMethodUtils.hideMethod(getContext(), this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Scrolls so that the bottom of the row at position lines up with the bottom of the list.
     */
    public void setSelectionFromBottom(int position){
        ListAdapter adapter = getAdapter();
        if(adapter != null){
            View view;
            int height = 0,fromPosition = 0;
            // Walks upward from position, measuring each row unconstrained (a spec of 0 is
            // UNSPECIFIED) plus the divider, until the stack is taller than the list; e.g. list
            // height 1000, rows 300 high with no divider, position 5: sums 300, 600, 900, then
            // 1200 at row 2, so row 2 starts the view.
            for(int i = position; i >= 0; i--){
                view = adapter.getView(i,null,this);
                view.measure(0,0);
                height += view.getMeasuredHeight() + getDividerHeight();
                if(height > getHeight()){
                    fromPosition = i;
                    break;
                }
            }
            // In the example the offset is -(1200 - 1000) = -200, so rows 2 to 5 end exactly at
            // 1000; if the rows never fill the list, fromPosition stays 0 and the offset is
            // positive.
            setSelectionFromTop(fromPosition, -(height - getHeight()));
        }
    }


}
