/*
 * Wraps an X5WebView it creates itself and lets the user drag the page down while it is scrolled
 * to its top. onInterceptTouchEvent watches each gesture and takes it over once the pull starts;
 * onTouchEvent then shifts the web view by part of the finger's travel and animates it back on
 * release.
 */
package com.torvefen.library.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.torvefen.library.web.X5WebView;

/**
 * A frame around an X5WebView that can be pulled down when the page is at its top (when pulling is
 * allowed); on release the page springs back.
 */
public class PullX5WebView extends FrameLayout {

    /** Only this part of the finger's travel moves the page, so the pull feels stiff. */
    private static final float PULL_RESISTANCE = 0.4f;

    private final X5WebView mRefreshableView;
    private final int mTouchSlop;
    private boolean mCanpull = true;
    private float mDownY;
    /**
     * Set while a pull is under way; cleared on each ACTION_DOWN and on release, it decides both
     * whether touches are intercepted and how onTouchEvent handles them.
     */
    private boolean mPulling;

    public PullX5WebView(Context context) {
        this(context, null);
    }

    public PullX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = new X5WebView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public X5WebView getRefreshableView() {
        return mRefreshableView;
    }

    public void setCanpull(boolean canpull) {
        this.mCanpull = canpull;
    }

    private boolean isAtTop() {
        return mRefreshableView.getWebScrollY() <= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanpull) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger must move down more than the touch slop from the ACTION_DOWN point
                // while the page is at its top; upward moves or moves within the slop leave the
                // touch with the web view.
                if (isAtTop() && ev.getY() - mDownY > mTouchSlop) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        // Returning true steals the rest of the gesture from the web view, so later moves reach
        // onTouchEvent.
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0 so the page never moves above its place; a 100 px drag shifts it 40
                // px.
                mRefreshableView.setTranslationY(Math.max(0, (ev.getY() - mDownY) * PULL_RESISTANCE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                mRefreshableView.animate().translationY(0).setDuration(200).start();
                return true;
            default:
                return true;
        }
    }
}
