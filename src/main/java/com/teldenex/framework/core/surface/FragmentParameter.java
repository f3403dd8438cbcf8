package com.teldenex.framework.core.surface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Which fragment a ReusingActivity shows, with its arguments and the request code it was opened
 * with (-1: no result wanted). The fragment writes its result code and data back into it.
 */
public class FragmentParameter<T extends Fragment> {

    public static final int NO_REQUEST_CODE = -1;

    private final Class<T> mFragmentClass;
    private Bundle mArguments;
    private int mRequestCode = NO_REQUEST_CODE;
    private int mResultCode = 0;
    private Intent mResultData;

    public FragmentParameter(Class<T> fragmentClass) {
        mFragmentClass = fragmentClass;
    }

    public Class<T> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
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

    public Intent getResultData() {
        return mResultData;
    }

    public void setResultData(Intent resultData) {
        mResultData = resultData;
    }
}
