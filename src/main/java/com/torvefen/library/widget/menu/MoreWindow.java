package com.torvefen.library.widget.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-screen popup over a dimmed background; a tap on the background closes it.
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    private static final int DIM_COLOR = 0xCC000000;

    private final Activity mActivity;

    public MoreWindow(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Sizes the window to the screen and builds its dimmed background.
     */
    public void init() {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        setWidth(metrics.widthPixels);
        setHeight(metrics.heightPixels);
        FrameLayout content = new FrameLayout(mActivity);
        content.setOnClickListener(this);
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(DIM_COLOR));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        if (isShowing()) {
            dismiss();
        }
    }
}
