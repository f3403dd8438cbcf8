/*
 * Binds the search fragment's views from its layout. Each field is looked up by id and cast to its
 * declared type, and the current-school view gets a click listener that calls currentSchoolClick.
 * inject must run before the fragment touches these fields, and reset nulls them again once the
 * views are gone.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SearchSchoolFragment$$ViewInjector<T extends SearchSchoolFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_school_search_result_list, "field 'mSearchListView'");
        target.mSearchListView = finder.castView(view, R.id.xi_school_search_result_list, "field 'mSearchListView'");
        view = finder.findRequiredView(source, R.id.xi_school_search_keyword, "field 'mSearchKeyword'");
        target.mSearchKeyword = finder.castView(view, R.id.xi_school_search_keyword, "field 'mSearchKeyword'");
        // The shadow field is declared as a plain View, so it needs no cast.
        target.mSearchShadow = finder.findRequiredView(source, R.id.xi_school_search_shadow, "field 'mSearchShadow'");
        view = finder.findRequiredView(source, R.id.xi_school_search_action, "field 'mSearchMask'");
        target.mSearchMask = finder.castView(view, R.id.xi_school_search_action, "field 'mSearchMask'");
        view = finder.findRequiredView(source, R.id.xi_school_search_result, "field 'mSearchResultLayout'");
        target.mSearchResultLayout = finder.castView(view, R.id.xi_school_search_result, "field 'mSearchResultLayout'");
        // This view only carries a click handler and has no field, which is why reset leaves it
        // out.
        view = finder.findRequiredView(source, R.id.xi_school_current_school, "method 'currentSchoolClick'");
        // The debouncing listener drops extra clicks that arrive while one is being handled, so a
        // quick double tap selects the school once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.currentSchoolClick();
            }
        });
    }

    @Override public void reset(T target) {
        target.mSearchListView = null;
        target.mSearchKeyword = null;
        target.mSearchShadow = null;
        target.mSearchMask = null;
        target.mSearchResultLayout = null;
    }
}
