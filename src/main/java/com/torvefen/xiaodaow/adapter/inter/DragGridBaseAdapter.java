package com.torvefen.xiaodaow.adapter.inter;

/**
 * Contract for a draggable grid's adapter: move an item between positions, hide the cell being
 * dragged, and switch edit mode.
 */
public interface DragGridBaseAdapter {  
    /** 
     * reorder items 
     *  
     * @param oldPosition 
     * @param newPosition 
     */  
    public void reorderItems(int oldPosition, int newPosition);  
  
    /** 
     * set the invisible 
     *  
     * @param hidePosition 
     */  
    public void setHideItem(int hidePosition);  
  
    /**
     * click for edit mode
     *
     * @param isEdit
     */
    public void isMove(boolean isEdit);
}
