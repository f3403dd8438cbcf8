/*
 * Show and hide calls for a loading indicator, implemented by IBaseFragment's dialog.
 */
package com.torvefen.xiaodaow.base.fragment;

public interface IloadingListener {
    void showLoading();
    void hideLoading();
}
