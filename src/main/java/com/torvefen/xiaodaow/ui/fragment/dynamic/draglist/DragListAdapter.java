/*
 * Base adapter for a drag-sortable list that ties each row's view holder to state changes across
 * the whole list. On every bind, convert gives the holder a listener that deletes its item,
 * handles a tap on the delete button, and passes drag on/off changes to the adapter's own
 * listener. Every state change goes through the items' ItemState and is followed by
 * notifyDataSetChanged, so rows redraw from that state.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.draglist;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;

import java.util.List;

public abstract class DragListAdapter<T extends XDragItem,H extends DragViewHolder> extends CommonAdapter<T, H> {

    public DragListAdapter(Context ctx, List<T> dataSource) {
        super(ctx, dataSource);
    }

    @Override
    protected void convert(H h, final T item, final int position, View convertView) {
        // A new listener is set on each bind and captures this row's item, so a recycled holder
        // deletes the item it shows now.
        h.setDragViewHolderListener(new DragViewHolder.DragViewHolderListener() {
            @Override
            public void OnDeleteCallback() {
                removeItem(item);
            }

            @Override
            public boolean isDeleteEmpty() {
                // If another item was waiting for delete confirmation, the whole list goes back to
                // DRAG and true is returned, so this tap cancels that delete instead of starting a
                // new one.
                boolean b = isDeleteItemListener();
                if (b) {
                    setItemState(XDragItem.ItemState.DRAG);
                }
                return b;
            }

            @Override
            public void isDragItem(boolean isDrag) {
                if (mDragListAdapterListener != null) {
                    mDragListAdapterListener.isDragItem(isDrag);
                }
            }
        });
    }

    public void setItemState(XDragItem.ItemState itemState) {
        for (T t : getDataSource()) {
            t.setItemState(itemState);
        }
        notifyDataSetChanged();
    }

    /**
     * Reverts only the first UN_DRAG_DEL item found to DRAG, refreshes, and returns true. Returns
     * false when no item matches or the list is empty.
     */
    public boolean isDeleteItemListener() {
        for (T t : getDataSource()) {
            if (t.getItemState() == XDragItem.ItemState.UN_DRAG_DEL) {
                t.setItemState(XDragItem.ItemState.DRAG);
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    private DragListAdapterListener mDragListAdapterListener;
    public void setDragListAdapterListener(DragListAdapterListener l) {
        mDragListAdapterListener = l;
    }

    public interface DragListAdapterListener {
        void isDragItem(boolean b);
    }
}
