package com.torvefen.xiaodaow.ui.widget.parallaxlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The header of a ParallaxLayout: it builds the header view and says how tall it is
 * (getHeight) and how much of it stays shown when scrolled up (getMinContentHeight). As the
 * current page scrolls, onScroll moves the header up by the scroll, at most until only its
 * minimum part is left.
 */
public abstract class ParallaxDelegate {

    private View mContentView;
    private ParallaxLayout mParallaxLayout;

    protected abstract View onInflateLayout(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    /** the full height of the header */
    public abstract int getHeight();

    public abstract int getWidth();

    /** the part of the header that stays shown when the page is scrolled up */
    protected abstract int getMinContentHeight();

    /** the view scaled when the page is pulled down, for scalable headers */
    protected abstract View getScaleView();

    protected abstract boolean isScalable();

    void attach(ParallaxLayout layout, View contentView) {
        mParallaxLayout = layout;
        onViewCreated(contentView);
    }

    protected void onViewCreated(View contentView) {
        mContentView = contentView;
    }

    public View getContentView() {
        return mContentView;
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    /**
     * y is the current page's scroll from its top.
     */
    public void onScroll(int x, int y) {
        if (mContentView != null) {
            int maxOffset = Math.max(0, getHeight() - getMinContentHeight());
            mContentView.setTranslationY(-Math.max(0, Math.min(y, maxOffset)));
        }
    }

    /**
     * How far the header is moved up now.
     */
    public int getScrollOffset() {
        return mContentView == null ? 0 : (int) -mContentView.getTranslationY();
    }

    /**
     * Applies a changed getHeight(): the header and the pages' placeholders take the new height.
     */
    public void RefreshHeight() {
        if (mContentView != null) {
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            if (params != null) {
                params.height = getHeight();
                mContentView.setLayoutParams(params);
            }
        }
        if (mParallaxLayout != null) {
            mParallaxLayout.updataParallaxScrollable();
        }
    }

    protected void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    public void onDestroy() {
    }
}
