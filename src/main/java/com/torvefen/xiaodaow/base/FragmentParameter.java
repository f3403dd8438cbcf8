package com.torvefen.xiaodaow.base;

import android.content.Intent;
import android.os.Bundle;

import com.torvefen.xiaodaow.R;

/**
 * What a ReuseActivity needs to show one fragment screen: the fragment class, its arguments, the
 * request code it was opened with, intent flags and the open/close animations. The fragment's
 * result (code and data) is written back into it and handed to the caller when the screen closes.
 */
public class FragmentParameter {

    /** No request code given: the screen is started without expecting a result. */
    public static final int NO_REQUEST_CODE = -9991;
    /** No result set yet. */
    public static final int NO_RESULT_CODE = -9991;

    /** Open slides in from the right, close slides back out to the right. */
    public static final int[] mAnimationDefaultRes = {
            R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit,
            R.anim.fragment_slide_right_back_in, R.anim.fragment_slide_left_back_out};
    /** Open rises from the bottom over the old screen, close drops back down. */
    public static final int[] mAnimationTopRes = {
            R.anim.push_bottom_in, R.anim.fragment_stay,
            R.anim.fragment_stay, R.anim.push_bottom_out};

    private Class<?> mFragmentClass;
    private Bundle mParams;
    private int mRequestCode = NO_REQUEST_CODE;
    private int mResultCode = NO_RESULT_CODE;
    private Intent mResultParams;
    private int mFlags;
    private int[] mAnimationRes = mAnimationDefaultRes;

    public FragmentParameter(Class<?> fragmentClass) {
        this(fragmentClass, null);
    }

    public FragmentParameter(Class<?> fragmentClass, Bundle params) {
        mFragmentClass = fragmentClass;
        mParams = params;
    }

    public Class<?> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getParams() {
        return mParams;
    }

    public void setParams(Bundle params) {
        mParams = params;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public Intent getResultParams() {
        return mResultParams;
    }

    public void setResultParams(Intent resultParams) {
        mResultParams = resultParams;
    }

    public int getFlags() {
        return mFlags;
    }

    public void addFlags(int flags) {
        mFlags |= flags;
    }

    /**
     * Four anim resources: opening enter and exit, closing enter and exit.
     */
    public int[] getAnimationRes() {
        return mAnimationRes;
    }

    public void setAnimationRes(int[] animationRes) {
        mAnimationRes = animationRes;
    }
}
