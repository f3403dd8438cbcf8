/*
 * Turns a FragmentParameter into an Intent and back. A caller picks any of the builder, of or from
 * factories, hands the parameter to any of three equal setters, then calls build or buildIntent.
 * ReusingActivity later calls parse on the Intent it was started with. Fragments of the app's own
 * AbsFragment type go to ReuseActivityHelper instead, so parse never sees their Intents. build and
 * parse share the three extra keys, so renaming one on one side breaks the other.
 */
package com.teldenex.framework.core.surface.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teldenex.framework.core.surface.FragmentParameter;
import com.torvefen.xiaodaow.base.ReuseActivityHelper;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;

/**
 * Builds the Intent that opens a FragmentParameter's fragment in a ReusingActivity (the app's own
 * x/base/fragment screens in its ReuseActivity), and reads it back there.
 */
public class ReusingActivityHelper {

    /**
     * Keys of the three extras that build writes and parse reads back.
     */
    static final String EXTRA_FRAGMENT_CLASS = "reusing.fragment.class";
    static final String EXTRA_FRAGMENT_ARGUMENTS = "reusing.fragment.arguments";
    static final String EXTRA_REQUEST_CODE = "reusing.fragment.request_code";

    private final Context mContext;
    /**
     * Stays null until a setter runs; build throws while it is still null.
     */
    private FragmentParameter<?> mParameter;

    private ReusingActivityHelper(Context context) {
        mContext = context;
    }

    public static ReusingActivityHelper builder(Context context) {
        return new ReusingActivityHelper(context);
    }

    public static ReusingActivityHelper of(Context context) {
        return builder(context);
    }

    public static ReusingActivityHelper from(Context context) {
        return builder(context);
    }

    public ReusingActivityHelper setFragmentParameter(FragmentParameter<?> parameter) {
        mParameter = parameter;
        return this;
    }

    public ReusingActivityHelper setParameter(FragmentParameter<?> parameter) {
        return setFragmentParameter(parameter);
    }

    public ReusingActivityHelper withParameter(FragmentParameter<?> parameter) {
        return setFragmentParameter(parameter);
    }

    public Intent build() {
        // Same check as addFragment makes, so a helper with no parameter fails here rather than
        // producing an Intent that names no fragment.
        if (mParameter == null || mParameter.getFragmentClass() == null) {
            throw new IllegalArgumentException("Want to jump the fragments of information cannot be NULL");
        }
        // Only the class and the arguments are passed to the other builder.
        if (AbsFragment.class.isAssignableFrom(mParameter.getFragmentClass())) {
            // the app's own screens (x/base/fragment) take their title bar and arguments from ReuseActivity
            return ReuseActivityHelper.builder(mContext).setFragmentParameter(new com.torvefen.xiaodaow.base.FragmentParameter(
                    mParameter.getFragmentClass(), mParameter.getArguments())).build();
        }
        Intent intent = new Intent(mContext, ReusingActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, mParameter.getFragmentClass().getName());
        // Arguments are left out when null, so parse then reads null back from getBundleExtra.
        if (mParameter.getArguments() != null) {
            intent.putExtra(EXTRA_FRAGMENT_ARGUMENTS, mParameter.getArguments());
        }
        // Always written, even when it is NO_REQUEST_CODE.
        intent.putExtra(EXTRA_REQUEST_CODE, mParameter.getRequestCode());
        return intent;
    }

    public Intent buildIntent() {
        return build();
    }

    /**
     * The parameter an Intent from build() carries, or null when it names no fragment class.
     */
    @SuppressWarnings("unchecked")
    static FragmentParameter<Fragment> parse(Intent intent) {
        // A null Intent, or one without the class extra, gives null, and ReusingActivity then
        // finishes.
        String className = intent == null ? null : intent.getStringExtra(EXTRA_FRAGMENT_CLASS);
        if (className == null) {
            return null;
        }
        try {
            // The class is loaded by its name; a name that does not resolve ends in the catch,
            // which returns null.
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) Class.forName(className);
            FragmentParameter<Fragment> parameter = new FragmentParameter<>((Class<Fragment>) fragmentClass);
            Bundle arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGUMENTS);
            parameter.setArguments(arguments);
            // Example: a parameter with request code 5 and no arguments comes back with request
            // code 5 and null arguments. An Intent lacking this extra falls back to
            // NO_REQUEST_CODE.
            parameter.setRequestCode(intent.getIntExtra(EXTRA_REQUEST_CODE, FragmentParameter.NO_REQUEST_CODE));
            return parameter;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
