/*
 * Binds ClubSetFragment's views to it: inject fills the switch field and attaches click listeners
 * that call the fragment's report, share and quit handlers. inject needs the layout to be inflated
 * already, because each findRequiredView looks up an id that must exist in it. reset clears only
 * the switch field, because the click listeners are held by the views rather than by the fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;

public class ClubSetFragment$$ViewInjector<T extends ClubSetFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_club_set_shield, "field 'mSwitchButton'");
        target.mSwitchButton = finder.castView(view, R.id.xi_club_set_shield, "field 'mSwitchButton'");
        view = finder.findRequiredView(source, R.id.xi_club_set_layout_report, "method 'clickReport'");
        // DebouncingOnClickListener ignores taps that come too close after one it has just
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickReport();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_club_set_layout_share, "method 'clickShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickShare();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_club_set_layout_quit, "method 'clickQuit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickQuit();
            }
        });
    }

    public void reset(T target) {
      target.mSwitchButton = null;
    }
}
