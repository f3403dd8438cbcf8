package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

/**
 * This class uses the {@link butterknife.ButterKnife.Injector} to inject views and listeners
 * into the corresponding {@link FindMainStatusFragment} subclass. This class does nothing when used directly.
 */
public class FindMainStatusFragment$$ViewInjector<T extends FindMainStatusFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
