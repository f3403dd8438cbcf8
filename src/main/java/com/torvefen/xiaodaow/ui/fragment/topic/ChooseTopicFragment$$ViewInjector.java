/*
 * Wires the topic chooser's views and clicks to the fragment. Five fields are set from the layout,
 * and three views get click handlers that call onCancel, onClearInput and newTopic. Each lookup is
 * required, so a missing id fails with the field or method name in its message. The handlers are
 * debouncing listeners, so a burst of rapid taps runs the method once.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChooseTopicFragment$$ViewInjector<T extends ChooseTopicFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_topic_search_edit_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.xi_topic_search_edit_view, "field 'searchView'");
    // The action button is both stored in searchActionBtn and given a listener that closes the
    // screen through onCancel.
    view = finder.findRequiredView(source, R.id.xi_action_btn, "field 'searchActionBtn' and method 'onCancel'");
    target.searchActionBtn = finder.castView(view, R.id.xi_action_btn, "field 'searchActionBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_search_result_container, "field 'searchResultView'");
    target.searchResultView = finder.castView(view, R.id.xi_search_result_container, "field 'searchResultView'");
    view = finder.findRequiredView(source, R.id.xi_search_topic_result_list, "field 'searchResultListView'");
    target.searchResultListView = finder.castView(view, R.id.xi_search_topic_result_list, "field 'searchResultListView'");
    view = finder.findRequiredView(source, R.id.xi_topic_tag_list, "field 'tagListView'");
    target.tagListView = finder.castView(view, R.id.xi_topic_tag_list, "field 'tagListView'");
    // The clear and new-topic views get listeners only; no field keeps them.
    view = finder.findRequiredView(source, R.id.xi_topic_search_edit_cancel, "method 'onClearInput'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearInput();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_topic_new_container, "method 'newTopic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.newTopic();
        }
      });
  }

  /**
   * Only the five fields are nulled; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.searchView = null;
    target.searchActionBtn = null;
    target.searchResultView = null;
    target.searchResultListView = null;
    target.tagListView = null;
  }
}
