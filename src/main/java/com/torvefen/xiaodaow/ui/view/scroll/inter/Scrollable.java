/*
 * Contract for views that scroll vertically to a position and report scroll events to a listener.
 */
package com.torvefen.xiaodaow.ui.view.scroll.inter;

import android.view.ViewGroup;

public interface Scrollable {

	void scrollVerticallyTo(int scrollY);

	int getCurrentScrollY();

	void setTouchInterceptionViewGroup(ViewGroup viewGroup);

	void setOnScrollViewListener(OnScrollViewListener listener);
}
