package com.teldenex.framework.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldenex.framework.R;

/**
 * The title bar of a ReusingActivity: a left action (back by default), the title (or a custom view
 * in its place) and a right action. Actions show an icon or a text.
 */
public class TitleBar extends LinearLayout {

    /**
     * One action of the bar; it can show an unread dot.
     */
    public static class ActionItem extends TextView {

        private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean mUnread;

        public ActionItem(Context context) {
            super(context);
            mDotPaint.setColor(Color.rgb(255, 62, 62));
        }

        /**
         * Sets the visibility (View.VISIBLE, INVISIBLE or GONE).
         */
        public void setOptions(int visibility) {
            setVisibility(visibility);
        }

        /**
         * Shown or hidden while the bar is measured (as a pager makes its first page), the action
         * would keep the bar's earlier measures, so the bar is laid out again after that pass.
         */
        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            if (isLayoutRequested()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
        }

        public void setUnread(boolean unread) {
            mUnread = unread;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mUnread) {
                float radius = getResources().getDisplayMetrics().density * 4;
                canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, mDotPaint);
            }
        }
    }

    private final ActionItem mActionLeft;
    private final ActionItem mActionRight;
    private final TextView mTitleText;
    private final FrameLayout mCenter;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int padding = height / 4;
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        mActionLeft = newAction(context, padding);
        mActionLeft.setText("<");
        addView(mActionLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, height));

        mCenter = new FrameLayout(context);
        mTitleText = new TextView(context);
        mTitleText.setId(R.id.xi_title_bar_middle_text);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setTextColor(0xFF333333);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenter.addView(mTitleText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mCenter, new LayoutParams(0, height, 1f));

        mActionRight = newAction(context, padding);
        mActionRight.setVisibility(GONE);
        addView(mActionRight, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    private static ActionItem newAction(Context context, int padding) {
        ActionItem action = new ActionItem(context);
        action.setGravity(Gravity.CENTER);
        action.setPadding(padding, 0, padding, 0);
        action.setTextColor(0xFF333333);
        return action;
    }

    public ActionItem getActionLeft() {
        return mActionLeft;
    }

    public ActionItem getActionRight() {
        return mActionRight;
    }

    /**
     * The title's text, or the one of the same id in a custom view set in its place.
     */
    public TextView getTitleText() {
        return (TextView) mCenter.findViewById(R.id.xi_title_bar_middle_text);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setTitle(int resId) {
        mTitleText.setText(resId);
    }

    public void setLeftText(String text) {
        mActionLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mActionLeft.setText(text);
        mActionLeft.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        mActionRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mActionRight.setText(text);
        mActionRight.setVisibility(VISIBLE);
    }

    public void setActionLeftResource(int resId) {
        mActionLeft.setText(null);
        mActionLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mActionLeft.setVisibility(VISIBLE);
    }

    public void setActionRightResource(int resId) {
        mActionRight.setText(null);
        mActionRight.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mActionRight.setVisibility(VISIBLE);
    }

    public void setActionLeftClickListener(OnClickListener listener) {
        mActionLeft.setOnClickListener(listener);
    }

    public void setActionRightClickListener(OnClickListener listener) {
        mActionRight.setOnClickListener(listener);
    }

    public void hideActionLeft() {
        mActionLeft.setVisibility(GONE);
    }

    public void hideBackButton() {
        hideActionLeft();
    }

    public void showActionRight() {
        mActionRight.setVisibility(VISIBLE);
    }

    /**
     * Shows the view in place of the title text.
     */
    public void setCustomView(View view) {
        mCenter.removeAllViews();
        mCenter.addView(view);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showTitleBar() {
        setVisibility(VISIBLE);
    }
}
