package com.torvefen.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows every item of a ListAdapter as a child (no scrolling, no recycling),
 * for short lists placed inside scrolling pages. The children are built again on each data change.
 */
public class LinearView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(LinearView parent, View view, int position, long id);
    }

    private ListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mDividerLayout = 0;
    private View mEmptyView;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public LinearView(Context context) {
        super(context);
    }

    public LinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        bindViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        bindViews();
    }

    /**
     * The layout put between two rows.
     */
    public void setDividerView(@LayoutRes int dividerLayout) {
        mDividerLayout = dividerLayout;
        bindViews();
    }

    /**
     * The view shown in place of the rows while the adapter has none.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        bindViews();
    }

    private void bindViews() {
        removeAllViews();
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mAdapter == null || mAdapter.getCount() == 0 ? VISIBLE : GONE);
        }
        if (mAdapter == null) {
            return;
        }
        for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
            if (i > 0 && mDividerLayout != 0) {
                addView(LayoutInflater.from(getContext()).inflate(mDividerLayout, this, false));
            }
            final View child = mAdapter.getView(i, null, this);
            final int position = i;
            final long id = mAdapter.getItemId(i);
            // A row is made clickable only when a listener takes its tap; else the tap goes to the view around it.
            if (mOnItemClickListener != null && !child.hasOnClickListeners()) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(LinearView.this, v, position, id);
                        }
                    }
                });
            }
            addView(child);
        }
    }
}
