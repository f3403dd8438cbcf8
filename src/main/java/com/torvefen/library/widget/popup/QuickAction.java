/*
 * Wraps a PopupWindow whose content is a horizontal row of text views, one for each ActionItem, in
 * the same order as mActionItems. addActionItem builds each entry and its click handler. show
 * measures the row and places the popup in screen coordinates relative to the anchor. The object
 * is its window's dismiss listener and passes the event on to its own OnDismissListener.
 */
package com.torvefen.library.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup with a row of text actions, shown above the view it is anchored to (below it when
 * there is no room above). A click on an action tells the OnActionItemClickListener and closes the
 * popup unless the action is sticky.
 */
public class QuickAction implements PopupWindow.OnDismissListener {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context mContext;
    private final PopupWindow mWindow;
    private final LinearLayout mTrack;
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private OnActionItemClickListener mItemClickListener;
    private OnDismissListener mDismissListener;
    private final int mPadding;

    public QuickAction(Context context) {
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        mPadding = (int) (12 * density);

        mTrack = new LinearLayout(context);
        mTrack.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xEE333333);
        background.setCornerRadius(4 * density);
        mTrack.setBackgroundDrawable(background);

        // The last argument makes the popup focusable.
        mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);
        mWindow.setOnDismissListener(this);
    }

    public void addActionItem(final ActionItem action) {
        mActionItems.add(action);
        // The position is fixed when the item is added and equals its index in both mActionItems
        // and mTrack.
        final int pos = mActionItems.size() - 1;

        TextView item = new TextView(mContext);
        item.setText(action.getTitle());
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        item.setPadding(mPadding, mPadding / 2, mPadding, mPadding / 2);
        item.setClickable(true);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the popup closes, so a non-sticky action is still
                // reported.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
                }
                if (!action.isSticky()) {
                    mWindow.dismiss();
                }
            }
        });
        mTrack.addView(item);
    }

    public ActionItem getActionItem(int index) {
        return mActionItems.get(index);
    }

    /**
     * The row that holds one view for each action, in the order they were added.
     */
    public ViewGroup getTrackContainer() {
        return mTrack;
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The row is measured before it is shown, which gives the size used to place it.
        mTrack.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mTrack.getMeasuredWidth();
        int height = mTrack.getMeasuredHeight();
        // Example: an anchor at screen (100, 50), 80 wide and 40 high, with a 200 by 60 row gives
        // x = 100 + (80 - 200) / 2 = 40 and y = 50 - 60 = -10. That is above the screen top, so y
        // becomes 50 + 40 = 90, just below the anchor.
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] - height;
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        // A negative x, from a row wider than the space left of the anchor's centre, is moved to
        // 0.
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }

    /**
     * Closes the popup (if open) and tells the OnDismissListener.
     */
    @Override
    public void onDismiss() {
        // While the window is still open, this call only closes it and leaves the notification to
        // the callback that follows.
        if (mWindow.isShowing()) {
            // dismiss() calls back here once the window is gone.
            mWindow.dismiss();
            return;
        }
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }
}
