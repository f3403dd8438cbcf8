/*
 * Binds click handlers from the club home layout to ClubHomeFragment. inject looks up five
 * required views in source through the Finder, and sets a debouncing click listener on each one
 * that calls the matching method on target.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubHomeFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubHomeFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView call passes a description
        // naming the bound method, which ButterKnife puts in its error when the id is not in the
        // layout.
        View view;
        view = finder.findRequiredView(source, R.id.xi_club_name_badge, "method 'clickBadge'");
        // DebouncingOnClickListener forwards a click to doClick only while clicks are enabled, so
        // a burst of fast taps results in one call to the target method.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(android.view.View p0) {
                        target.clickBadge();
                    }
                });
        view = finder.findRequiredView(source, R.id.xi_club_home_manager_club_btn, "method 'clickManagerClub'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(android.view.View p0) {
                        target.clickManagerClub();
                    }
                });
        view = finder.findRequiredView(source, R.id.xi_club_home_add_activity_btn, "method 'clickAddActivity'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(android.view.View p0) {
                        target.clickAddActivity();
                    }
                });
        view = finder.findRequiredView(source, R.id.xi_club_home_manager_club_btn_add, "method 'clickAddClub'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(android.view.View p0) {
                        target.clickAddClub();
                    }
                });
        view = finder.findRequiredView(source, R.id.xi_club_home_add_status, "method 'clickAddStatus'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(android.view.View p0) {
                        target.clickAddStatus();
                    }
                });
    }

    /**
     * No work is needed here, because inject only sets listeners and assigns no fields on target.
     */
    public void reset(T target) {
    }
}
