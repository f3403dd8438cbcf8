/*
 * Binds ClubBaseFragment's mParallaxListView to the view with id android.R.id.list, throwing if
 * that view is absent or of the wrong type; reset sets the field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.view.View;

import butterknife.ButterKnife;

public class ClubBaseFragment$$ViewInjector<T extends ClubBaseFragment >implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.list, "field 'mParallaxListView'");
        target.mParallaxListView = finder.castView(view, android.R.id.list, "field 'mParallaxListView'");
    }

    @Override
    public void reset(T target) {
        target.mParallaxListView = null;

    }

}
