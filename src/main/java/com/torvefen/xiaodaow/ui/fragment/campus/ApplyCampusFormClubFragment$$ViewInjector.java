/*
 * Binds the club fragment's two views to its fields. inject finds the edit box and the
 * remaining-count label by id in the source and casts them into the target, and reset clears both
 * fields.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ApplyCampusFormClubFragment$$ViewInjector<T extends ApplyCampusFormClubFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so the inflated
   * layout must contain both ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_apply_master_form_club_job, "field 'mClubJobEditText'");
    target.mClubJobEditText = finder.castView(view, R.id.xi_apply_master_form_club_job, "field 'mClubJobEditText'");
    view = finder.findRequiredView(source, R.id.xi_apply_master_form_club_job_count, "field 'mClubJobCountText'");
    target.mClubJobCountText = finder.castView(view, R.id.xi_apply_master_form_club_job_count, "field 'mClubJobCountText'");
  }

  /**
   * Nulls both fields so the target keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.mClubJobEditText = null;
    target.mClubJobCountText = null;
  }
}
