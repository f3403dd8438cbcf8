package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

/**
 * Binds the project experience fragment's list: inject finds the required view by id and casts it
 * into mProjectExperienceList, naming that field in the lookup description; reset nulls the field
 * again.
 */
public class ProjectExperienceFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.ProjectExperienceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_my_project_experience_list, "field 'mProjectExperienceList'");
    target.mProjectExperienceList = finder.castView(view, R.id.xi_my_project_experience_list, "field 'mProjectExperienceList'");
  }
  @Override public void reset(T target) {
    target.mProjectExperienceList = null;
  }
}
