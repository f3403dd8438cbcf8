/*
 * ButterKnife injector for EditDataFragment2: inject looks up the required list view by its id and
 * assigns it to mListView, and reset sets that field back to null so the fragment drops its view
 * reference.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class EditDataFragment2$$ViewInjector<T extends EditDataFragment2> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_edit_data_listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_edit_data_listview, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
