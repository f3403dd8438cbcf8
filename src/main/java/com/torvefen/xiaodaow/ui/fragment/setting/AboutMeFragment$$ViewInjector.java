/*
 * Binds the about screen's app name label to mAppNameView by id when inject runs, failing with the
 * field name in the message if the layout lacks it. reset clears the field again.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class AboutMeFragment$$ViewInjector<T extends AboutMeFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_about_me_name, "field 'mAppNameView'");
        target.mAppNameView = finder.castView(view, R.id.xi_about_me_name, "field 'mAppNameView'");
    }

    @Override public void reset(T target) {
        target.mAppNameView = null;
    }
}
