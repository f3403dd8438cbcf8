/*
 * Binds CategoryFragment's pinned-header list and drop-down layout from the inflated view tree,
 * and nulls both fields again on reset. The fragment must not touch either field before inject
 * runs, and findRequiredView fails if either id is absent from the source.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class CategoryFragment$$ViewInjector<T extends CategoryFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field description only appears in the error raised when the view is missing
        // or has the wrong type.
        view = finder.findRequiredView(source, R.id.xi_category_list_view, "field 'mCategoryListView'");
        target.mCategoryListView = finder.castView(view, R.id.xi_category_list_view, "field 'mCategoryListView'");
        view = finder.findRequiredView(source, R.id.xi_category_drop_down_layout, "field 'mDropDownLayout'");
        target.mDropDownLayout = finder.castView(view, R.id.xi_category_drop_down_layout, "field 'mDropDownLayout'");
    }

    @Override
    public void reset(T target) {
        // Clearing both fields leaves the fragment holding no reference to the discarded views.
        target.mCategoryListView = null;
        target.mDropDownLayout = null;
    }

}
