/*
 * Binds the four form views of a ProjectFragment and wires three clickable views to its methods,
 * looking each one up through the ButterKnife finder, so a view id missing from the layout fails
 * with the quoted field or method description. reset clears only the four view fields; the click
 * listeners stay attached to their views.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ProjectFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.ProjectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_project_company, "field 'mCompanyInput'");
    // castView turns the found view into the declared field type, using the same id and
    // description for its error message.
    target.mCompanyInput = finder.castView(view, R.id.xi_project_company, "field 'mCompanyInput'");
    view = finder.findRequiredView(source, R.id.xi_project_begin_time, "field 'mBeginTimeText'");
    target.mBeginTimeText = finder.castView(view, R.id.xi_project_begin_time, "field 'mBeginTimeText'");
    view = finder.findRequiredView(source, R.id.xi_project_end_time, "field 'mEndTimeText'");
    target.mEndTimeText = finder.castView(view, R.id.xi_project_end_time, "field 'mEndTimeText'");
    view = finder.findRequiredView(source, R.id.xi_project_description, "field 'mDescriptionInput'");
    target.mDescriptionInput = finder.castView(view, R.id.xi_project_description, "field 'mDescriptionInput'");
    view = finder.findRequiredView(source, R.id.xi_project_begin_layout, "method 'updateBeginTime'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens the date picker only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.updateBeginTime(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xi_project_end_layout, "method 'updateEndTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.updateEndTime(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xi_update_project_remove_action, "method 'remove'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // remove() takes no arguments, so the clicked view p0 is not passed on.
          target.remove();
        }
      });
  }

  @Override public void reset(T target) {
    target.mCompanyInput = null;
    target.mBeginTimeText = null;
    target.mEndTimeText = null;
    target.mDescriptionInput = null;
  }
}
