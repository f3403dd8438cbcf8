/*
 * Supplies the screen behind the message tab, inflating fragment_sub_message and turning on the
 * options menu, up navigation and the tab's title as it is created. The two findFragmentById
 * overloads look up a child by view id: one takes any FragmentManager, and the other passes in
 * this fragment's own child manager.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;

public class SubMessageFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_tab_main_message);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_sub_message;
    }

    @Override
    public void onSuccess(Object data) throws Exception {

    }

    public Fragment findFragmentById(FragmentManager fm, @IdRes int id) {
        return fm != null ? fm.findFragmentById(id) : null;
    }

    /**
     * Searches only this fragment's child manager, so fragments attached to the host activity are
     * not found here.
     */
    public Fragment findFragmentById(@IdRes int id) {
        FragmentManager fm = getChildFragmentManager();
        return findFragmentById(fm, id);
    }

}
