/*
 * Binds the fragment's view fields to views looked up by id in the given source and wires the
 * add-vote button to the fragment's click handler; reset clears those fields again.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class VotContentFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.VotContentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: the finder reports an error naming the quoted field when the id is
    // absent, so a layout without any of these ids fails at binding time.
    view = finder.findRequiredView(source, R.id.xi_vot_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_vot_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.xi_vot_layout, "field 'mVoteLayout'");
    target.mVoteLayout = finder.castView(view, R.id.xi_vot_layout, "field 'mVoteLayout'");
    view = finder.findRequiredView(source, R.id.xi_vot_context_layout, "field 'mVoteText'");
    target.mVoteText = finder.castView(view, R.id.xi_vot_context_layout, "field 'mVoteText'");
    view = finder.findRequiredView(source, R.id.xi_add_vote, "method 'addVoteClick'");
    // The debouncing listener ignores a second click that arrives right after the first, so rapid
    // taps reach addVoteClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addVoteClick();
        }
      });
  }

  /**
   * Only the three view fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mVoteLayout = null;
    target.mVoteText = null;
  }
}
