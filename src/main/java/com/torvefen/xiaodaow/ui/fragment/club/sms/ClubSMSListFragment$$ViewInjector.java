/*
 * Binds the SMS list and its empty view into a ClubSMSListFragment and wires the send button to
 * the fragment's sendSMS method.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ClubSMSListFragment$$ViewInjector<T extends ClubSMSListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mCampusList'");
    target.mCampusList = finder.castView(view, R.id.xi_comm_page_list, "field 'mCampusList'");
    view = finder.findRequiredView(source, R.id.xi_pager_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.xi_pager_empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.club_send_sms, "method 'sendSMS'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the send
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendSMS();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener stays set on the button view.
   */
  @Override public void reset(T target) {
    target.mCampusList = null;
    target.mEmpty = null;
  }
}
