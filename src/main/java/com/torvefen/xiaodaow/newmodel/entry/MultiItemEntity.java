package com.torvefen.xiaodaow.newmodel.entry;

/**
 * A list item that tells a multi-type adapter which row layout it uses.
 */
public class MultiItemEntity {

    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
