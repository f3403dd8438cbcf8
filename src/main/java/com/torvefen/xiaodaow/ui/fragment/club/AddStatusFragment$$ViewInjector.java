/*
 * Binds the add-status fragment's views by resource ID. inject looks up each required view in the
 * given source and casts it into the matching field of the target. It also wires the photo and
 * topic menu views to the target's click methods through debouncing listeners. reset nulls the
 * five view fields so the target stops holding the views; the click listeners already set on the
 * views stay in place.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.text.TopicEditView;

/** Generated class from Butter Knife. Do not modify! */
public class AddStatusFragment$$ViewInjector<T extends AddStatusFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the ID is absent, so every listed
    // view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.xi_comment_gridview, "field 'mNoSlideGridView'");
    target.mNoSlideGridView = finder.castView(view, R.id.xi_comment_gridview, "field 'mNoSlideGridView'");
    view = finder.findRequiredView(source, R.id.xi_comment_add, "field 'mImageAdd'");
    target.mImageAdd = finder.castView(view, R.id.xi_comment_add, "field 'mImageAdd'");
    view = finder.findRequiredView(source, R.id.xi_add_status_title, "field 'editTitle'");
    target.editTitle = finder.castView(view, R.id.xi_add_status_title, "field 'editTitle'");
    view = finder.findRequiredView(source, R.id.xi_add_status_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.xi_add_status_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.xi_club_sync_box, "field 'syncBox'");
    target.syncBox = finder.castView(view, R.id.xi_club_sync_box, "field 'syncBox'");
    view = finder.findRequiredView(source, R.id.xi_club_add_photo, "method 'menuAddPhotoClick'");
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has handled, so a
    // fast double tap calls menuAddPhotoClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuAddPhotoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_add_topic, "method 'menuAddTopicClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuAddTopicClick();
        }
      });
  }

  /**
   * Only the injected fields are cleared; the views themselves and their listeners are untouched.
   */
  @Override public void reset(T target) {
    target.mNoSlideGridView = null;
    target.mImageAdd = null;
    target.editTitle = null;
    target.editText = null;
    target.syncBox = null;
  }
}
