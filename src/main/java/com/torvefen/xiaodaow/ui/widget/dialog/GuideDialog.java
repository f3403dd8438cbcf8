/*
 * Shows a borderless full-screen overlay built from a caller-given layout, and closes it on any
 * tap. The constructor runs initialize, which inflates the layout, caches the window and screen
 * metrics, and only then calls onViewCreated. That order matters because the sizing done in
 * onViewCreated reads the cached window and metrics. Dimming is requested, but its amount is set
 * to zero.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torvefen.xiaodaow.R;

@SuppressWarnings("deprecation")
public class GuideDialog extends Dialog implements View.OnClickListener {

    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    private Window mWindow;
    private View mContentView;
    private LayoutInflater mLayoutInflater;
    private DisplayMetrics mDisplayMetrics;

    private int mLayout;

    public GuideDialog(Context context, int layout) {
        super(context, R.style.Theme_NoBorder_Dialog);
        mLayout = layout;
        initialize();
    }

    /**
     * mWindow and mDisplayMetrics must be set before setSoftInputMode and onViewCreated run,
     * because both dereference them.
     */
    void initialize() {
        mLayoutInflater = LayoutInflater.from(getContext());
        mContentView = mLayoutInflater.inflate(mLayout, null);
        setContentView(mContentView);
        mWindow = getWindow();
        mDisplayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(mDisplayMetrics);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        onViewCreated(mContentView);
        setCanceledOnTouchOutside(true);
    }

    protected void onViewCreated(View view) {
        setWindowAnimations(R.style.umeng_socialize_dialog_anim_fade);
        setLayoutParams(MATCH_PARENT, MATCH_PARENT);
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // A dim amount of zero keeps the screen behind fully visible even though FLAG_DIM_BEHIND
        // is added below.
        mLayoutParams.dimAmount = 0.0f;
        getWindow().setAttributes(mLayoutParams);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Making the whole content view clickable sends any tap on it to onClick, which dismisses
        // the dialog.
        mContentView.setClickable(true);
        mContentView.setOnClickListener(this);

    }

    public void setSoftInputMode(int type) {
        mWindow.setSoftInputMode(type);
    }

    public void setWindowAnimations(@StyleRes int resId) {
        mWindow.setWindowAnimations(resId); // 添加动画
    }

    protected int getScreenWidth() {
        return mDisplayMetrics.widthPixels;
    }

    protected int getScreenHeight() {
        return mDisplayMetrics.heightPixels;
    }

    /**
     * MATCH_PARENT is swapped for the cached screen size, so -1 becomes 1080 on a screen 1080
     * pixels wide; WRAP_CONTENT (-2) and explicit sizes pass through unchanged, and 0 leaves that
     * dimension as it was.
     */
    public void setLayoutParams(int width, int height) {
        if (width == MATCH_PARENT) {
            width = getScreenWidth();
        }

        if (height == MATCH_PARENT) {
            height = getScreenHeight();
        }

        WindowManager.LayoutParams params = mWindow.getAttributes();
        if (width != 0) {
            params.width = width;
        }
        if (height != 0) {
            params.height = height;
        }
        mWindow.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (isShowing()) {
            dismiss();
        }
    }
}
