/*
 * Binds the fragment's list field to the view with id xi_comm_page_list during injection, and sets
 * that field back to null on reset so the fragment stops holding the view.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class TopicSquareFragment$$ViewInjector<T extends TopicSquareFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
        target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
    }

    @Override public void reset(T target) {
        target.mListViewEx = null;
    }
}
