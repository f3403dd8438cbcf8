/*
 * Single-method listener that receives an int position.
 */
package com.torvefen.xiaodaow.ui.widget.parallaxlayout;

public interface OnScrollableSelectedListener {
    void onScrollableSelected(int position);
}
