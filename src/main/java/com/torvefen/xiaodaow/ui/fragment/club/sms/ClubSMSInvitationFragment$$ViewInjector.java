/*
 * Binds three views of the invitation screen into a ClubSMSInvitationFragment by layout id (the
 * sticky-header list, the search container and the empty-state layout) and clears them again on
 * reset.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersListView;

public class ClubSMSInvitationFragment$$ViewInjector<T extends ClubSMSInvitationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name goes
    // into that error; castView then gives the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.xi_club_choice_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_club_choice_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.xi_club_search_layout, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.xi_club_search_layout, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.xi_loading_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.xi_loading_empty, "field 'mEmpty'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mSearchView = null;
    target.mEmpty = null;
  }
}
