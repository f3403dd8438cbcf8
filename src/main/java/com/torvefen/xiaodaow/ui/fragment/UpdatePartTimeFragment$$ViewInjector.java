/*
 * Binds the fragment's views from the given source using the ButterKnife finder. Each required
 * view is looked up by id and cast into the matching target field, and clicks on the remove view
 * are routed to removePartTime. reset clears those fields again.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class UpdatePartTimeFragment$$ViewInjector<T extends UpdatePartTimeFragment> implements ButterKnife.Injector<T> {
    public UpdatePartTimeFragment$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The remove view is fetched once and used twice: once cast into the field, and once to
        // attach the click listener. The description string names both uses, so a missing id
        // reports them together.
        View view = finder.findRequiredView(source, R.id.xi_update_part_time_remove, "field \'mRemoveLayout\' and method \'removePartTime\'");
        target.mRemoveLayout = finder.castView(view, R.id.xi_update_part_time_remove, "field \'mRemoveLayout\'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so removePartTime is not fired twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.removePartTime();
            }
        });
        target.mCompanyInput = finder.castView(finder.findRequiredView(source, R.id.xi_update_part_time_company, "field \'mCompanyInput\'"), R.id.xi_update_part_time_company, "field \'mCompanyInput\'");
        target.mTimeText = finder.castView(finder.findRequiredView(source, R.id.xi_update_part_time_time, "field \'mTimeText\'"), R.id.xi_update_part_time_time, "field \'mTimeText\'");
        target.mDescriptionInput = finder.castView(finder.findRequiredView(source, R.id.xi_update_part_time_description, "field \'mDescriptionInput\'"), R.id.xi_update_part_time_description, "field \'mDescriptionInput\'");
    }

    @Override
    public void reset(T target) {
        // Clearing every bound field lets the fragment drop its view references when the views are
        // torn down.
        target.mRemoveLayout = null;
        target.mCompanyInput = null;
        target.mTimeText = null;
        target.mDescriptionInput = null;
    }
}
