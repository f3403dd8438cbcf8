/*
 * Wires the settings screen's clickable rows to handler methods on a SettingFragment. inject looks
 * up each of the nine rows by id in the source and gives it a DebouncingOnClickListener that
 * forwards the click to the matching method on target. The layout must already be inflated when
 * inject runs, because findRequiredView fails when an id is not found; its third argument is the
 * description ButterKnife uses in that error. reset has nothing to undo, because no view is stored
 * in a field of the target.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SettingFragment$$ViewInjector<T extends SettingFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener captures only the final target, so
        // reassigning view does not affect listeners already attached.
        View view;
        view = finder.findRequiredView(source, R.id.xi_setting_bind_phone_action, "method 'bindPhoneClick'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on a row
        // does not run its handler twice in a row.
        view
           .setOnClickListener(
             new DebouncingOnClickListener() {
               @Override public void doClick(
                 View p0
               ) {
                   target.bindPhoneClick();
                 }
             });
        view = finder.findRequiredView(source, R.id.xi_setting_updata_action, "method 'updataClick'");
        view
           .setOnClickListener(
             new DebouncingOnClickListener() {
               @Override public void doClick(
                 View p0
               ) {
                   target.updataClick();
                 }
             });
        view = finder.findRequiredView(source, R.id.xi_setting_feedback_action, "method 'feedbackClick'");
        view
           .setOnClickListener(
             new DebouncingOnClickListener() {
               @Override public void doClick(
                 View p0
               ) {
                   target.feedbackClick();
                 }
             });
        view = finder.findRequiredView(source, R.id.xi_setting_blacklist_action, "method 'blacklistClick'");
        view
           .setOnClickListener(
             new DebouncingOnClickListener() {
               @Override public void doClick(
                 View p0
               ) {
                   target.blacklistClick();
                 }
             });
        view = finder.findRequiredView(source, R.id.xi_setting_privacy_action, "method 'privacyClick'");
        view
           .setOnClickListener(
             new DebouncingOnClickListener() {
               @Override public void doClick(
                 View p0
               ) {
                   target.privacyClick();
                 }
             });
        view = finder.findRequiredView(source, R.id.xi_setting_modifypassword_action, "method 'modifyPasswordClick'");
        view
           .setOnClickListener(
             new DebouncingOnClickListener() {
               @Override public void doClick(
                 View p0
               ) {
                   target.modifyPasswordClick();
                 }
             });
        view = finder.findRequiredView(source, R.id.xi_setting_logout_action, "method 'logoutClick'");
        view
           .setOnClickListener(
             new DebouncingOnClickListener() {
               @Override public void doClick(
                 View p0
               ) {
                   target.logoutClick();
                 }
             });
        view = finder.findRequiredView(source, R.id.xi_setting_about_action, "method 'aboutMeClick'");
        view
           .setOnClickListener(
             new DebouncingOnClickListener() {
               @Override public void doClick(
                 View p0
               ) {
                   target.aboutMeClick();
                 }
             });
        // Unlike the other handlers, clearCache does no work directly; in the fragment it only
        // shows the confirmation dialog that performs the clearing.
        view = finder.findRequiredView(source, R.id.xi_setting_clear_cache_action, "method 'clearCache'");
        view
           .setOnClickListener(
             new DebouncingOnClickListener() {
               @Override public void doClick(
                 View p0
               ) {
                   target.clearCache();
                 }
             });
    }

    /**
     * Left empty because inject only attaches listeners and assigns no fields, so there is no
     * reference to null out.
     */
    @Override
    public void reset(T target) {
    }
}
