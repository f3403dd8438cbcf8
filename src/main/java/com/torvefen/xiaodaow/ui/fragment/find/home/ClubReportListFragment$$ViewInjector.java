/*
 * Binds the fragment's mListView field to the view with id xi_comm_page_list in the given source,
 * and reset sets it back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ClubReportListFragment$$ViewInjector<T extends ClubReportListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }
}
