/*
 * Binds the transfer-check fragment's four views by resource id and wires its two buttons: the
 * confirm button calls submit and the verification button calls getVerification. inject fills the
 * target's fields from the given source. reset sets all four fields back to null, so the fragment
 * holds no views once they are released.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.library.view.style.FontStyleEditText;
import com.torvefen.xiaodaow.R;

public class ClubManageTransferCheckFragment$$ViewInjector<T extends ClubManageTransferCheckFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is not in the source, so each of the
    // four views must exist in the layout.
    view = finder.findRequiredView(source, R.id.xi_club_manager_confirm_btn, "field 'mConfirmBtn' and method 'submit'");
    target.mConfirmBtn = finder.castView(view, R.id.xi_club_manager_confirm_btn, "field 'mConfirmBtn'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap does not send submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_transfer_phone, "field 'mLeaderPhonetxt'");
    target.mLeaderPhonetxt = finder.castView(view, R.id.xi_club_transfer_phone, "field 'mLeaderPhonetxt'");
    view = finder.findRequiredView(source, R.id.xi_club_get_verification, "field 'mGetVerification' and method 'getVerification'");
    target.mGetVerification = finder.castView(view, R.id.xi_club_get_verification, "field 'mGetVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVerification();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_verification_txt, "field 'mInputVerficaton'");
    target.mInputVerficaton = finder.castView(view, R.id.xi_club_verification_txt, "field 'mInputVerficaton'");
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views themselves.
   */
  @Override public void reset(T target) {
    target.mConfirmBtn = null;
    target.mLeaderPhonetxt = null;
    target.mGetVerification = null;
    target.mInputVerficaton = null;
  }
}
