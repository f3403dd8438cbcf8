/*
 * Contract for scrollable views to report whether they can still scroll toward their top.
 */
package com.torvefen.xiaodaow.ui.view;

public interface AbsScrollView {
    boolean canScrollTop();
}
