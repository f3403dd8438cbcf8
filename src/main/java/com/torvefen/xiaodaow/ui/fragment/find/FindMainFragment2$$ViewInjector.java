/*
 * Binds the views of a FindMainFragment2 from a source by resource id and wires its three header
 * buttons. inject looks up each required view, casts it into the matching field of the target, and
 * attaches debouncing click listeners that call the target's click methods. reset clears the view
 * fields afterwards.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

/**
 * This class uses the {@link butterknife.ButterKnife.Injector} to inject views and listeners
 * into the corresponding {@link FindMainFragment2} subclass. This class does nothing when used directly.
 */
public class FindMainFragment2$$ViewInjector<T extends FindMainFragment2> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string passed with each lookup names the field or method that needed the
        // view, so the error raised for a missing id says which binding failed.
        view = finder.findRequiredView(source, R.id.xi_swipe_pull_to_refresh, "field 'mImprovedSwipeLayout'");
        target.mImprovedSwipeLayout = finder.castView(view, R.id.xi_swipe_pull_to_refresh, "field 'mImprovedSwipeLayout'");

        view = finder.findRequiredView(source, R.id.xi_find_scrollableLayout, "field 'mScrollLayout'");
        target.mScrollLayout = finder.castView(view, R.id.xi_find_scrollableLayout, "field 'mScrollLayout'");

        view = finder.findRequiredView(source, R.id.xi_find_tab_strip, "field 'mPagerSlidingTabStrip'");
        target.mPagerSlidingTabStrip = finder.castView(view, R.id.xi_find_tab_strip, "field 'mPagerSlidingTabStrip'");

        view = finder.findRequiredView(source, R.id.xi_find_tab_strip_float, "field 'mPagerSlidingTabStripFloat'");
        target.mPagerSlidingTabStripFloat = finder.castView(view, R.id.xi_find_tab_strip_float, "field 'mPagerSlidingTabStripFloat'");

        view = finder.findRequiredView(source, R.id.xi_find_viewpager, "field 'mContentViewPager'");
        target.mContentViewPager = finder.castView(view, R.id.xi_find_viewpager, "field 'mContentViewPager'");

        view = finder.findRequiredView(source, R.id.xi_find_header, "field 'mHeadView'");
        target.mHeadView = finder.castView(view, R.id.xi_find_header, "field 'mHeadView'");

        view = finder.findRequiredView(source, R.id.txt_radio_layout, "field 'mRadioLayout'");
        target.mRadioLayout = finder.castView(view, R.id.txt_radio_layout, "field 'mRadioLayout'");
        // The three click bindings only need the view to attach a listener, so the view is not
        // stored in any field of the target.
        view = finder.findRequiredView(source, R.id.xi_home_parallax_search, "method 'clickSearch'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts at most one
        // search screen, publish screen or credit page.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickSearch();
                    }
                });
        view = finder.findRequiredView(source, R.id.xi_home_parallax_camera, "method 'clickQrcode'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickQrcode();
                    }
                });
        view = finder.findRequiredView(source, R.id.xi_home_parallax_gold, "method 'clickGold'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickGold();
                    }
                });
    }

    /**
     * reset nulls only the seven view fields; the three click listeners stay attached to their
     * views and still hold the target.
     */
    @Override public void reset(T target) {
        target.mImprovedSwipeLayout = null;
        target.mScrollLayout = null;
        target.mPagerSlidingTabStrip = null;
        target.mPagerSlidingTabStripFloat = null;
        target.mContentViewPager = null;
        target.mHeadView = null;
        target.mRadioLayout = null;
    }
}
