/*
 * Binds two required views of the ClubHomeFragment2 layout to its fields after the base strip-tabs
 * injector binds its own, then clears them on reset. findRequiredView looks each id up in the
 * source, and castView casts the result to the field's type.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvefen.library.widget.ProfileScrollView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment$$ViewInjector;

public class ClubHomeFragment2$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubHomeFragment2> extends AStripTabsFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.xi_club_home_club_logo, "field 'mclub_logo'");
        target.mclub_logo = finder.castView(view, R.id.xi_club_home_club_logo, "field 'mclub_logo'");
        view = finder.findRequiredView(source, R.id.rootScrolView, "field 'rootScrolView'");
        target.rootScrolView = finder.castView(view, R.id.rootScrolView, "field 'rootScrolView'");
    }

    /**
     * The parent reset runs first, then the two fields are set to null so the fragment stops
     * holding these views.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.mclub_logo = null;
        target.rootScrolView = null;
    }
}
