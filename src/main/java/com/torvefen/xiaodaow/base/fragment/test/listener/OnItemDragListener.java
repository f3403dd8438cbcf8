/*
 * Callbacks for the stages of dragging a row: the start, each move over another holder with source
 * and target, and the end.
 */
package com.torvefen.xiaodaow.base.fragment.test.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder);

    void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder);
}
