/*
 * Binds the fragment's mWorksList field to the list view with id xi_vot_details_list, through the
 * finder, which fails if that view is missing.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class OnLineVoteFragment$$ViewInjector<T extends OnLineVoteFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_vot_details_list, "field 'mWorksList'");
        target.mWorksList = finder.castView(view, R.id.xi_vot_details_list, "field 'mWorksList'");
    }

    /**
     * Clears the bound field so the fragment stops holding the list view once views are released.
     */
    @Override public void reset(T target) {
        target.mWorksList = null;
    }
}
