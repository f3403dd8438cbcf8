/*
 * Connects ItemTouchHelper to a BaseQuickAdapter. Dragging starts from the adapter's long-click
 * listener through startDrag. Each move goes to onItemDragMoving, and the start and end of the
 * drag go to onItemDragStart and onItemDragEnd.
 */
package com.torvefen.xiaodaow.base.fragment.test;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the rows of a BaseQuickAdapter be dragged up and down (started by a long press) and tells
 * the adapter of each move.
 */
public class ItemDraggableCallback extends ItemTouchHelper.Callback {

    private final BaseQuickAdapter mAdapter;

    public ItemDraggableCallback(BaseQuickAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Off because the adapter's long-click listener already calls startDrag.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No swipe directions are given, so rows can only be dragged vertically.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter reorders its data and notifies the move before true reports the move as
        // done.
        mAdapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Drag start is reported only for a drag that has a row; the idle state arrives with a
        // null holder.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            mAdapter.onItemDragStart(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag ends, after the superclass resets the row's view, and then the
        // adapter reports the drag's end.
        super.clearView(recyclerView, viewHolder);
        mAdapter.onItemDragEnd(viewHolder);
    }
}
