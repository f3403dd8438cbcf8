/*
 * A pager whose touch handling can be switched off at runtime through setScrollable. The flag
 * starts as true.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torvefen.library.view.pager.ViewPager;

/**
 * 可手动设置是否能滚动的ViewPager
 *
 */
public class ViewPagerWrapper extends ViewPager {

	private boolean mScrollable = true;

	public ViewPagerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOffscreenPageLimit(0);
	}

	public ViewPagerWrapper(Context context) {
		this(context,null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The check short-circuits. While not scrollable, the pager neither intercepts nor
		// consumes touches, so other views keep the events.
		return isScrollable() && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isScrollable() && super.onTouchEvent(ev);
	}

	public boolean isScrollable() {
		return mScrollable;
	}

	public void setScrollable(boolean scrollable) {
		mScrollable = scrollable;
	}
}
