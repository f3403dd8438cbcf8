package com.torvefen.library.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A drop-down popup built from a layout: each child of the view with rootId is one entry, and a
 * click on it is passed on with its position. It opens below the anchor, aligned to its right edge.
 */
public class QuickListAction {

    public interface onItemViewClickListener {
        void onItemViewClick(int position, View view);
    }

    private final PopupWindow mWindow;
    private final View mRootView;
    private onItemViewClickListener mListener;

    public QuickListAction(Context context, int layoutId, int rootId) {
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        View root = mRootView.findViewById(rootId);
        if (root instanceof ViewGroup) {
            ViewGroup items = (ViewGroup) root;
            for (int i = 0; i < items.getChildCount(); i++) {
                final int position = i;
                items.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemViewClick(position, v);
                        }
                    }
                });
            }
        }
        mWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);
    }

    public void setOnViewItemClickListener(onItemViewClickListener listener) {
        mListener = listener;
    }

    public void setAnimStyle(int animStyle) {
        mWindow.setAnimationStyle(animStyle);
    }

    public void show(View anchor) {
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOff = anchor.getWidth() - mRootView.getMeasuredWidth();
        mWindow.showAsDropDown(anchor, xOff, 0);
    }

    /**
     * Shows the popup again at the anchor, closing it first when it is open.
     */
    public void Reshow(View anchor) {
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
        show(anchor);
    }

    public void dismiss() {
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }
}
