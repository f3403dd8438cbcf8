/*
 * Extends the search screen's injector so a MyFriends_addFragment gets every view
 * SearchClassmateFragment binds, plus its own title-bar search input.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.search.SearchClassmateFragment$$ViewInjector;

public class MyFriends_addFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.personal.MyFriends_addFragment> extends SearchClassmateFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent's fields are bound first; the search input is added after them from the same
        // source.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.xi_search_title_bar_input, "field 'mSearchKeyword'");
        target.mSearchKeyword = finder.castView(view, R.id.xi_search_title_bar_input, "field 'mSearchKeyword'");
    }

    @Override
    public void reset(T target) {
        // Clears the parent's bindings first, then the search input, mirroring the order in
        // inject.
        super.reset(target);

        target.mSearchKeyword = null;
    }
}
