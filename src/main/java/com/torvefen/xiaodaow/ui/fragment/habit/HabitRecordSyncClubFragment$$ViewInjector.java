/*
 * Wires HabitRecordSyncClubFragment's list view: inject looks up the view with id
 * xi_comm_page_list and assigns it to mListView, and reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class HabitRecordSyncClubFragment$$ViewInjector<T extends HabitRecordSyncClubFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks this id, so the field is never left null
        // after inject.
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
