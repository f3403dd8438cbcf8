/*
 * ButterKnife binder for PureFragment. inject looks the pull-to-refresh view up by id and assigns
 * it to the field, and reset sets that field back to null.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;

public class PureFragment$$ViewInjector<T extends PureFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findOptionalView accepts a missing view, so the field can end up null, and PureFragment
        // checks for that before each use.
        view = finder.findOptionalView(source, R.id.xi_swipe_pull_to_refresh, null);
        target.mPullToRefreshLayout = finder.castView(view, R.id.xi_swipe_pull_to_refresh, "field 'mPullToRefreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.mPullToRefreshLayout = null;
    }
}
