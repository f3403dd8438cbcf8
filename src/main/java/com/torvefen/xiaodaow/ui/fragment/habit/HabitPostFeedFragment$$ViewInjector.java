/*
 * Connects the fragment's layout to its fields and click handlers. inject looks up each required
 * view by id in the source and casts it into the matching field. It wraps the beautify button and
 * the add-topic layout in debouncing click listeners that call back into the fragment. reset sets
 * the four view fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.text.TopicEditView;

public class HabitPostFeedFragment$$ViewInjector<T extends HabitPostFeedFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the quoted text only names
    // the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.xi_post_feed_topic, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.xi_post_feed_topic, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.xi_pub_habit_gridview, "field 'mNoSlideGridView'");
    target.mNoSlideGridView = finder.castView(view, R.id.xi_pub_habit_gridview, "field 'mNoSlideGridView'");
    view = finder.findRequiredView(source, R.id.xi_pub_habit_beautify, "field 'mBeautify' and method 'clickBeautify'");
    target.mBeautify = finder.castView(view, R.id.xi_pub_habit_beautify, "field 'mBeautify'");
    // The same view is stored in the field and gets the click handler; the debouncing listener
    // keeps quick repeated taps from running clickBeautify twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickBeautify();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_pub_habit_record_sync_campus, "field 'mSwitchButton'");
    target.mSwitchButton = finder.castView(view, R.id.xi_pub_habit_record_sync_campus, "field 'mSwitchButton'");
    // The add-topic layout has no field; only its click listener is set, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.xi_post_feed_add_topic_layotu, "method 'addTopic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.addTopic();
        }
      });
  }

  /**
   * Clears only the view fields; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mEditText = null;
    target.mNoSlideGridView = null;
    target.mBeautify = null;
    target.mSwitchButton = null;
  }
}
