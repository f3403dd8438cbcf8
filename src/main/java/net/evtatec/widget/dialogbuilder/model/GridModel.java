/*
 * Holds one grid item's icon resource ID and label; the empty constructor leaves them 0 and null.
 */
package net.evtatec.widget.dialogbuilder.model;

public class GridModel {

    public int mIconResource;   // icon resource id
    public String mText;    // text

    public GridModel(int mIconResource, String mText) {
        this.mIconResource = mIconResource;
        this.mText = mText;
    }

    public GridModel() {
    }
}
