/*
 * Binds the four views ReleaseShowItemFragment needs, looking each up by id in the source and
 * casting it into the matching target field, and makes a tap on the add-photo button call
 * showPictureDialog. reset clears the same four fields, so inject must run before the fragment
 * uses them.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.zcw.togglebutton.ToggleButton;

public class ReleaseShowItemFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.ReleaseShowItemFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent from the source,
   * so a layout missing any of these ids stops injection at that point.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_release_show_item_content, "field 'mInputContent'");
    target.mInputContent = finder.castView(view, R.id.xi_release_show_item_content, "field 'mInputContent'");
    view = finder.findRequiredView(source, R.id.xi_release_show_item_photo_group, "field 'mPhotoGroup'");
    target.mPhotoGroup = finder.castView(view, R.id.xi_release_show_item_photo_group, "field 'mPhotoGroup'");
    view = finder.findRequiredView(source, R.id.xi_release_show_item_add_photo, "field 'mActionAddPhoto' and method 'addPicture'");
    target.mActionAddPhoto = finder.castView(view, R.id.xi_release_show_item_add_photo, "field 'mActionAddPhoto'");
    // The debouncing listener ignores clicks that follow too closely on an accepted one, so a
    // quick double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.showPictureDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_release_show_si_sync, "field 'mToggleButton'");
    target.mToggleButton = finder.castView(view, R.id.xi_release_show_si_sync, "field 'mToggleButton'");
  }

  /**
   * Nulling the fields lets the fragment drop its view references once its views are gone.
   */
  @Override public void reset(T target) {
    target.mInputContent = null;
    target.mPhotoGroup = null;
    target.mActionAddPhoto = null;
    target.mToggleButton = null;
  }
}
