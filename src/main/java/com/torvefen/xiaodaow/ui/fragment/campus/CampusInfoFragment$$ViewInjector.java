/*
 * Binds six clickable views in the campus info layout to the no-argument handlers of a
 * CampusInfoFragment. inject looks up each view by id through the ButterKnife Finder and attaches
 * a DebouncingOnClickListener that calls the matching handler on the target. The target must
 * already have its view hierarchy when inject runs, because every lookup is a required one.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class CampusInfoFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.campus.CampusInfoFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is absent from source, and the quoted method name
		// goes into that error message, so a layout missing any of these six ids fails at binding
		// time rather than on click.
		view = finder.findRequiredView(source, R.id.xi_campus_admin_layout, "method 'onAdminListClick'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				// The clicked view is ignored because every bound handler takes no arguments.
				@Override public void doClick(
					android.view.View view
				) {
					target.onAdminListClick(
					);
				}
			});
		view = finder.findRequiredView(source, R.id.xi_campus_info_edit_btn, "method 'onEditInfo'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View view
				) {
					target.onEditInfo(
					);
				}
			});
		view = finder.findRequiredView(source, R.id.xi_campus_club_manager_btn, "method 'onManagerClub'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View view
				) {
					target.onManagerClub(
					);
				}
			});
		view = finder.findRequiredView(source, R.id.xi_campus_club_forbidden_btn, "method 'onManagerForbidden'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View view
				) {
					target.onManagerForbidden(
					);
				}
			});
		view = finder.findRequiredView(source, R.id.xi_campus_apply_master, "method 'onApplyMasterClick'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View view
				) {
					target.onApplyMasterClick(
					);
				}
			});
		view = finder.findRequiredView(source, R.id.xi_campus_school_layout, "method 'onClickSchool'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View view
				) {
					target.onClickSchool(
					);
				}
			});
	}

	/**
	 * Nothing is cleared here: only listeners were attached, and no fields of the target were
	 * assigned.
	 */
	@Override public void reset(T target) {
	}
}
