/*
 * Wires SelfFragment to its layout. The swipe layout is bound to a field, and each of fourteen
 * views gets a click listener that calls one handler method on the fragment. findRequiredView
 * fails with an error naming the given field or method if its id is missing from the layout, so
 * every one of these ids must exist in fragment_self. Each listener extends Butter Knife's
 * DebouncingOnClickListener, which ignores a second tap that arrives before the first tap has been
 * handled. reset clears only the bound field.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SelfFragment$$ViewInjector<T extends SelfFragment> implements ButterKnife.Injector<T> {

  /**
   * Views are bound in the order listed. The final target lets the anonymous listeners call the
   * fragment's handlers.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_swipe_pull_to, "field 'mImprovedSwipeLayout'");
    target.mImprovedSwipeLayout = finder.castView(view, R.id.xi_swipe_pull_to, "field 'mImprovedSwipeLayout'");
    view = finder.findRequiredView(source, R.id.xi_self_back, "method 'clickBack'");
    // Each handler must keep a non-private signature, because this class calls it directly on the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_self_edit_btn, "method 'editDataClick1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.editDataClick1();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_info_my_friends_layout, "method 'my_friendsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.my_friendsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_info_my_concern_layout, "method 'my_concernClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.my_concernClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_info_my_fans_layout, "method 'my_fansClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.my_fansClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_club, "method 'selfActClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.selfActClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_info_gold_layout, "method 'clickShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.clickShop();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_invite_layout, "method 'OnClickInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.OnClickInvite();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_resume_info_layout, "method 'selfResumeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.selfResumeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_info_activity_layout, "method 'selfOrganizeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.selfOrganizeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_status_layout, "method 'statusClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.statusClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_info_setting_layout, "method 'settingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.settingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_personal_info_data, "method 'statusData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.statusData();
      }
    });
    // The morning gift row is bound the same way even when display has hidden its parent layout.
    view = finder.findRequiredView(source, R.id.xi_moring_personal_invite_layout, "method 'morningGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.morningGift();
      }
    });
  }

  /**
   * Only the swipe layout field is cleared; the click listeners set in inject stay on their views
   * and still point at the fragment.
   */
  @Override public void reset(T target) {
    target.mImprovedSwipeLayout = null;
  }
}
