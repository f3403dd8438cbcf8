/*
 * Binds the views of a ClubHomeFragment to its fields and attaches its two title-bar click
 * handlers through ButterKnife's Finder. inject looks up each view by id in the source, fails when
 * a required view is absent, and casts it to the field's type. reset sets the same six fields back
 * to null so the fragment stops holding its views.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubHomeFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the view is missing, so it must
    // name the field it fills.
    view = finder.findRequiredView(source, R.id.xi_club_home_stub, "field 'mViewStub'");
    target.mViewStub = finder.castView(view, R.id.xi_club_home_stub, "field 'mViewStub'");
    view = finder.findRequiredView(source, R.id.xi_club_hone_title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.xi_club_hone_title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, R.id.xi_club_hone_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.xi_club_hone_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.xi_club_hone_title_back, "field 'mTitleBack' and method 'onClickBack'");
    target.mTitleBack = finder.castView(view, R.id.xi_club_hone_title_back, "field 'mTitleBack'");
    // The debouncing listener filters out rapid repeated clicks, and doClick forwards to the
    // fragment's own handler; the menu button below is wired the same way.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_hone_title_menu, "field 'mTitleMenu' and method 'onClickMenu'");
    target.mTitleMenu = finder.castView(view, R.id.xi_club_hone_title_menu, "field 'mTitleMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_hone_title_line, "field 'mTitleLine'");
    // No cast is needed because mTitleLine is declared as a plain View.
    target.mTitleLine = view;
  }

  @Override public void reset(T target) {
    target.mViewStub = null;
    target.mTitleLayout = null;
    target.mTitle = null;
    target.mTitleBack = null;
    target.mTitleMenu = null;
    target.mTitleLine = null;
  }
}
