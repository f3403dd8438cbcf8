/*
 * A ListView that adds paged "load more", an empty view kept as a footer, scroll-direction
 * callbacks for a parallax header, and helpers for positioning and item clicks. Each constructor
 * makes the list its own scroll listener. Scroll events go to the parallax listener and to one
 * extra listener. When the list stops scrolling with its end in view, a load starts. The isLoading
 * and canloadmore flags keep it to one request at a time, until hideloading, checkloadMore or
 * reset change them. setAdapter registers an observer so that each data change re-checks the empty
 * view.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.event.IonLoadMoreListener;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxScrollListener;
import net.evtatec.widget.parallaxlayout.ScrollableUtils;
import com.torvefen.xiaodaow.utils.XLog;

public class ListViewEx extends ListView implements AbsListView.OnScrollListener, IAbsListView {


    /**
     * Added once as a non-selectable footer, rather than handed to ListView's own empty-view
     * handling, and shown or hidden by updateEmptyStatus.
     */
    private View mEmptyView;

    public void setOnAdapterCountChange(OnAdapterCountChange mOnAdapterCountChange) {
        this.mOnAdapterCountChange = mOnAdapterCountChange;
    }

    /**
     * When set, this count replaces the adapter's count in the full-page check that gates loading
     * more.
     */
    private OnAdapterCountChange mOnAdapterCountChange;


    CommListFooter mloadingview;
    ListAdapter mBaseAdapter;
    private ParallaxScrollListener mParallaxScrollListener;
    IonLoadMoreListener monLoadMoreListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    /**
     * A load is only attempted while the current count is at least this value, and a page shorter
     * than this ends paging.
     */
    int pagesize = 30;
    /**
     * Set when a load fires and cleared by hideloading or reset, so one request cannot be fired
     * twice.
     */
    boolean isLoading = false;
    boolean canloadmore = true;
    private boolean mLastItemVisible;
    /**
     * First visible position from the previous onScroll call, compared with the new one to tell
     * the scroll direction.
     */
    int lastposition = 0;
    int state = OnScrollListener.SCROLL_STATE_IDLE;

    public ListViewEx(Context context) {
        super(context);
        initFoot();
    }

    public ListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFoot();
    }

    public ListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFoot();
    }

    /**
     * Holds a single listener: a second call replaces the first rather than adding to it.
     */
    public void addOnScrollListener(AbsListView.OnScrollListener OnScrollListener) {
        this.mOnScrollListener = OnScrollListener;
    }

    private void initFoot() {
        // A later call to setOnScrollListener on this list would replace this registration and
        // turn off load-more and the parallax callbacks.
        super.setOnScrollListener(this);
    }

    @Override
    public void addHeaderView(View v) {
        // Headers added through this overload carry no data and cannot be selected.
        super.addHeaderView(v, null, false);
    }

    public void setParallaxScrollListener(ParallaxScrollListener parallaxScrollListener) {
        this.mParallaxScrollListener = parallaxScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        state = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 0 is SCROLL_STATE_IDLE, so the load check waits until scrolling stops with the end of
        // the list in view.
        if (scrollState == 0 && monLoadMoreListener != null && mLastItemVisible) {
            onLastItemVisible();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (mParallaxScrollListener != null) {
            int mScrollY = ScrollableUtils.getAbsListViewScrollY(view, getHeaderViewsCount(), 0);
            mParallaxScrollListener.onScroll(0, mScrollY);
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Counts the end as visible when within one row of it. Example: with 30 rows, first
        // visible 22 and 7 visible, 29 >= 29 is true.
        if (monLoadMoreListener != null)
            mLastItemVisible = (totalItemCount > 0)
                    && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);

        // At position 0 the first child is the top row, so this checks that the list sits fully at
        // its top; no child counts as the top.
        View firstView = view.getChildAt(firstVisibleItem);
        if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
            //下拉
            if (mParallaxScrollListener != null) {
                mParallaxScrollListener.onScroolDown();
            }
        }
        // Direction comes from the change in first visible position, so no callback fires while it
        // stays the same.
        if (firstVisibleItem > 0) {
            //上滑动
            if (firstVisibleItem > lastposition) {
                if (mParallaxScrollListener != null) {
                    mParallaxScrollListener.onScrollUp();
                }
            }
            //下滑动
            if (firstVisibleItem < lastposition) {
                if (mParallaxScrollListener != null) {
                    mParallaxScrollListener.onScroolDown();
                }
            }
        }
        // Must run after both comparisons, or the next call would compare against the new
        // position.
        lastposition = firstVisibleItem;


    }


    private void onLastItemVisible() {
        // Example: with pagesize 30, a count of 30 fires a load, while a count of 25 means the
        // last page was short and nothing fires.
        if (canloadmore && getCurrentPagesize() >= pagesize && !isLoading) {
            isLoading = true;

            if (mloadingview != null) {
                mloadingview.show(true);
            }
            // Moves to the last adapter row so the list rests at its end while the next page
            // loads.
            super.setSelection(mBaseAdapter.getCount() - 1);

            if (monLoadMoreListener != null) {
                monLoadMoreListener.OnLoadMoreEvent();
            }
        }
    }

    /**
     * Without the count hook this reads the adapter, so setAdapter must have been called first.
     */
    public int getCurrentPagesize() {
        if (mOnAdapterCountChange != null) {
            return mOnAdapterCountChange.getAdapterAllCount();
        } else
            return mBaseAdapter.getCount();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("Adapter may not be null");
        }

        // Detaching from the previous adapter stops its changes from updating this list's empty
        // view.
        if (mBaseAdapter != null && dataSetObserver != null) {
            mBaseAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        mBaseAdapter = adapter;
        dataSetObserver = new AdapterDataSetObserver();
        mBaseAdapter.registerDataSetObserver(dataSetObserver);
        super.setAdapter(adapter);
        // Syncs the empty view at once, without waiting for the first data change.
        updateEmptyStatus();
    }

    private DataSetObserver dataSetObserver;

    @Override
    public void setOnLoadMoreListener(IonLoadMoreListener onLoadMoreListener) {
        // The footer is inflated and the listener stored only on the first call; later calls leave
        // the first listener in place. The footer stays hidden until a load starts.
        if (mloadingview == null) {
            mloadingview = (CommListFooter) LayoutInflater.from(getContext())
                    .inflate(R.layout.custom_default_listview_foot_my, null);
            this.addFooterView(mloadingview);
            mloadingview.show(false);
            this.monLoadMoreListener = onLoadMoreListener;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Adapters that are not BaseAdapter subclasses are left unnotified.
        if (mBaseAdapter != null && mBaseAdapter instanceof BaseAdapter) {
            ((BaseAdapter) mBaseAdapter).notifyDataSetChanged();
        }
    }

    @Override
    public void setPagesize(int curPagesize) {
        this.pagesize = curPagesize;
    }

    @Override
    public void hideloading() {
        // Only re-allows loading; the footer's visibility is left to checkloadMore and reset.
        isLoading = false;
    }

    @Override
    public void checkloadMore(int size) {
        // 如果一次加载的数目 < 初始化请求时取的数目 停止继续获取
        if (size < pagesize) {
            // Example: with pagesize 30, a page of 12 hides the footer and stops paging, while a
            // page of 30 leaves paging on.
            if (mloadingview != null) {
                mloadingview.show(false);
            }
            canloadmore = false;
        }
    }

    @Override
    public void reset() {
        // Used when reloading from the first page, so a short page earlier no longer blocks
        // paging.
        canloadmore = true;
        isLoading = false;
        if (mloadingview != null) {
            mloadingview.show(false);
        }
    }

    @Override
    public void selectionFromTop() {
        smoothScrollToPosition(0);
    }

    @Override
    public void setEmptyView(View emptyView) {
        // Only the first empty view is kept; later calls just re-check the status.
        if (mEmptyView == null) {
            mEmptyView = emptyView;
            addFooterView(emptyView, null, false);
        }
        updateEmptyStatus();
    }

    private void updateEmptyStatus() {
        if (mEmptyView != null) {
            // No adapter at all counts as empty.
            boolean isEmpty = mBaseAdapter == null || mBaseAdapter.isEmpty();
            {
                // Acts only when visibility and emptiness disagree; both GONE and INVISIBLE count
                // as not visible.
                if ((mEmptyView.getVisibility() == View.VISIBLE) != isEmpty) {
                    if (isEmpty) {
                        mEmptyView.setPadding(0, 0, 0, 0);
                    } else {
                        // Before hiding, a negative top padding equal to its height is set on the
                        // view.
                        mEmptyView.setPadding(0, -mEmptyView.getHeight(), 0, 0);
                    }
                    mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
                }
            }

        }
    }

    public void setEmptyVisibility(int visibility) {
        // Needs setEmptyView to have been called first.
        mEmptyView.setVisibility(visibility);
    }

    /**
     * Re-checks the empty view on each onChanged from the adapter.
     */
    public class AdapterDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyStatus();
        }

    }

    public interface OnAdapterCountChange {
        int getAdapterAllCount();
    }


    /**
     * Walks back from position, building and measuring each item, and adds its height plus the
     * divider until the total exceeds the list height. It then offsets that item so position ends
     * at the bottom. Example: list 1000 tall, items 300, divider 0 gives 300, 600, 900, 1200 at
     * position-3, so that item is placed 200 above the top. If every item fits, pos stays 0 and
     * the offset is positive.
     */
    public void setSelectionFromBottom(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) return;
        int h = 0;
        int pos = 0;
        for (int i = position; i >= 0; i--) {
            View item = adapter.getView(i, null, this);
            if (item == null) continue;
            // Both specs 0 mean UNSPECIFIED, so each item reports its natural height.
            item.measure(0, 0);
            h += item.getMeasuredHeight() + getDividerHeight();
            XLog.e("11111111", h + "  ");
            if (h > getHeight()) {
                pos = i;
                break;
            }
        }
        setSelectionFromTop(pos, -(h - getHeight()));
    }

    public void setSelectionFromBottom(int positon, int tp) {
        // The top offset is this view's bottom edge in its parent minus tp.
        setSelectionFromTop(positon, getBottom() - tp);
    }

    public interface OnSizeChangedListener {
        void onSizeChanged();
    }

    private OnSizeChangedListener onSizeChangedListener;

    public void setOnSizeChangedListener(OnSizeChangedListener l) {
        onSizeChangedListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Notified after the superclass has taken the new size.
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged();
        }
    }


    /**
     * Wraps the standard listener so the callback also gets the item. getAdapter() includes
     * headers and footers, so the position indexes it directly. Any exception from the lookup or
     * the listener is caught and the click is dropped.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    try {
                        Object object = getAdapter().getItem(position);
                        listener.onItemClick(parent, view, position, id, object);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object);
    }
}
