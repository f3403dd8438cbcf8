/*
 * Binds the privacy option list view of a PrivacySettingFragment to its mPrivacyList field by id.
 * reset clears that field so the fragment no longer references the view.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;

public class PrivacySettingFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.setting.PrivacySettingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_status_listview, "field 'mPrivacyList'");
    target.mPrivacyList = finder.castView(view, R.id.xi_status_listview, "field 'mPrivacyList'");
  }

  @Override public void reset(T target) {
    target.mPrivacyList = null;
  }
}
