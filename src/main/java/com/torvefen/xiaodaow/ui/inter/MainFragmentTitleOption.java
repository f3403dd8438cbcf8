/*
 * Lets a fragment reach its host activity, retitle it by string resource or text, and check which
 * kind of host it has.
 */
package com.torvefen.xiaodaow.ui.inter;

import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;

public interface MainFragmentTitleOption {

    public FragmentActivity getMainActivity();

    public void setTitle(@StringRes int resId);

    public void setTitle(CharSequence title);

    public boolean isMainActivity();

}
