/*
 * Shows a caller's view in a PopupWindow dropped below an anchor view. The content sits top-right
 * inside a full-size inflated RelativeLayout. One of the two create methods must run before
 * showPopWindow and picks the wrapping layout. Showing does nothing until setIsEnabled(true). The
 * window is built on the first show, and each later show toggles it. A tap on the backdrop or the
 * back key hides it.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.torvefen.xiaodaow.R;

public class MaterialPopupwindow {

    private RelativeLayout mPopView;
    private PopupWindow mPopupwinow;
    private Context mContext;
    /**
     * Starts false, so showPopWindow does nothing until enabled.
     */
    private boolean isEnabled;

    public MaterialPopupwindow(Context context) {
        super();
        this.mContext = context;
        this.isEnabled = false;
    }

    public void createPopupWindow(View view) {
        // The layout's root must be a RelativeLayout, or this cast fails.
        mPopView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_views, null);
        mPopView.addView(view);
        mPopView.setGravity(Gravity.TOP | Gravity.RIGHT);

        // Clicks on the backdrop outside the content dismiss the popup.
        mPopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopWindow();

            }

        });
        // Returns true for back so the key is consumed and goes no further than the popup.
        mPopView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidePopWindow();
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Same wiring as createPopupWindow, inside a different wrapping layout.
     */
    public void createMinPopupWindow(View view) {
        LayoutInflater l = LayoutInflater.from(mContext);
        mPopView = (RelativeLayout) l.inflate(R.layout.pop_min_views, null);
        mPopView.addView(view);
        mPopView.setGravity(Gravity.TOP | Gravity.RIGHT);

        mPopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopWindow();

            }

        });
        mPopView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidePopWindow();
                    result = true;
                }
                return result;
            }
        });
    }

    public void showPopWindow(View view) {
        if (isEnabled) {
            // The window is built only once, around the mPopView of that moment, so calling a
            // create method after the first show does not change what it displays.
            if (mPopupwinow == null) {
                mPopupwinow = new PopupWindow(mPopView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mPopupwinow.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
                mPopupwinow.setOutsideTouchable(true);
                // Takes the phone's keys while shown, so back closes the popup, not the screen under it.
                mPopupwinow.setFocusable(true);

            }

            // A second show call while the popup is up hides it instead.
            if (mPopupwinow.isShowing()) {
                hidePopWindow();
            } else {
                //展示一个默认动画
                mPopupwinow.showAsDropDown(view);
            }
        }
    }

    public void hidePopWindow() {
        // Does nothing if the popup has never been shown.
        if (mPopupwinow != null) {
            mPopupwinow.dismiss();

        }
    }

    public boolean isShowing() {
        return mPopupwinow != null ? mPopupwinow.isShowing() : false;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

}
