/*
 * Binds the fragment's two layout views by id. inject looks up the required list and face layout
 * in the source, casts each to its field type and stores it on the target. reset nulls both fields
 * so the target no longer holds the views.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.view.FaceLayout;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

public class ActShowFragment$$ViewInjector<T extends ActShowFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.xi_act_show_list, "field 'mListView'"), R.id.xi_act_show_list, "field 'mListView'");
    target.mListView = (TKLoadMoreListView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.xi_act_show_face_layout, "field 'mFaceLayout'"), R.id.xi_act_show_face_layout, "field 'mFaceLayout'");
    target.mFaceLayout = (FaceLayout) view;
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mFaceLayout = null;
  }
}
