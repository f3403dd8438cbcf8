/*
 * Extends ListView so that it asks a listener for more rows once the user settles or flings at the
 * end of the list, showing a footer while the load runs. It registers itself as its own scroll
 * listener and forwards both scroll callbacks to an optional PauseOnScrollListener. onScroll
 * decides whether loading is enabled from how the rows fill the screen, onScrollStateChanged shows
 * the footer, sets the loading flag and calls the listener, and the caller must call
 * onLoadComplete to hide the footer and allow the next load.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torvefen.xiaodaow.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener{

    public interface OnLoadMoreListener {
        public void onLoadMore(LoadMoreListView sender);
    }

    private OnLoadMoreListener loadMoreListener;
    private PauseOnScrollListener pauseOnScrollListener;
    private View footerView;
    private int footerHeight;
    private boolean loadMoreEnabled = false;
    private boolean loading         = false;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void init() {
        // A ListView holds one scroll listener, so setting another through setOnScrollListener
        // would replace this one and stop loading; image-loader pausing goes through
        // setOnPauseOnScrollListener instead.
        super.setOnScrollListener(this);
        addFooterView2();
    }

    public void setOnPauseOnScrollListener(PauseOnScrollListener listener) {
        pauseOnScrollListener = listener;
    }

    private void addFooterView2() {
        footerView = View.inflate(getContext(), R.layout.listview_refreshable_food, null);
        // A spec of 0 is UNSPECIFIED in both axes, so this yields the footer's natural height; a
        // top padding of minus that height keeps the footer in the list but hidden.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView);
    }

    /**
     * Hides the footer and clears the flag; until this is called no further onLoadMore fires.
     */
    public void onLoadComplete() {
        loading = false;
        footerView.setPadding(0, -footerHeight, 0, 0);
    }

    public void onLoadStart(){
        
    }
    
    public void onLoadFinish(){
        
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (pauseOnScrollListener != null) {
            pauseOnScrollListener.onScrollStateChanged(view, scrollState);
        }

        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && loadMoreEnabled) {
            int position = getLastVisiblePosition();
            // getCount includes the footer, so the check passes only when the footer row is the
            // last visible item, e.g. 20 rows give a count of 21 and need position 20.
            if (position == getCount() - 1 && !loading) {
                // The footer is shown and the flag set even with no listener attached, so it stays
                // visible until onLoadComplete.
                footerView.setPadding(0, 0, 0, 0);
                loading = true;
                if (loadMoreListener != null)
                    loadMoreListener.onLoadMore(this);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pauseOnScrollListener != null) {
            pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            setIsLoadMore(false);
        } else {
            // Loading is allowed only when the items overflow the screen; totalItemCount counts
            // the footer too, e.g. 3 rows plus the footer all visible give 4 > 4, false, so a
            // short list never loads more.
            if (totalItemCount > visibleItemCount) {
                setIsLoadMore(true);
            } else {
                setIsLoadMore(false);
            }
        }

    }

    public void setIsLoadMore(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }
}
