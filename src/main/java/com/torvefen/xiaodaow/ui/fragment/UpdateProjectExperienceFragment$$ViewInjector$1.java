package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that sends a click on the remove row to removeExperience.
 */
class UpdateProjectExperienceFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final UpdateProjectExperienceFragment$$ViewInjector injector;
  final UpdateProjectExperienceFragment target;

  UpdateProjectExperienceFragment$$ViewInjector$1(UpdateProjectExperienceFragment$$ViewInjector injector, UpdateProjectExperienceFragment fragment) {
    this.injector = injector;
    target = fragment;
  }

  @Override
  public void doClick(View view) {
    target.removeExperience();
  }
}
