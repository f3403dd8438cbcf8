/*
 * Copies the ticket-details layout's views into the fragment's nine fields by id, casting each to
 * its field's type, and routes clicks on the save button to saveToAlbum through a debouncing
 * listener; reset sets the same nine fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class TicketDetailsFragment$$ViewInjector<T extends TicketDetailsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when no view with this id exists, and the quoted text names the
        // field in that error; every lookup below follows the same pattern.
        view = finder.findRequiredView(source, R.id.xi_ticket_details_group, "field 'mTicketGroup'");
        // castView casts to the type of the field being assigned, so a layout view of the wrong
        // class fails here with the same description.
        target.mTicketGroup = finder.castView(view, R.id.xi_ticket_details_group, "field 'mTicketGroup'");
        view = finder.findRequiredView(source, R.id.xi_ticket_details, "field 'mTicketDetails'");
        target.mTicketDetails = finder.castView(view, R.id.xi_ticket_details, "field 'mTicketDetails'");
        view = finder.findRequiredView(source, R.id.xi_ticket_details_qr_code, "field 'mQrCodeImage'");
        target.mQrCodeImage = finder.castView(view, R.id.xi_ticket_details_qr_code, "field 'mQrCodeImage'");
        view = finder.findRequiredView(source, R.id.xi_ticket_details_title, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.xi_ticket_details_title, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.xi_ticket_details_organize, "field 'mOrganizeText'");
        target.mOrganizeText = finder.castView(view, R.id.xi_ticket_details_organize, "field 'mOrganizeText'");
        view = finder.findRequiredView(source, R.id.xi_ticket_details_time, "field 'mTimeText'");
        target.mTimeText = finder.castView(view, R.id.xi_ticket_details_time, "field 'mTimeText'");
        view = finder.findRequiredView(source, R.id.xi_ticket_details_address, "field 'mAddressText'");
        target.mAddressText = finder.castView(view, R.id.xi_ticket_details_address, "field 'mAddressText'");
        view = finder.findRequiredView(source, R.id.xi_ticket_details_prompt, "field 'mPromptText'");
        target.mPromptText = finder.castView(view, R.id.xi_ticket_details_prompt, "field 'mPromptText'");
        // The description names both the field and the method because this one view feeds both.
        view = finder.findRequiredView(source, R.id.xi_ticket_details_save, "field 'mSaveAction' and method 'saveToAlbum'");
        target.mSaveAction = finder.castView(view, R.id.xi_ticket_details_save, "field 'mSaveAction'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it
        // has passed on, so a double tap is less likely to start two saves.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    // target is final so this listener can keep calling the fragment after inject
                    // returns.
                    target.saveToAlbum();
                }
            });
    }

    /**
     * Only the fields are cleared; the click listener set on the save view stays on that view.
     */
    @Override public void reset(T target) {
        target.mTicketGroup = null;
        target.mTicketDetails = null;
        target.mQrCodeImage = null;
        target.mTitleText = null;
        target.mOrganizeText = null;
        target.mTimeText = null;
        target.mAddressText = null;
        target.mPromptText = null;
        target.mSaveAction = null;
    }
}
