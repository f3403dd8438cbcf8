/*
 * Wires the four setting rows of ClubSetFragment to its click methods. inject finds each row by id
 * and gives it a DebouncingOnClickListener that calls the report, QR code, share or quit method on
 * the target. No views are stored on the target, so reset has nothing to clear.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubSetFragment$$ViewInjector<T extends ClubSetFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout lacks this id, and the quoted method name appears
        // in that failure.
        view = finder.findRequiredView(source, R.id.xi_club_set_layout_report, "method 'clickReport'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls the method once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickReport();
                }
            });
        view = finder.findRequiredView(source, R.id.xi_club_set_layout_qrcode, "method 'clickQrcode'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickQrcode();
                }
            });
        view = finder.findRequiredView(source, R.id.xi_club_set_layout_share, "method 'clickShare'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickShare();
                }
            });
        view = finder.findRequiredView(source, R.id.xi_club_set_layout_quit, "method 'clickQuit'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickQuit();
                }
            });
    }

    /**
     * Left empty because inject assigns no fields on the target.
     */
    @Override
    public void reset(T target) {
    }
}
