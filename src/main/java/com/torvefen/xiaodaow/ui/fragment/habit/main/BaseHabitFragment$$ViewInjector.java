/*
 * Fills the five view fields of a BaseHabitFragment from its layout and clears them again. inject
 * finds each view by its id with findRequiredView, then castView assigns it to the field with the
 * matching @InjectView id. The string passed with each call names the field, for the error raised
 * when a view is missing or of the wrong type. reset sets the same five fields to null, so the
 * fragment keeps no view references after its views go. The fields are assigned directly, so they
 * cannot be private in the target class.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.library.widget.ImprovedSwipeLayout;
import com.torvefen.library.widget.tabheadscroll.ScrollableLayout;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class BaseHabitFragment$$ViewInjector<T extends BaseHabitFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_swipe_pull_to_refresh, "field 'mImprovedSwipeLayout'");
        target.mImprovedSwipeLayout = finder.castView(view, R.id.xi_swipe_pull_to_refresh, "field 'mImprovedSwipeLayout'");
        view = finder.findRequiredView(source, R.id.xi_scrollableLayout, "field 'mScrollLayout'");
        target.mScrollLayout = finder.castView(view, R.id.xi_scrollableLayout, "field 'mScrollLayout'");
        view = finder.findRequiredView(source, R.id.xi_habit_tab_strip, "field 'mPagerSlidingTabStrip'");
        target.mPagerSlidingTabStrip = finder.castView(view, R.id.xi_habit_tab_strip, "field 'mPagerSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.xi_habit_viewpager, "field 'mContentViewPager'");
        target.mContentViewPager = finder.castView(view, R.id.xi_habit_viewpager, "field 'mContentViewPager'");
        view = finder.findRequiredView(source, R.id.xi_habit_header, "field 'mHeadView'");
        target.mHeadView = finder.castView(view, R.id.xi_habit_header, "field 'mHeadView'");
    }

    @Override public void reset(T target) {
        target.mImprovedSwipeLayout = null;
        target.mScrollLayout = null;
        target.mPagerSlidingTabStrip = null;
        target.mContentViewPager = null;
        target.mHeadView = null;
    }
}
