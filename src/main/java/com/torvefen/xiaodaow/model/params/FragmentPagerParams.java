package com.torvefen.xiaodaow.model.params;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of a fragment pager: the fragment class and the arguments it is made with.
 */
public class FragmentPagerParams {

    private final Class<? extends Fragment> fragmentClass;
    private final Bundle arguments;

    public FragmentPagerParams(Class<? extends Fragment> fragmentClass) {
        this(fragmentClass, null);
    }

    public FragmentPagerParams(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
