package com.torvefen.xiaodaow.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.inter.FragmentKeyEvent;
import com.torvefen.xiaodaow.base.inter.IcsTitlebar;
import com.torvefen.xiaodaow.helper.gesture.OnDoubleTouch;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

/**
 * The one activity that hosts every fragment screen. It reads the FragmentParameter from its
 * Intent (made by ReuseActivityHelper), shows the fragment under a TitleBar, hands key events
 * and title bar clicks to it, and returns the fragment's result when it finishes.
 */
public class ReuseActivity extends BaseFragmentActivity {

    static final String FRAGMENT_TAG = "reuse_fragment";
    private static final String STATE_RESULT_CODE = "reuse_result_code";
    private static final String STATE_RESULT_PARAMS = "reuse_result_params";

    private FragmentParameter mFragmentParameter;
    private TitleBar mTitleBar;
    private View mTitleArea;
    private View mContainer;
    private boolean mIsTouchEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is in place before super.onCreate: on a rebuild, it restores the fragment and
        // runs its onCreate, where the fragment sets its title.
        setContentView(R.layout.activity_reuse);
        mTitleBar = (TitleBar) findViewById(R.id.xi_reuse_title_bar);
        mTitleArea = findViewById(R.id.xi_reuse_title_area);
        mContainer = findViewById(R.id.xi_reuse_replace_container);
        super.onCreate(savedInstanceState);

        mFragmentParameter = ReuseActivityHelper.parse(getIntent());
        if (mFragmentParameter == null) {
            finish();
            return;
        }
        // the result the fragment set before the phone turned
        if (savedInstanceState != null) {
            mFragmentParameter.setResultCode(savedInstanceState.getInt(STATE_RESULT_CODE));
            mFragmentParameter.setResultParams((Intent) savedInstanceState.getParcelable(STATE_RESULT_PARAMS));
        }
        int[] animation = mFragmentParameter.getAnimationRes();
        overridePendingTransition(animation[0], animation[1]);

        mTitleBar.setOnTitleBarMenuClickListener(new TitleBar.OnTitleBarMenuClickListener() {
            @Override
            public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
                Fragment fragment = getFragment();
                if (fragment instanceof TitleBar.OnTitleBarMenuClickListener) {
                    ((TitleBar.OnTitleBarMenuClickListener) fragment).onMenuClicked(titleBar, menuItem);
                } else if (menuItem.getId() == R.id.xi_title_bar_home) {
                    onBackPressed();
                }
            }
        });

        Fragment fragment = savedInstanceState != null ? getFragment() : null;
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = Fragment.instantiate(this, mFragmentParameter.getFragmentClass().getName(), mFragmentParameter.getParams());
        }
        // a fragment may bring its own title bar, put in place of the default one
        if (fragment instanceof IcsTitlebar) {
            ViewGroup customTitle = (ViewGroup) findViewById(R.id.xi_reuse_custom_title);
            if (((IcsTitlebar) fragment).attachTitleBar(getLayoutInflater(), customTitle)) {
                customTitle.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.GONE);
            }
        }
        if (isNew) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.xi_reuse_replace_container, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    public Fragment getFragment() {
        return getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    public FragmentParameter getFragmentParameter() {
        return mFragmentParameter;
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * View.VISIBLE or View.GONE for the title bar (the default one or the fragment's own).
     */
    public void setActionBarVisiable(int visibility) {
        mTitleArea.setVisibility(visibility);
    }

    /**
     * A transparent title bar laid over the top of the fragment instead of above it.
     */
    public void setTitleBarTrans() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, 0);
        mContainer.setLayoutParams(params);
        mTitleArea.bringToFront();
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setShadowVisibility(View.GONE);
    }

    public void setTitleBackground(int color) {
        mTitleBar.setBackgroundColor(color);
    }

    public void setTitleTextColor(int color) {
        mTitleBar.setTitleTextColor(color);
    }

    public void setTitleTouch(OnDoubleTouch onDoubleTouch) {
        mTitleBar.getTitleView().setOnTouchListener(onDoubleTouch);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getString(titleId));
    }

    public void setTitle(CharSequence title, int iconRes) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title, iconRes);
        }
    }

    /**
     * When set, a touch outside the focused text field hides the soft keyboard.
     */
    public void setIsTouchEvent(boolean isTouchEvent) {
        mIsTouchEvent = isTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsTouchEvent && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getFragment();
        if (fragment instanceof FragmentKeyEvent && ((FragmentKeyEvent) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragment();
        if (fragment instanceof FragmentKeyEvent) {
            ((FragmentKeyEvent) fragment).onBackPressed();
        }
        finish();
    }

    /**
     * Results of activities the screen started through this activity (image picker, cropper) go on to
     * its fragment; those the fragment started itself reach it through the support library.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getFragment();
        if (fragment != null && (requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFragmentParameter != null) {
            outState.putInt(STATE_RESULT_CODE, mFragmentParameter.getResultCode());
            outState.putParcelable(STATE_RESULT_PARAMS, mFragmentParameter.getResultParams());
        }
    }

    /**
     * Hands the fragment's result (if it set one) to the caller, then plays the closing animation.
     */
    @Override
    public void finish() {
        if (mFragmentParameter != null && mFragmentParameter.getResultCode() != FragmentParameter.NO_RESULT_CODE) {
            setResult(mFragmentParameter.getResultCode(), mFragmentParameter.getResultParams());
        }
        super.finish();
        if (mFragmentParameter != null) {
            int[] animation = mFragmentParameter.getAnimationRes();
            overridePendingTransition(animation[2], animation[3]);
        }
    }
}
