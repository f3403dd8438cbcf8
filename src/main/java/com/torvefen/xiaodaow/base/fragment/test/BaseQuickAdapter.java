/*
 * Paging is driven from onBindViewHolder. When the last row is bound, one load-more request goes
 * out and mLoadingMore blocks further requests until LoadMoreAfter or noMoreData clears it.
 * noMoreData stops requests until setOnLoadMoreLimit runs again. Dragging runs from a long press
 * through the ItemTouchHelper given to enableDragItem. ItemDraggableCallback then calls the three
 * package-private onItemDrag methods, which reorder mData and pass each event on to the drag
 * listener.
 */
package com.torvefen.xiaodaow.base.fragment.test;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.base.fragment.test.listener.AbsRecyViewHandler;
import com.torvefen.xiaodaow.base.fragment.test.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over a list, each row from one layout filled by convert. It asks for the
 * next page when the last row is shown (once the list holds at least a page), reports row clicks,
 * and lets rows be dragged to new places when given an ItemTouchHelper.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements AbsRecyViewHandler {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private final int mLayoutResId;
    protected final List<T> mData;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnItemDragListener mOnItemDragListener;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * -1 means no page size was set, so load more is never requested.
     */
    private int mPageSize = -1;
    /**
     * True from the moment a request goes out until LoadMoreAfter or noMoreData.
     */
    private boolean mLoadingMore;
    /**
     * Set by noMoreData and cleared only by setOnLoadMoreLimit.
     */
    private boolean mNoMoreData;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // The caller's list is used as is, so outside changes to it need a notify call to show.
        mData = data;
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position);

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        mItemTouchHelper = itemTouchHelper;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        mOnItemDragListener = listener;
    }

    /**
     * Loading more starts to be asked for once the list holds this many rows.
     */
    @Override
    public void setOnLoadMoreLimit(int pageSize) {
        mPageSize = pageSize;
        mNoMoreData = false;
    }

    /**
     * The page asked for has arrived (or failed); the next can be asked for.
     */
    @Override
    public void LoadMoreAfter() {
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    @Override
    public void noMoreData() {
        mNoMoreData = true;
        mLoadingMore = false;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row being removed or not yet laid out has NO_POSITION, and its clicks are
                // dropped.
                if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a helper from enableDragItem, the long press is not consumed and rows do
                // not drag.
                if (mItemTouchHelper != null) {
                    mItemTouchHelper.startDrag(holder);
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        // For example, with page size 20 and 20 items, binding position 19 sends one request;
        // binding it again before LoadMoreAfter sends none, and a list of 15 items never asks.
        if (position == getItemCount() - 1 && mRequestLoadMoreListener != null && mPageSize > 0
                && getItemCount() >= mPageSize && !mLoadingMore && !mNoMoreData) {
            mLoadingMore = true;
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(viewHolder);
        }
    }

    /**
     * Moves the dragged row's item to where the row now is.
     */
    void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Adjacent swaps move the dragged item and shift the rows between. For example, from 2 to
        // 5 swaps (2,3), (3,4) and (4,5), so the item lands at 5 and the rows at 3 to 5 move up by
        // one.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // The data is already reordered, so the RecyclerView only animates the row to its new
        // place.
        notifyItemMoved(from, to);
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, target);
        }
    }

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(viewHolder);
        }
    }
}
