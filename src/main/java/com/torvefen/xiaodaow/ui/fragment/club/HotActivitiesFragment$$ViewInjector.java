/*
 * Fills the six view fields of HotActivitiesFragment from views found by id under the given
 * source, and can clear them again. inject has to run before the fragment reads any of those
 * fields. reset sets each field back to null so the fragment stops holding the views.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class HotActivitiesFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.HotActivitiesFragment> implements ButterKnife.Injector<T> {
    /**
     * Each pair of calls first looks up a required view, then casts it to the field's declared
     * type. The quoted text only names the field in the error raised when the id is absent or the
     * view has the wrong type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_swipe_pull_to_refresh, "field 'improvedSwipeLayout'");
        target.improvedSwipeLayout = finder.castView(view, R.id.xi_swipe_pull_to_refresh, "field 'improvedSwipeLayout'");
        view = finder.findRequiredView(source, R.id.xi_hot_activity_header, "field 'headerContainer'");
        target.headerContainer = finder.castView(view, R.id.xi_hot_activity_header, "field 'headerContainer'");
        view = finder.findRequiredView(source, R.id.xi_hot_activity_scrollableLayout, "field 'scrollableLayout'");
        target.scrollableLayout = finder.castView(view, R.id.xi_hot_activity_scrollableLayout, "field 'scrollableLayout'");
        view = finder.findRequiredView(source, R.id.xi_hot_activity_viewpager, "field 'mViewPagerWrapper'");
        target.mViewPagerWrapper = finder.castView(view, R.id.xi_hot_activity_viewpager, "field 'mViewPagerWrapper'");
        view = finder.findRequiredView(source, R.id.xi_hot_activity_tab_strip, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.xi_hot_activity_tab_strip, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.xi_hot_activity_tab_strip_float, "field 'tabLayoutFloat'");
        target.tabLayoutFloat = finder.castView(view, R.id.xi_hot_activity_tab_strip_float, "field 'tabLayoutFloat'");
    }

    /**
     * Clears exactly the fields that inject set.
     */
    @Override public void reset(T target) {
        target.improvedSwipeLayout = null;
        target.headerContainer = null;
        target.scrollableLayout = null;
        target.mViewPagerWrapper = null;
        target.tabLayout = null;
        target.tabLayoutFloat = null;
    }
}
