/*
 * Binds SelfActivityFragment's pager field to the required view with id
 * xi_self_activity_view_pager, failing if the id is absent, and nulls the field in reset.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.library.view.pager.ViewPager;
import com.torvefen.xiaodaow.R;

public class SelfActivityFragment$$ViewInjector<T extends SelfActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_self_activity_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_self_activity_view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
  }
}
