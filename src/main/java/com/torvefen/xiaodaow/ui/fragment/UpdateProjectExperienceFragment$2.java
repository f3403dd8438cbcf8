package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

/**
 * The confirm icon runs validation and then submits the form.
 */
class UpdateProjectExperienceFragment$2 implements View.OnClickListener {
  final UpdateProjectExperienceFragment fragment;

  UpdateProjectExperienceFragment$2(UpdateProjectExperienceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.submitExperience();
  }
}
