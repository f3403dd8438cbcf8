/*
 * A FrameLayout stacks a LoadMoreWrapperViewList and, above it, a container for the pinned header.
 * The list's adapter is a HeaderAdapter that wraps the caller's StickyListHeadersAdapter and
 * builds each row as a vertical RowLayout holding an optional group header and the item view. The
 * list's scroll listener calls updateStickyHeader with the first visible adapter position and then
 * forwards the event to the caller's listener. mStickyHeaderId and mStickyHeader remember what is
 * pinned, so the header is rebuilt only when the group changes.
 */
package com.torvefen.xiaodaow.ui.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torvefen.library.event.IonLoadMoreListener;

/**
 * A paged list whose items are grouped by the adapter's header ids: the first item of each group
 * shows the group's header above it, and the header of the group at the top of the list stays
 * pinned while the group scrolls under it.
 */
public class StickyListHeadersListView extends FrameLayout {

    /**
     * Added before the sticky container, so the container is drawn on top of it.
     */
    private final LoadMoreWrapperViewList mList;
    /**
     * Sits at the top of the frame, over the list's first visible row.
     */
    private final FrameLayout mStickyContainer;
    private StickyListHeadersAdapter mAdapter;
    private HeaderAdapter mHeaderAdapter;
    /**
     * The caller's listener; the list's own listener, set in the constructor, forwards to it.
     */
    private AbsListView.OnScrollListener mOnScrollListener;
    /**
     * The view now in the sticky container, handed back to getHeaderView as its convertView for
     * reuse.
     */
    private View mStickyHeader;
    /**
     * -1 means nothing is pinned; resetting it to -1 makes the next update call getHeaderView
     * again, even for the same group.
     */
    private long mStickyHeaderId = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mList = new LoadMoreWrapperViewList(context);
        // Gives the inner list the framework's list id, so lookups by android.R.id.list find it.
        mList.setId(android.R.id.list);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStickyContainer = new FrameLayout(context);
        addView(mStickyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the list's header views; subtracting them gives the
                // adapter position, which is negative while a list header is at the top and hides
                // the sticky header.
                updateStickyHeader(firstVisibleItem - mList.getHeaderViewsCount());
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * Setting a scroll listener on the returned list replaces the one that keeps the sticky header
     * in step; use this view's setOnScrollListener instead.
     */
    public LoadMoreWrapperViewList getListView() {
        return mList;
    }

    /**
     * Clears the pinned header and unregisters the old wrapper from its adapter before wrapping
     * the new one, so the old adapter stops notifying this view; a null adapter leaves the list
     * with none.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        mStickyHeaderId = -1;
        mStickyContainer.removeAllViews();
        mStickyHeader = null;
        if (mHeaderAdapter != null) {
            mHeaderAdapter.release();
        }
        mHeaderAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        mList.setAdapter(mHeaderAdapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnLoadMoreListener(IonLoadMoreListener listener) {
        mList.setOnLoadMoreListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    /**
     * Touch listeners go to the list, since the frame itself only lays out the list and the sticky
     * container.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mList.setOnTouchListener(listener);
    }

    private void updateStickyHeader(int position) {
        // No adapter, or a position out of range such as a list header at the top: nothing is
        // pinned.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            mStickyContainer.setVisibility(GONE);
            return;
        }
        long headerId = mAdapter.getHeaderId(position);
        // Same group with a header already shown: nothing is rebuilt, only the visibility is set.
        if (headerId != mStickyHeaderId || mStickyHeader == null) {
            View header = mAdapter.getHeaderView(position, mStickyHeader, mStickyContainer);
            // When getHeaderView reused the cached view, it is already in the container; only a
            // different view replaces it.
            if (header != mStickyHeader) {
                mStickyContainer.removeAllViews();
                mStickyContainer.addView(header);
                mStickyHeader = header;
            }
            mStickyHeaderId = headerId;
        }
        mStickyContainer.setVisibility(VISIBLE);
    }

    /**
     * Rows of the adapter, each put under its group header when it starts a group.
     */
    private class HeaderAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter mDelegate;
        private final DataSetObserver mObserver;

        /**
         * Registers on the delegate at once; release must run before this wrapper is dropped,
         * which setAdapter does.
         */
        HeaderAdapter(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // A data change can regroup items, so the pinned header is rebuilt on the next
                    // update.
                    mStickyHeaderId = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    mStickyHeaderId = -1;
                    notifyDataSetInvalidated();
                }
            };
            mDelegate.registerDataSetObserver(mObserver);
        }

        private void release() {
            mDelegate.unregisterDataSetObserver(mObserver);
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        /**
         * A recycled row holds either a header and an item or only an item. Its last child is
         * always the item and, with two children, the first is the header. Both are handed back to
         * the delegate as convertViews before the row is refilled.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            // Only rows built here are reused, since their child layout is known.
            if (convertView instanceof RowLayout) {
                row = (LinearLayout) convertView;
                oldHeader = row.getChildCount() > 1 ? row.getChildAt(0) : null;
                oldItem = row.getChildAt(row.getChildCount() - 1);
            } else {
                row = new RowLayout(parent.getContext());
            }
            View item = mDelegate.getView(position, oldItem, row);
            // Example: header ids 7, 7, 9 at positions 0 to 2 put headers on positions 0 and 2
            // only.
            boolean startsGroup = position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
            View header = startsGroup ? mDelegate.getHeaderView(position, oldHeader, row) : null;
            // Emptying the row first detaches the reused views, which addView needs because a view
            // can have only one parent; they are re-added header first.
            row.removeAllViews();
            if (header != null) {
                row.addView(header);
            }
            row.addView(item);
            return row;
        }
    }

    private static class RowLayout extends LinearLayout {
        RowLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }
}
