/*
 * Binds the tab strip, view pager and add button of FollowMainFragment2 by id, and clears those
 * three fields on reset. The add button also gets a DebouncingOnClickListener that forwards taps
 * to OnClickAdd. The target is declared final because that anonymous listener captures it.
 */
package com.torvefen.xiaodaow.ui.fragment.follow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class FollowMainFragment2$$ViewInjector<T extends FollowMainFragment2> implements ButterKnife.Injector<T> {


    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_activity_type_tab_strip, "field 'mTypeTabStrip'");
        target.mTypeTabStrip = finder.castView(view, R.id.xi_activity_type_tab_strip, "field 'mTypeTabStrip'");
        view = finder.findRequiredView(source, R.id.xi_activity_type_view_pager, "field 'mTypeViewPager'");
        target.mTypeViewPager = finder.castView(view, R.id.xi_activity_type_view_pager, "field 'mTypeViewPager'");
        // A single lookup serves both the field and the OnClickAdd binding, which is why its
        // description names both.
        view = finder.findRequiredView(source, R.id.xi_home_parallax_add, "field 'mActionView' and method 'OnClickAdd'");
        target.mActionView = finder.castView(view, R.id.xi_home_parallax_add, "field 'mActionView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickAdd();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listener set in inject stays attached to the view.
     */
    @Override
    public void reset(T target) {
        target.mTypeTabStrip = null;
        target.mTypeViewPager = null;
        target.mActionView = null;
    }
}
