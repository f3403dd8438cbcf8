/*
 * Lays out one list row as a content view filling the row's width, plus a horizontal strip of menu
 * buttons placed just past the right edge for direction 1, or the left edge otherwise. The menu
 * comes into view when this view scrolls its own content sideways: swipe follows the finger within
 * the menu's width, smoothOpen and smoothClose hand a 200 ms run to a Scroller that computeScroll
 * steps each frame, and closeNow jumps to zero. The buttons are built once in the constructor, and
 * a click reports the row, the menu and the button's index to the listener.
 */
package com.torvefen.library.widget.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * A list row: the adapter's view with the menu buttons laid out beside it, off screen. Scrolling
 * the row sideways brings the menu in.
 */
class SwipeMenuLayout extends ViewGroup {

    interface OnMenuItemClickListener {
        void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private final SwipeMenu mMenu;
    private final LinearLayout mMenuView;
    private final int mDirection;
    private final Scroller mScroller;
    private View mContentView;
    private int mPosition;

    SwipeMenuLayout(Context context, SwipeMenu menu, int direction, final OnMenuItemClickListener listener) {
        super(context);
        mMenu = menu;
        mDirection = direction;
        mScroller = new Scroller(context);
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click handler reports its own button's index.
            final int index = i;
            SwipeMenuItem item = items.get(i);
            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                button.addView(title);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(SwipeMenuLayout.this, mMenu, index);
                    }
                }
            });
            // Each button is as wide as its item says and as tall as the row, since the strip is
            // measured to the row height.
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        addView(mMenuView);
    }

    void setContentView(View contentView) {
        // A recycled row whose adapter returned the same view needs no change.
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        // A view the adapter took from elsewhere has to leave its old parent before it can be
        // added here.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Index zero puts the content before the menu strip in drawing order.
        addView(contentView, 0);
    }

    View getContentView() {
        return mContentView;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    int getPosition() {
        return mPosition;
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getMenuWidth() {
        return mMenuView.getMeasuredWidth();
    }

    boolean isOpen() {
        // Any scroll at all counts as open, including a partly swiped row.
        return getScrollX() != 0;
    }

    /**
     * Moves the row by the finger's travel (dx, positive to the right), keeping it within the menu.
     */
    void swipe(int dx) {
        // The view scrolls opposite to the finger: a 30 pixel drag to the left from rest gives
        // scroll 30, which for direction 1 with a 120 pixel menu stays within 0 to 120 and shows
        // 30 pixels of the right-hand menu.
        int scroll = getScrollX() - dx;
        if (mDirection > 0) {
            scroll = Math.max(0, Math.min(getMenuWidth(), scroll));
        } else {
            scroll = Math.min(0, Math.max(-getMenuWidth(), scroll));
        }
        scrollTo(scroll, 0);
    }

    void smoothOpen() {
        // The offset that shows the whole menu: its width for a menu on the right, or the negative
        // width for one on the left.
        int target = mDirection > 0 ? getMenuWidth() : -getMenuWidth();
        mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
        invalidate();
    }

    void smoothClose() {
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        invalidate();
    }

    void closeNow() {
        // Stops any open or close still running, so computeScroll cannot move a recycled row away
        // from rest.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mContentView != null) {
            LayoutParams lp = mContentView.getLayoutParams();
            // A content view with a fixed positive height gets exactly that height; otherwise it
            // picks its own, and that sets the row height.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            height = mContentView.getMeasuredHeight();
        }
        // The strip is measured without a width limit, so it takes the sum of its buttons, and is
        // forced to the row's height.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mContentView != null) {
            mContentView.layout(0, 0, width, height);
        }
        int menuWidth = mMenuView.getMeasuredWidth();
        if (mDirection > 0) {
            mMenuView.layout(width, 0, width + menuWidth, height);
        } else {
            mMenuView.layout(-menuWidth, 0, 0, height);
        }
    }
}
