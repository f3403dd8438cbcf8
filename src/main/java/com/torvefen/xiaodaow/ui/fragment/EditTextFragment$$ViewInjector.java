/*
 * Binds the EditText with id xi_edit_text_content from the given source into the target fragment's
 * mEditText field. If the view is missing, findRequiredView reports it by the quoted field name.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class EditTextFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.EditTextFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_edit_text_content, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.xi_edit_text_content, "field 'mEditText'");
    }

    @Override public void reset(T target) {
        // Drops the reference so the fragment no longer holds the view after reset.
        target.mEditText = null;
    }
}
