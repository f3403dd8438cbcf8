/*
 * Butter Knife binding for SelectPictureDialog. inject finds the gallery and camera buttons in the
 * source, failing if either is missing, and attaches debounced click listeners that call
 * pickFromGallery and takePhoto on the target.
 */
package com.torvefen.xiaodaow.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SelectPictureDialog$$ViewInjector<T extends com.torvefen.xiaodaow.view.SelectPictureDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_dialog_photo_gallery_select, "method 'gallerySelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pickFromGallery();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_dialog_photo_now_pictures, "method 'nowPicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.takePhoto();
        }
      });
  }

  /**
   * Nothing to clear, since inject binds no fields.
   */
  @Override public void reset(T target) {
  }
}
