/*
 * Binds GuestInfoFragment's view fields and its two button handlers from a layout source through
 * ButterKnife's Finder, and clears those fields again. inject looks up each required view by id,
 * casts it where the field's type is narrower than View, and wires the message and follow buttons
 * to send_message and guest_follow. reset nulls only the seven view fields; the click listeners
 * stay attached to their views.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GuestInfoFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.GuestInfoFragment> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call fails with the quoted field or method description when the id is
     * absent from source, so every listed view must exist in the inflated layout before inject
     * runs.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_view_photo, "field 'mDragGridView'");
        target.mDragGridView = finder.castView(view, R.id.xi_view_photo, "field 'mDragGridView'");
        view = finder.findRequiredView(source, R.id.xi_reply_layout, "field 'mReplylayout'");
        target.mReplylayout = view;
        view = finder.findRequiredView(source, R.id.xi_chaired_layout, "field 'mchairedlayout'");
        target.mchairedlayout = view;
        view = finder.findRequiredView(source, R.id.xi_want_layout, "field 'mwantlayout'");
        target.mwantlayout = view;
        view = finder.findRequiredView(source, R.id.xi_chaired_listview, "field 'mChairedListView'");
        target.mChairedListView = finder.castView(view, R.id.xi_chaired_listview, "field 'mChairedListView'");
        view = finder.findRequiredView(source, R.id.xi_reply_listview, "field 'mReplyListView'");
        target.mReplyListView = finder.castView(view, R.id.xi_reply_listview, "field 'mReplyListView'");
        view = finder.findRequiredView(source, R.id.xi_wish_listview, "field 'mWishListView'");
        target.mWishListView = finder.castView(view, R.id.xi_wish_listview, "field 'mWishListView'");
        view = finder.findRequiredView(source, R.id.xi_guest_btn_send_message, "method 'send_message'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap sends one
        // message request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.send_message();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_guest_btn_follow, "method 'guest_follow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.guest_follow();
            }
        });
    }

    /**
     * Only fields are cleared here; the two button listeners set in inject are not removed.
     */
    @Override public void reset(T target) {
        target.mDragGridView = null;
        target.mReplylayout = null;
        target.mchairedlayout = null;
        target.mwantlayout = null;
        target.mChairedListView = null;
        target.mReplyListView = null;
        target.mWishListView = null;
    }
}
