/*
 * Binds the fragment's list view for ButterKnife: inject finds the required view with id
 * xi_edit_data_listview in the source and casts it into mListView, and reset sets that field back
 * to null.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class EditDataFragment$$ViewInjector<T extends EditDataFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_edit_data_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_edit_data_listview, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
