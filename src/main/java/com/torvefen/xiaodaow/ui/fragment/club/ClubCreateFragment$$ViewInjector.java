/*
 * Wires six required views of a ClubCreateFragment to its click handlers: the add-phone link, the
 * three club-type buttons, the agreement icon and the agreement text. Each listener calls the
 * matching package-private method on the target. A missing id makes findRequiredView throw and
 * stops the whole injection.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubCreateFragment$$ViewInjector<T extends ClubCreateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_club_create_add_phone, "method 'clubCratePhone'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clubCratePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_create_real, "method 'clubCreateReal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clubCreateReal();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_create_virtual, "method 'clubCreateVirtual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clubCreateVirtual();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_create_company, "method 'clubCreateCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clubCreateCompany();
      }
    });
    // The icon toggles the agreement flag, while the text next to it opens the agreement page, so
    // these are two separate handlers.
    view = finder.findRequiredView(source, R.id.xi_club_services_agreement_icon, "method 'clubUSAIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clubUSAIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_services_agreement, "method 'clubUSA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clubUSA();
      }
    });
  }

  /**
   * Nothing needs to be cleared here, because only listeners were set and no fields were assigned.
   */
  @Override public void reset(T target) {
  }
}
