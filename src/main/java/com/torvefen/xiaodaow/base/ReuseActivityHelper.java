/*
 * Carries a fragment launch through an Intent. builder(context) starts a chain of setters, and
 * build() packs the FragmentParameter's class name, arguments, request code, animation and flags
 * into extras addressed to the host activity class. parse() reads the same extras back into a new
 * FragmentParameter. Both ends share the four EXTRA_ keys, so a change to a key or to the type
 * stored under it must be made in build() and parse() together.
 */
package com.torvefen.xiaodaow.base;

import android.content.Context;
import android.content.Intent;

/**
 * Turns a FragmentParameter into the Intent that opens it in a ReuseActivity.
 */
public class ReuseActivityHelper {

    /**
     * Extra keys shared by build() and parse(); the host activity reads the launch through parse()
     * with these same keys.
     */
    static final String EXTRA_FRAGMENT_CLASS = "reuse.fragment.class";
    static final String EXTRA_FRAGMENT_PARAMS = "reuse.fragment.params";
    static final String EXTRA_REQUEST_CODE = "reuse.fragment.request_code";
    static final String EXTRA_ANIMATION = "reuse.fragment.animation";

    private final Context mContext;
    private FragmentParameter mFragmentParameter;
    /**
     * The host activity stays ReuseActivity unless setActivityClass replaces it.
     */
    private Class<? extends ReuseActivity> mActivityClass = ReuseActivity.class;

    private ReuseActivityHelper(Context context) {
        mContext = context;
    }

    public static ReuseActivityHelper builder(Context context) {
        return new ReuseActivityHelper(context);
    }

    public ReuseActivityHelper setFragmentParameter(FragmentParameter parameter) {
        mFragmentParameter = parameter;
        return this;
    }

    public ReuseActivityHelper setFragment(Class<?> fragmentClass) {
        return setFragmentParameter(new FragmentParameter(fragmentClass));
    }

    /**
     * The host activity, ReuseActivity unless another (e.g. ReuseCustomActivity) is asked for.
     */
    public ReuseActivityHelper setActivityClass(Class<? extends ReuseActivity> activityClass) {
        mActivityClass = activityClass;
        return this;
    }

    public Intent build() {
        // A launch needs a fragment class, so an unset parameter or one without a class fails here
        // rather than in the host activity.
        if (mFragmentParameter == null || mFragmentParameter.getFragmentClass() == null) {
            throw new IllegalArgumentException("FragmentParameter with a fragment class is required");
        }
        Intent intent = new Intent(mContext, mActivityClass);
        // Only the class name is stored, so parse() must load the class again with Class.forName.
        intent.putExtra(EXTRA_FRAGMENT_CLASS, mFragmentParameter.getFragmentClass().getName());
        // Arguments are optional; when absent, parse() gets a null Bundle from getBundleExtra.
        if (mFragmentParameter.getParams() != null) {
            intent.putExtra(EXTRA_FRAGMENT_PARAMS, mFragmentParameter.getParams());
        }
        intent.putExtra(EXTRA_REQUEST_CODE, mFragmentParameter.getRequestCode());
        intent.putExtra(EXTRA_ANIMATION, mFragmentParameter.getAnimationRes());
        intent.addFlags(mFragmentParameter.getFlags());
        return intent;
    }

    /**
     * Rebuilds the parameter from an Intent made by build(); null when the Intent names no
     * fragment.
     */
    static FragmentParameter parse(Intent intent) {
        // A null Intent and an Intent without the class extra are both treated as "no fragment".
        String className = intent != null ? intent.getStringExtra(EXTRA_FRAGMENT_CLASS) : null;
        if (className == null) {
            return null;
        }
        Class<?> fragmentClass;
        try {
            fragmentClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A name that no longer loads gives null, the same result as an Intent that names no
            // fragment.
            return null;
        }
        FragmentParameter parameter = new FragmentParameter(fragmentClass, intent.getBundleExtra(EXTRA_FRAGMENT_PARAMS));
        // When no request code was stored, the parameter gets NO_REQUEST_CODE.
        parameter.setRequestCode(intent.getIntExtra(EXTRA_REQUEST_CODE, FragmentParameter.NO_REQUEST_CODE));
        int[] animation = intent.getIntArrayExtra(EXTRA_ANIMATION);
        // Only a four-value animation array is kept; any other length leaves the parameter's own
        // animation setting.
        if (animation != null && animation.length == 4) {
            parameter.setAnimationRes(animation);
        }
        // The Intent's flags, including those build() added from the parameter, are copied back
        // onto the parameter.
        parameter.addFlags(intent.getFlags());
        return parameter;
    }
}
