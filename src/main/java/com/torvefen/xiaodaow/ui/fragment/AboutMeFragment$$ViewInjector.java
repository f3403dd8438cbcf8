/*
 * ButterKnife binder for AboutMeFragment. inject looks up the required name view by id and casts
 * it into mAppNameView. reset nulls the field so the fragment no longer holds the view.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class AboutMeFragment$$ViewInjector<T extends AboutMeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_about_me_name, "field 'mAppNameView'");
    target.mAppNameView = finder.castView(view, R.id.xi_about_me_name, "field 'mAppNameView'");
  }

  @Override public void reset(T target) {
    target.mAppNameView = null;
  }
}
