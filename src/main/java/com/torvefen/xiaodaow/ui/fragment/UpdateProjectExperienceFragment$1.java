package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

/**
 * The back arrow leaves without saving or validating.
 */
class UpdateProjectExperienceFragment$1 implements View.OnClickListener {
  final UpdateProjectExperienceFragment fragment;

  UpdateProjectExperienceFragment$1(UpdateProjectExperienceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.goBack();
  }
}
