/*
 * Binds the fragment's mListViewEx field to the view with id xi_comm_page_list in the given
 * source, and reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class AddReportIDFragment$$ViewInjector<T extends AddReportIDFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
        target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
    }

    @Override
    public void reset(T target) {
        target.mListViewEx = null;
    }
}
