/*
 * Binds the enrollment fragment's header, footer and list containers to its fields and wires the
 * save button to onLineSave; reset clears only those three fields.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;

public class OnLineEnrollFragment$$ViewInjector<T extends OnLineEnrollFragment> implements ButterKnife.Injector<T>{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails here rather than leaving a null field when the layout lacks the
        // id.
        view = finder.findRequiredView(source, R.id.xi_online_enroll_header, "field 'mLinearHeader'");
        target.mLinearHeader = finder.castView(view, R.id.xi_online_enroll_header, "field 'mLinearHeader'");
        view = finder.findRequiredView(source, R.id.xi_online_enroll_foot, "field 'mLinearFoot'");
        target.mLinearFoot = finder.castView(view, R.id.xi_online_enroll_foot, "field 'mLinearFoot'");
        view = finder.findRequiredView(source, R.id.xi_online_enroll_listview, "field 'mLinerView'");
        target.mLinerView = finder.castView(view, R.id.xi_online_enroll_listview, "field 'mLinerView'");
        // The save view is looked up only to attach the click handler and is not kept in any
        // field.
        view = finder.findRequiredView(source, R.id.xi_online_save, "method 'onLineSave'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // The debouncing listener drops a second tap that arrives before the first has
                    // been handled, so onLineSave is not started twice by a double tap.
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onLineSave();
                    }
                });
    }

    /**
     * The click listener set in inject stays on the save view after reset.
     */
    @Override public void reset(T target) {
        target.mLinearHeader = null;
        target.mLinearFoot = null;
        target.mLinerView = null;
    }
}
