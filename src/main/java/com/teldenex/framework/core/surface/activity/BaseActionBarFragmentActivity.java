package com.teldenex.framework.core.surface.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.teldenex.framework.core.surface.FragmentParameter;

/**
 * Base of the framework's fragment activities: opens fragments as screens of their own.
 */
public class BaseActionBarFragmentActivity extends FragmentActivity {

    /**
     * Opens the fragment the parameter names in a ReusingActivity, for a result when the parameter
     * carries a request code.
     */
    public void addFragment(FragmentParameter<?> parameter) {
        if (parameter == null || parameter.getFragmentClass() == null) {
            throw new IllegalArgumentException("Want to jump the fragments of information cannot be NULL");
        }
        Intent intent = ReusingActivityHelper.from(this).withParameter(parameter).buildIntent();
        if (parameter.getRequestCode() != FragmentParameter.NO_REQUEST_CODE) {
            startActivityForResult(intent, parameter.getRequestCode());
        } else {
            startActivity(intent);
        }
    }
}
