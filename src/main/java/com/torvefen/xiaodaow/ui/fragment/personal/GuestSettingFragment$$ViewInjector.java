/*
 * Binds the two guest-setting text views into a GuestSettingFragment and releases them again.
 * inject looks up each view by id in the source and casts it into the target field, and reset
 * nulls both fields.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class GuestSettingFragment$$ViewInjector<T extends  com.torvefen.xiaodaow.ui.fragment.personal.GuestSettingFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the source; the quoted field name goes into
        // that error message.
        view = finder.findRequiredView(source, R.id.xs_guset_remark_txt, "field 'mRemarktxt'");
        target.mRemarktxt = finder.castView(view, R.id.xs_guset_remark_txt, "field 'mRemarktxt'");
        view = finder.findRequiredView(source, R.id.xs_guset_nickname_txt, "field 'mNicknametxt'");
        target.mNicknametxt = finder.castView(view, R.id.xs_guset_nickname_txt, "field 'mNicknametxt'");
    }

    @Override
    public void reset(T target) {
        // The fragment must not touch either text view after reset, because both fields are null
        // from here on.
        target.mRemarktxt = null;
        target.mNicknametxt = null;
    }
}
