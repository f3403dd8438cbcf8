/*
 * Binds the search area, the sticky-header list and the empty view of the SMS recipient screen to
 * the fragment's fields, looking each up by id and casting it. reset clears all three so no view
 * outlives the binding.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersListView;

public class ClubSMSChoiceFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.sms.ClubSMSChoiceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is absent from source.
    view = finder.findRequiredView(source, R.id.xi_club_search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.xi_club_search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.xi_club_choice_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_club_choice_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.xi_loading_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.xi_loading_empty, "field 'mEmpty'");
  }

  /**
   * Nulls exactly the three fields that inject set.
   */
  @Override public void reset(T target) {
    target.mSearchLayout = null;
    target.mListView = null;
    target.mEmpty = null;
  }
}
