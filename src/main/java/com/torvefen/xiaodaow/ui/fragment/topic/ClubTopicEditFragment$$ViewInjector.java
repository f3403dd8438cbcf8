/*
 * Wires the list view of ClubTopicEditFragment through ButterKnife: inject looks up the view with
 * id xi_club_topic_edit_list_view in source, failing if it is absent, and casts it into mListView;
 * reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.dragsort.DragSortListView;

public class ClubTopicEditFragment$$ViewInjector<T extends ClubTopicEditFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_club_topic_edit_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_club_topic_edit_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
