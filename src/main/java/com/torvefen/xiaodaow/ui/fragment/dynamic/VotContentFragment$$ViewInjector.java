/*
 * Binds three views of a VotContentFragment by id, where each must exist in the source or the
 * lookup fails, and sends clicks on the add-vote button to addVoteClick through a debouncing
 * listener. reset nulls the three view fields so the fragment no longer holds the old views.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class VotContentFragment$$ViewInjector<T extends VotContentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_vot_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_vot_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.xi_vot_layout, "field 'mVoteLayout'");
    target.mVoteLayout = finder.castView(view, R.id.xi_vot_layout, "field 'mVoteLayout'");
    view = finder.findRequiredView(source, R.id.xi_vot_context_layout, "field 'mVoteText'");
    target.mVoteText = finder.castView(view, R.id.xi_vot_context_layout, "field 'mVoteText'");
    // The add-vote button is only looked up to attach the listener. No field keeps it, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.xi_add_vote, "method 'addVoteClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addVoteClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mVoteLayout = null;
    target.mVoteText = null;
  }
}
