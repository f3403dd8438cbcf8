/*
 * Row view holder that places subclass content inside a shared drag-row layout and shows controls
 * based on the bound item's state. bindItemData picks a display mode from that state. Each mode
 * shows or hides the drag handle, the delete button and the remove control, and tells the listener
 * whether dragging applies. Tapping the delete button puts the row into delete-pending. Tapping
 * the remove control then asks the listener to delete the item.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.draglist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;

public abstract class DragViewHolder<T extends XDragItem> extends ViewHolder<T> {

    @Override
    protected int getItemLayout() {
        return R.layout.listview_drag_item;
    }

    private RelativeLayout relativeLayout;

    public abstract int getItemContentLayout();


    @Override
    public void initWidgets() {
        relativeLayout = ((RelativeLayout) mViewFinder.getView(R.id.xi_club_drag_content_layout));
        // The inflated view is not attached to a parent at first; it is then added to the
        // container. This runs once per holder.
        relativeLayout.addView(LayoutInflater.from(getContext()).inflate(getItemContentLayout(), null, false));
    }

    /**
     * The item bound last. open_UN_DRAG_DEL writes its state, so bindItemData must run before it.
     */
    private T t;
    @Override
    public void bindItemData(T t) {
        this.t = t;
        // Resets visibility because a recycled view may have been hidden by open_REMOVED.
        mViewFinder.getConvertView().setVisibility(View.VISIBLE);
        switch (t.getItemState()) {
            case UN_DRAG:
                open_UN_READ();
                break;
            case DRAG:
                open_DRAG();
                break;
            case UN_DRAG_DEL:
                open_UN_DRAG_DEL();
                break;
            case REMOVED:
                open_REMOVED();
                break;
        }
        mViewFinder.setOnClickListener( R.id.xi_club_topic_edit_del_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDeleteEmpty returns true after it reverts another pending delete, and then
                // this row stays as it is. Without a listener the tap does nothing.
                if (null != mDragViewHolderListener && !mDragViewHolderListener.isDeleteEmpty()) {
                    open_UN_DRAG_DEL();
                }
            }
        });
    }

    /**
     * 不可编辑
     */
    public void open_UN_READ() {
        if (mDragViewHolderListener != null) {
            mDragViewHolderListener.isDragItem(false);
        }
        mViewFinder.setVisibility(R.id.click_remove, View.GONE);
        mViewFinder.setVisibility(R.id.xi_club_topic_edit_del_btn, View.GONE);
        mViewFinder.setVisibility(R.id.drag_handle, View.GONE);
    }


    /**
     * 可以拖动
     */
    public void open_DRAG() {
        if (mDragViewHolderListener != null) {
            mDragViewHolderListener.isDragItem(true);
        }
        mViewFinder.setVisibility(R.id.drag_handle, View.VISIBLE);
        mViewFinder.setVisibility(R.id.xi_club_topic_edit_del_btn, View.VISIBLE);
        mViewFinder.setVisibility(R.id.click_remove, View.GONE);
    }

    /**
     * 删除标签
     */
    public void open_UN_DRAG_DEL() {
        if (mDragViewHolderListener != null) {
            mDragViewHolderListener.isDragItem(false);
        }
        // The state is stored on the item, so it lasts across rebinds, and the adapter's
        // isDeleteItemListener can find it.
        t.setItemState(XDragItem.ItemState.UN_DRAG_DEL);
        mViewFinder.setVisibility(R.id.click_remove, View.VISIBLE);
        mViewFinder.setVisibility(R.id.xi_club_topic_edit_del_btn, View.GONE);
        mViewFinder.setVisibility(R.id.drag_handle, View.GONE);

        // The remove control gets its click handler each time this mode is entered, and the
        // handler calls the listener's delete.
        mViewFinder.setOnClickListener(R.id.click_remove, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDragViewHolderListener != null) {
                    mDragViewHolderListener.OnDeleteCallback();
                }
            }
        });
    }

    /**
     * 删除之后
     */
    public void open_REMOVED() {
        // Hides every control and then collapses the whole row view.
        open_UN_READ();
        mViewFinder.getConvertView().setVisibility(View.GONE);
    }


    private DragViewHolderListener mDragViewHolderListener;
    public void setDragViewHolderListener(DragViewHolderListener l) {
        mDragViewHolderListener = l;
    }

    public interface DragViewHolderListener {
        void OnDeleteCallback();

        boolean isDeleteEmpty();

        void isDragItem(boolean b);
    }
}
