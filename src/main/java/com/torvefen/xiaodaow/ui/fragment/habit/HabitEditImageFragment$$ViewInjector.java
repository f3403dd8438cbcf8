/*
 * Binds the one required image view of HabitEditImageFragment by its id on inject, then clears it
 * on reset; findRequiredView fails with the quoted field description if the layout lacks that id.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class HabitEditImageFragment$$ViewInjector<T extends HabitEditImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_habit_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.xi_habit_image, "field 'mImageView'");
  }

  /**
   * Drops the view reference so the fragment stops holding the view after its view is torn down.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
  }
}
