/*
 * Binds the fragment's trend list: inject finds the view with id xi_self_dynamic_list in source,
 * which findRequiredView requires to exist, casts it and stores it in mDynamicList, and reset sets
 * that field back to null.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

public class SelfDynamicFragment$$ViewInjector<T extends SelfDynamicFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView(finder.findRequiredView(source, R.id.xi_self_dynamic_list, "field 'mDynamicList'"), R.id.xi_self_dynamic_list, "field 'mDynamicList'");
        target.mDynamicList = (TKLoadMoreListView) view;
    }

    @Override public void reset(T target) {
        target.mDynamicList = null;
    }
}
