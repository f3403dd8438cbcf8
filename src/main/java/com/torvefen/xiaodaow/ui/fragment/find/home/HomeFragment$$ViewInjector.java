/*
 * Binds the fragment's mLinearLayout field to the required view with id xi_comm_page_list on
 * inject, failing through the finder if that view is absent, and sets the field back to null on
 * reset.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.xi_comm_page_list, "field 'mLinearLayout'");
    }

    @Override public void reset(T target) {
        target.mLinearLayout = null;
    }
}
