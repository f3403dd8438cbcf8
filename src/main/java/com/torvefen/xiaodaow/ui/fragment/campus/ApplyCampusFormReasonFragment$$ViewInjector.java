/*
 * Binds the reason fragment's two views to its fields. inject looks up the reason edit box and its
 * count label by id in the source and casts them into the target, and reset nulls them again.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ApplyCampusFormReasonFragment$$ViewInjector<T extends ApplyCampusFormReasonFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description if either id is missing from the inflated
   * layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_apply_master_form_reason, "field 'mReasonEditText'");
    target.mReasonEditText = finder.castView(view, R.id.xi_apply_master_form_reason, "field 'mReasonEditText'");
    view = finder.findRequiredView(source, R.id.xi_apply_master_form_reason_count, "field 'mReasonCountText'");
    target.mReasonCountText = finder.castView(view, R.id.xi_apply_master_form_reason_count, "field 'mReasonCountText'");
  }

  /**
   * Clears both references so the target holds no views afterwards.
   */
  @Override public void reset(T target) {
    target.mReasonEditText = null;
    target.mReasonCountText = null;
  }
}
