/*
 * Binds two views of a TopicMainFragment after the parent class's bindings: the add-topic text
 * view and its enclosing layout. The text view also gets a debounced click handler that calls
 * addTopicClick. reset clears both references after the parent's reset.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class TopicMainFragment$$ViewInjector<T extends TopicMainFragment> extends BaseHabitFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's bindings run first, so the base fields are set before these two are added.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.xi_add_topic, "field 'mAddTopic' and method 'addTopicClick'");
    target.mAddTopic = finder.castView(view, R.id.xi_add_topic, "field 'mAddTopic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addTopicClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_add_topic_layout, "field 'mAddTopicLayout'");
    target.mAddTopicLayout = finder.castView(view, R.id.xi_add_topic_layout, "field 'mAddTopicLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mAddTopic = null;
    target.mAddTopicLayout = null;
  }
}
