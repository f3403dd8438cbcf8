/*
 * Opens a fragment screen through five jumpFragment overloads, from a full FragmentParameter down
 * to just a fragment class with an optional request code and argument Bundle.
 */
package com.torvefen.xiaodaow.base.inter;

import android.os.Bundle;

import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;

/**
 * Opens a fragment screen in a ReuseActivity.
 */
public interface FragmentJumpHandler {

    void jumpFragment(FragmentParameter parameter);

    void jumpFragment(Class<? extends AbsFragment> fragmentClass);

    void jumpFragment(int requestCode, Class<? extends AbsFragment> fragmentClass);

    void jumpFragment(Class<? extends AbsFragment> fragmentClass, Bundle args);

    void jumpFragment(int requestCode, Class<? extends AbsFragment> fragmentClass, Bundle args);
}
