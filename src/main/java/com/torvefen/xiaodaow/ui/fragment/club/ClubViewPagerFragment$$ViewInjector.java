/*
 * Binds the pager view xi_category_pager and the tab strip xi_category_tab into the fragment's
 * fields; the finder fails with the quoted field description if either view is missing.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class ClubViewPagerFragment$$ViewInjector<T extends ClubViewPagerFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_category_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.xi_category_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.xi_category_tab, "field 'mTypeTabStrip'");
        target.mTypeTabStrip = finder.castView(view, R.id.xi_category_tab, "field 'mTypeTabStrip'");
    }

    @Override
    public void reset(T target) {
        // Clears both fields so the fragment keeps no references to the old views after reset.
        target.mViewPager = null;
        target.mTypeTabStrip = null;
    }
}
