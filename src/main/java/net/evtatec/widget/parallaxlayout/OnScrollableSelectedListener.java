/*
 * Single callback that receives the int position of a selected scrollable.
 */
package net.evtatec.widget.parallaxlayout;

public interface OnScrollableSelectedListener {

    void onScrollableSelected(int position);

}
