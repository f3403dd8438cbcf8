/*
 * Binds the ListViewEx with id xi_comm_page_list into the target fragment's mCampusList field, as
 * a required view. The reset method clears that field again, so the target fragment no longer
 * holds the list once it is reset.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class OrganizeCenterFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.OrganizeCenterFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mCampusList'");
        target.mCampusList = finder.castView(view, R.id.xi_comm_page_list, "field 'mCampusList'");
    }

    @Override public void reset(T target) {
        target.mCampusList = null;
    }
}
