/*
 * Binds TopicListFragment's views once its layout exists: the list view is looked up and stored in
 * mListView, and taps on the send button are routed to clickSendTopic. A missing view fails with
 * an exception naming the field or method.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class TopicListFragment$$ViewInjector<T extends TopicListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.xi_comm_page_btn, "method 'clickSendTopic'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so
    // clickSendTopic does not run twice for one burst.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSendTopic();
        }
      });
  }

  /**
   * Only the field binding is undone; the button keeps its listener.
   */
  @Override public void reset(T target) {
    target.mListView = null;
  }
}
