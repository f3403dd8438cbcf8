/*
 * Wraps a list value of type T together with an ItemState for the drag-sort list. equals delegates
 * to the subclass's equalsItem on the wrapped values, which is what LinkedList contains, indexOf
 * and remove in DragListAdapter rely on.
 */
package com.torvefen.xiaodaow.ui.widget.dragsort;

/**
 * equalsItem必须被重写
 */
public abstract class DragItem<T> {

    protected T item;

    public DragItem(T item) {
        this.item = item;
        itemState = ItemState.NORMAL;
    }

    public DragItem(T item, ItemState itemState) {
        this.item = item;
        this.itemState = itemState;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public ItemState getItemState() {
        return itemState;
    }

    public void setItemState(ItemState itemState) {
        this.itemState = itemState;
    }

    private ItemState itemState;

    @Override
    public boolean equals(Object obj) {
        return equalsItem((T) ((DragItem) obj).getItem());
    }

    /**
     * 判定DragItem中的 item是否相等
     */
    public abstract boolean equalsItem(T obj);

    public enum ItemState {
        NORMAL, DEL_MOVE, DEL, DEL_CONFIRM, //删除状态
    }
}
