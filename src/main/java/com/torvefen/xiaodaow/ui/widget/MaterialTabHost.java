/*
 * A horizontal tab bar made of MaterialTab children. After inflation it rejects any other child
 * type and becomes the click listener of each child. A click on another tab selects it through
 * setSelectedNavigationItem, which activates that tab, deactivates the rest and notifies the
 * listener. Repeated clicks on the selected tab are counted in pairs by time, and a pair under
 * 1000 ms reports a double click.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

@SuppressLint("InflateParams")
public class MaterialTabHost extends LinearLayout implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = "MaterialTabHost:";
    @SuppressWarnings("unused")
    private static final boolean DEBUG = false;
    /**
     * Clicks on the selected tab counted toward the current double-click pair, from 0 to 2.
     */
    private int count = 0;
    private long firstClickTime = 0;
    private long secondClickTime = 0;
    MaterialTabListener mListener;

    public interface MaterialTabListener {
        void onTabSelected(MaterialTab tab, int position);

        void onTabDoubleClick(int position);
    }

    public MaterialTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMaterialTabListener(MaterialTabListener materialTabListener) {
        this.mListener = materialTabListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (!(child instanceof MaterialTab)) {
                // Any child that is not a MaterialTab fails inflation.
                throw new IllegalStateException("MaterialTab can only contain MaterialTab controls");
            }
            child.setOnClickListener(this);

        }
    }

    /**
     * Unlike inflated children, a tab added here is not given this host as its click listener.
     */
    void addTab(@NonNull MaterialTab tab) {
        addView(tab, tab.getLayoutParams() == null
                ? getDefaultLayoutParams() : tab.getLayoutParams());
    }

    LinearLayout.LayoutParams getDefaultLayoutParams() {
        // Zero width with weight 1 gives default tabs equal shares of the bar's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        return params;
    }

    /**
     * Index last passed to setSelectedNavigationItem, starting at 0.
     */
    private int tabSelected;

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void setSelectedNavigationItem(int position) {
        // Negative positions throw a RuntimeException.
        if (position < 0 || position > getChildCount()) {
            throw new RuntimeException("Index overflow");
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                MaterialTab child = (MaterialTab) getChildAt(i);
                if (i == position) {
                    child.actived(true);
                    // The listener is told only about the tab being activated, from inside the
                    // loop.
                    if (mListener != null) {
                        mListener.onTabSelected(child, i);
                    }
                } else {
                    child.actived(false);
                }
            }
            this.tabSelected = position;
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }

    public MaterialTab getCurrentTab() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                return (MaterialTab) getChildAt(i);
            }
        }
        // Returns null when no child reports itself selected.
        return null;
    }

    private void resetClickTime() {
        firstClickTime = 0;
        secondClickTime = 0;
        count = 0;
    }

    @Override
    public void onClick(View view) {
        int position = indexOfChild(view);
        // A click on a view that is not a child gives -1; it does not match the selected tab and
        // clears the click count.
        if (position != -1 && position != tabSelected) {
            setSelectedNavigationItem(position);
        } else {
            if (position == tabSelected) {
                count++;
                if (count == 1) {
                    // Example: a click at 0 ms starts a pair, and a second at 600 ms reports a
                    // double click. A second click at 1500 ms becomes the first of a new pair.
                    firstClickTime = System.currentTimeMillis();
                } else if (count == 2) {
                    secondClickTime = System.currentTimeMillis();
                    // Two clicks under 1000 ms apart fire the double click and start a new pair; a
                    // click later than that is the first of a new pair.
                    if (secondClickTime - firstClickTime < 1000) {
                        if (mListener != null) {
                            mListener.onTabDoubleClick(position);
                        }
                        resetClickTime();
                    } else {
                        count = 1;
                        firstClickTime = secondClickTime;
                    }
                }
            } else {
                resetClickTime();
            }
        }
    }
}
