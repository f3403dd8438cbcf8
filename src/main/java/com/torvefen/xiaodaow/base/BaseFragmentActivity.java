/*
 * Base activity that reports resume and pause to StatisticsComponent and lazily owns one shared
 * loading dialog. Each getLockLoading overload creates the dialog on its first call and sets its
 * text before returning it. Callers therefore get the same instance, showing either their own
 * message or the default loading string. Subclasses must call through to onResume and onPause so
 * the statistics calls stay paired.
 */
package com.torvefen.xiaodaow.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;

import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;

public class BaseFragmentActivity extends FragmentActivity {

    public static final String TAG = "BaseFragmentActivity:";
    /**
     * Null until the first getLockLoading call, then reused for the life of the activity.
     */
    private MaterialLoadingDialog mLockLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsComponent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsComponent.onPause(this);
    }

    public MaterialLoadingDialog getLockLoading() {

        if (mLockLoading == null) {
            mLockLoading = new MaterialLoadingDialog(this);
        }
        // The text is reset on every call, so a message set through another overload does not
        // carry over.
        mLockLoading.setText(R.string.xs_dialog_loading_msg);
        return mLockLoading;
    }

    public MaterialLoadingDialog getLockLoading(String loadingMsg) {
        if (mLockLoading == null) {
            mLockLoading = new MaterialLoadingDialog(this);
        }
        mLockLoading.setText(loadingMsg);
        return mLockLoading;
    }

    public MaterialLoadingDialog getLockLoading(@StringRes int resId) {
        if (mLockLoading == null) {
            mLockLoading = new MaterialLoadingDialog(this);
        }
        mLockLoading.setText(resId);
        return mLockLoading;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
