/*
 * Base for list items that carry their own display state. The view holder reads it on bind, the
 * adapter and holder change it, and new items start in UN_DRAG.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.draglist;

import com.torvefen.xiaodaow.model.domain.BaseResponse;

/**
 * @brief 可拖拽的Item
 * @details - 实现了一个Item的几种状态：  {@linkplain com.torvefen.xiaodaow.ui.fragment.dynamic.draglist.XDragItem.ItemState ItemState}
 */
public class XDragItem extends BaseResponse {

    public enum ItemState {
        UN_DRAG, DRAG, UN_DRAG_DEL, REMOVED;
    }

    private ItemState itemState = ItemState.UN_DRAG;

    public ItemState getItemState() {
        return itemState;
    }

    public void setItemState(ItemState itemState) {
        this.itemState = itemState;
    }
}
