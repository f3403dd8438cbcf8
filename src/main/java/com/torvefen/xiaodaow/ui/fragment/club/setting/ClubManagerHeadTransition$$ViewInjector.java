/*
 * Binds the three views that ClubManagerHeadTransition reads to its fields. inject looks each one
 * up by id in the source and casts it to the field's type, and reset sets all three back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ClubManagerHeadTransition$$ViewInjector<T extends ClubManagerHeadTransition> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is missing, and the quoted
        // text names the field in that failure.
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'myPeopleListView'");
        target.myPeopleListView = finder.castView(view, R.id.xi_comm_page_list, "field 'myPeopleListView'");
        view = finder.findRequiredView(source, R.id.xi_search_title_bar_input, "field 'mSearchKeyword'");
        target.mSearchKeyword = finder.castView(view, R.id.xi_search_title_bar_input, "field 'mSearchKeyword'");
        view = finder.findRequiredView(source, R.id.xi_search_input_mask, "field 'mSearchMask'");
        target.mSearchMask = finder.castView(view, R.id.xi_search_input_mask, "field 'mSearchMask'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields lets the fragment drop its view references once the views are gone.
        target.myPeopleListView = null;
        target.mSearchKeyword = null;
        target.mSearchMask = null;
    }
}
