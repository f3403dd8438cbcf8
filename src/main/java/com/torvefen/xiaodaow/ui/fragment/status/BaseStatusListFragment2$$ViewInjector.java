/*
 * Binds the view with id xi_comm_page_list to the fragment's mListView field on inject and clears
 * that field on reset, so the field holds no view after reset.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class BaseStatusListFragment2$$ViewInjector<T extends BaseStatusListFragment2> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }
}
