/*
 * Binds the fragment's four view fields by id from the inflated source and gives the remove row a
 * debounced click. Reset later nulls the same four fields, so inject must run before the fragment
 * touches any of them.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class UpdateProjectExperienceFragment$$ViewInjector<T extends UpdateProjectExperienceFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error naming this field and method when the id is absent, so
    // the layout must contain the remove row.
    View view = finder.findRequiredView(source, R.id.xi_update_project_experience_remove, "field 'mRemoveLayout' and method 'removePartTime'");
    target.mRemoveLayout = finder.castView(view, R.id.xi_update_project_experience_remove, "field 'mRemoveLayout'");
    // The remove row is both a bound field and a click target, and the click calls
    // removeExperience.
    // Debounced click handler that sends a click on the remove row to removeExperience.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.removeExperience();
      }
    });
    target.mNameInput = finder.castView(finder.findRequiredView(source, R.id.xi_update_project_experience_name, "field 'mNameInput'"), R.id.xi_update_project_experience_name, "field 'mNameInput'");
    target.mTimeText = finder.castView(finder.findRequiredView(source, R.id.xi_update_project_experience_time, "field 'mTimeText'"), R.id.xi_update_project_experience_time, "field 'mTimeText'");
    target.mDescriptionInput = finder.castView(finder.findRequiredView(source, R.id.xi_update_project_experience_description, "field 'mDescriptionInput'"), R.id.xi_update_project_experience_description, "field 'mDescriptionInput'");
  }

  @Override
  public void reset(T target) {
    // Clearing the references lets the views be released; any use of these fields after reset and
    // before the next inject would hit null.
    target.mRemoveLayout = null;
    target.mNameInput = null;
    target.mTimeText = null;
    target.mDescriptionInput = null;
  }
}
