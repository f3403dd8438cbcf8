/*
 * Binds the list fragment's single list field to the view with its id, failing with a message
 * naming that field if the view is missing; reset sets it back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class TicketListFragment$$ViewInjector<T extends TicketListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_ticket_list, "field 'mTicketList'");
        target.mTicketList = finder.castView(view, R.id.xi_ticket_list, "field 'mTicketList'");
    }

    @Override public void reset(T target) {
        target.mTicketList = null;
    }
}
