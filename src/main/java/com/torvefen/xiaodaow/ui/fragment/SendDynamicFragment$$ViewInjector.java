/*
 * Binds the send-dynamic fragment's five view fields to views found by id in the source, and
 * routes clicks on the add-photo view to the target's addPhoto through a debouncing listener. A
 * missing required view fails through the finder. reset sets the same five fields back to null, so
 * the target keeps no views after unbinding.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SendDynamicFragment$$ViewInjector<T extends SendDynamicFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_send_dynamic_item_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.xi_send_dynamic_item_content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.xi_send_dynamic_item_photo_group, "field 'mPhotoGroup'");
        target.mPhotoGroup = finder.castView(view, R.id.xi_send_dynamic_item_photo_group, "field 'mPhotoGroup'");
        // The description names both the field and the method because this one view is both. The
        // click listener is attached to it before the shared view variable is reused for the
        // toggle.
        view = finder.findRequiredView(source, R.id.xi_send_dynamic_item_add_photo, "field 'mActionAddPhoto' and method 'addPhoto'");
        target.mActionAddPhoto = finder.castView(view, R.id.xi_send_dynamic_item_add_photo, "field 'mActionAddPhoto'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.addPhoto();
                }
            });
        view = finder.findRequiredView(source, R.id.xi_send_dynamic_toggle, "field 'mToggleButton'");
        target.mToggleButton = finder.castView(view, R.id.xi_send_dynamic_toggle, "field 'mToggleButton'");
        view = finder.findRequiredView(source, R.id.xi_send_dynamic_location, "field 'mLocation'");
        target.mLocation = finder.castView(view, R.id.xi_send_dynamic_location, "field 'mLocation'");
    }

    @Override public void reset(T target) {
        target.mContent = null;
        target.mPhotoGroup = null;
        target.mActionAddPhoto = null;
        target.mToggleButton = null;
        target.mLocation = null;
    }
}
