/*
 * Binds the fragment's three view fields and attaches three debounced click handlers when Butter
 * Knife injects the fragment, then clears those fields on reset. The inject method looks up each
 * view by id through the finder and either stores it, attaches a listener that calls back into the
 * target, or does both.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class PerfectDataFragment$$ViewInjector<T extends PerfectDataFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted description if the id is missing from the layout,
        // and castView names the same field if the view has the wrong type.
        view = finder.castView(finder.findRequiredView(source, R.id.xi_perfect_data_school_select, "field 'mActionSchoolSelect'"), R.id.xi_perfect_data_school_select, "field 'mActionSchoolSelect'");
        target.mActionSchoolSelect = (TextView) view;
        // The photo view is both a field and a click target, so the uncast view stays in view for
        // the listener while the cast result goes to the field.
        view = finder.findRequiredView(source, R.id.xi_perfect_data_photo, "field 'mPhotoView' and method 'selectPicture'");
        target.mPhotoView = finder.castView(view, R.id.xi_perfect_data_photo, "field 'mPhotoView'");
        // DebouncingOnClickListener collapses rapid repeated taps into a single selectPicture
        // call.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.selectPicture();
            }
          });
        view = finder.castView(finder.findRequiredView(source, R.id.xi_perfect_data_sex_radio_group, "field 'mRadioGroup'"), R.id.xi_perfect_data_sex_radio_group, "field 'mRadioGroup'");
        target.mRadioGroup = (RadioGroup) view;
        // The school group is only a click target and no field holds it, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.xi_perfect_data_school_group, "method 'selectSchool'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.selectSchool();
            }
          });
        // The submit button is wired the same way, so a double tap starts a single immediatelyUse
        // run.
        view = finder.findRequiredView(source, R.id.xi_perfect_data_immediately_use, "method 'immediatelyUse'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.immediatelyUse();
            }
          });
    }

    /**
     * Only the fields are nulled; the listeners attached in inject stay on their views.
     */
    @Override public void reset(T target) {
        target.mActionSchoolSelect = null;
        target.mPhotoView = null;
        target.mRadioGroup = null;
    }
}
