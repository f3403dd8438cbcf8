/*
 * Dialog base whose subclasses supply the content view through onCreateView; the constructor
 * builds everything through initialize. It keeps the window and the screen metrics, which back the
 * gravity, animation, soft-input and size setters. setLayoutParams turns MATCH_PARENT into screen
 * pixels before writing the window attributes.
 */
package com.torvefen.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torvefen.library.R;

public abstract class BaseDialog extends Dialog {

    /**
     * These equal the WindowManager.LayoutParams MATCH_PARENT and WRAP_CONTENT values, so
     * WRAP_CONTENT passes through to the window unchanged.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    private Context mContext;
    private Window mWindow;
    private View mContentView;
    private DisplayMetrics mDisplayMetrics;
    private LayoutInflater mLayoutInflater;

    public BaseDialog(Context context) {
        this(context, R.style.Theme_NoBorder_Dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.initialize();
    }

    /**
     * Runs inside the constructor, so onCreateView and onViewCreated are called before any
     * subclass field initializer or constructor body has run. The subclass fields they use are
     * still null or zero at that point.
     */
    void initialize() {
        mLayoutInflater = LayoutInflater.from(getContext());
        mContentView = onCreateView(mLayoutInflater, null);
        setContentView(mContentView);
        mWindow = getWindow();
        // The metrics are read once here, so screen sizes reflect the display at construction, not
        // after later changes such as rotation.
        mDisplayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(mDisplayMetrics);
        // This needs mWindow, so it must come after getWindow above.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        onViewCreated(mContentView);
    }

    protected void onViewCreated(View contentView) {

    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    public void setSoftInputMode(int softMode) {
        this.mWindow.setSoftInputMode(softMode);
    }

    public void setGravity(int gravityMode) {
        this.mWindow.setGravity(gravityMode);
    }

    public void setWindowAnimations(@StyleRes int windowAnimations) {
        this.mWindow.setWindowAnimations(windowAnimations);
    }

    protected int getScreenWidth() {
        return mDisplayMetrics.widthPixels;
    }

    protected int getScreenHeight() {
        return mDisplayMetrics.heightPixels;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * MATCH_PARENT becomes the stored screen size, and 0 leaves that dimension unchanged. For
     * example, (MATCH_PARENT, 0) on a 1080-pixel-wide screen sets width to 1080 and keeps the
     * current height.
     */
    public void setLayoutParams(int width, int height) {
        if (width == MATCH_PARENT) {
            width = getScreenWidth();
        }
        if (height == MATCH_PARENT) {
            height = getScreenHeight();
        }
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        if (width != 0) {
            lp.width = width;
        }
        if (height != 0) {
            lp.height = height;
        }
        mWindow.setAttributes(lp);
    }

}
