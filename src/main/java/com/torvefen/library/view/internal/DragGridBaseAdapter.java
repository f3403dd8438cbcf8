/*
 * Contract for an adapter whose items can be reordered, hidden and moved.
 */
package com.torvefen.library.view.internal;

public interface DragGridBaseAdapter {
    boolean isMaxPhoto = false;
    void reorderItems(int originalPosition, int newPosition);
    void setHideItem(int position);
    void isMove(boolean move);

}
