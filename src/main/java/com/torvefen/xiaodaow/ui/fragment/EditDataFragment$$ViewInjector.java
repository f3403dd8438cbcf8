/*
 * Binds the list view with id xi_edit_data_listview to the target's mListView: inject looks it up
 * as required from the source and casts it, and reset sets the field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class EditDataFragment$$ViewInjector<T extends EditDataFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_edit_data_listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_edit_data_listview, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
