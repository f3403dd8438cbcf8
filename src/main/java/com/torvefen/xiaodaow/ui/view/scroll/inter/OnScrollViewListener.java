/*
 * Scroll callbacks. The ScrollState used here is the library enum, not the one in this package.
 */
package com.torvefen.xiaodaow.ui.view.scroll.inter;

import com.torvefen.library.view.scroll.inter.ScrollState;

public interface OnScrollViewListener {

	void onScrollChanged(int diff, boolean findX, boolean findY);

	void onDownMotionEvent();

	void onUpOrCancelMotionEvent(ScrollState scrollState);
}
