/*
 * Binds the fragment's mOnlineList field to the list view with id xi_comm_page_list, through the
 * finder, which fails if that view is missing.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class OnlinesFragment$$ViewInjector<T extends OnlinesFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mOnlineList'");
        target.mOnlineList = finder.castView(view, R.id.xi_comm_page_list, "field 'mOnlineList'");
    }

    /**
     * Clears the bound field so the fragment stops holding the list view once views are released.
     */
    @Override public void reset(T target) {
        target.mOnlineList = null;
    }
}
