/*
 * Binds mEditText to the xi_add_report view and mWordCount to the xi_add_report_count view found
 * in the source, and reset sets both fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class AddReportTextFragment$$ViewInjector<T extends AddReportTextFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_add_report, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.xi_add_report, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.xi_add_report_count, "field 'mWordCount'");
        target.mWordCount = finder.castView(view, R.id.xi_add_report_count, "field 'mWordCount'");
    }

    @Override
    public void reset(T target) {
        target.mEditText = null;
        target.mWordCount = null;
    }
}
