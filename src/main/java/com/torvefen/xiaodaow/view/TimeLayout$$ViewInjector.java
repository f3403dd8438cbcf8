/*
 * Binds TimeLayout's four view fields to the children with the matching ids, and sets them back to
 * null on reset. findRequiredView fails when an id is absent from the inflated layout.
 */
package com.torvefen.xiaodaow.view;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class TimeLayout$$ViewInjector<T extends TimeLayout> implements ButterKnife.Injector<T> {
    /**
     * source is the root passed to ButterKnife.inject; TimeLayout passes itself, after inflating
     * its layout into itself.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mTodayText = finder.castView(finder.findRequiredView(source, R.id.xi_time_layout_today, "field 'mTodayText'"), R.id.xi_time_layout_today, "field 'mTodayText'");
        target.mMonthText = finder.castView(finder.findRequiredView(source, R.id.xi_time_layout_month, "field 'mMonthText'"), R.id.xi_time_layout_month, "field 'mMonthText'");
        target.mDayText = finder.castView(finder.findRequiredView(source, R.id.xi_time_layout_day, "field 'mDayText'"), R.id.xi_time_layout_day, "field 'mDayText'");
        target.mDateLayout = finder.castView(finder.findRequiredView(source, R.id.xi_time_layout_date_layout, "field 'mDateLayout'"), R.id.xi_time_layout_date_layout, "field 'mDateLayout'");
    }

    /**
     * Drops every bound reference so the views can be released.
     */
    @Override public void reset(T target) {
        target.mTodayText = null;
        target.mMonthText = null;
        target.mDayText = null;
        target.mDateLayout = null;
    }
}
