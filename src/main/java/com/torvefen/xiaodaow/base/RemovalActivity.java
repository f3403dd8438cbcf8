/*
 * Abstract activity with a shared title bar. onCreate inflates the subclass layout and then binds
 * the back button, the centered title and the menu item by fixed ids, so every subclass layout
 * must contain those views. Opening and finishing play mirrored slide animations.
 * setHomeAsUpEnabled wires the back button to hide the soft keyboard and finish. setTitle writes
 * into the custom title view rather than the window title. The find helpers return null on a null
 * container or manager instead of throwing.
 */
package com.torvefen.xiaodaow.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.MenuItem;

public abstract class RemovalActivity extends BaseFragmentActivity {
    protected MenuItem mBackAction;
    protected MenuItem mMenuAction;
    protected TextView mTitleView;

    protected abstract int getContentViewResource();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or they return null.
        setContentView(getContentViewResource());

        // The cast fails if the view with this id is not a MenuItem, and a missing view makes
        // setIcon throw NullPointerException.
        mBackAction = (MenuItem) findViewById(R.id.xi_title_bar_home);
        mBackAction.setIcon(R.mipmap.back_icon);

        mTitleView = (TextView) findViewById(R.id.xi_toolbar_center_title);
        mMenuAction = (MenuItem) findViewById(R.id.xi_title_bar_menu);

        // Sets the slide-in animation for this activity's opening.
        overridePendingTransition(R.anim.fragment_slide_left_enter,
                R.anim.fragment_slide_right_exit);
    }

    protected void setHomeAsUpEnabled(boolean flag) {
        if (mBackAction != null) {
            mBackAction.setVisibility(flag ? View.VISIBLE : View.GONE);
            // Passing false only hides the button; a listener attached by an earlier true call
            // stays attached.
            if (flag) {
                mBackAction.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager imm =
                        (InputMethodManager) RemovalActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            // The keyboard is hidden before finishing so it is not left open over
                            // the previous screen.
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        }
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Overrides finish so every exit path, including the back button, plays the reverse slide; the
     * transition must follow super.finish() to apply to this exit.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(
                R.anim.fragment_slide_right_back_in,
                R.anim.fragment_slide_left_back_out);
    }


    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int textId) {
        setTitle(getString(textId));
    }

    public View findViewById(View container, @IdRes int id) {
        return container != null ? container.findViewById(id) : null;
    }

    public Fragment findFragmentById(FragmentManager fm, @IdRes int id) {
        return fm != null ? fm.findFragmentById(id) : null;
    }

    public Fragment findFragmentById(@IdRes int id) {
        return findFragmentById(getSupportFragmentManager(), id);
    }

}
