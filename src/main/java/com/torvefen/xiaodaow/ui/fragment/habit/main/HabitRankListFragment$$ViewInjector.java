/*
 * Fills and clears the single list field of a HabitRankListFragment. inject finds the required
 * list view by its id and casts it into mListView; reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class HabitRankListFragment$$ViewInjector<T extends HabitRankListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
