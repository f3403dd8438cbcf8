/*
 * A screen built entirely from the fragment_add_friend layout; it adds no views, data or listeners
 * beyond what the shared base fragment already sets up.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.core.base.BaseFragment;

/**
 * Supplies only its layout. Every lifecycle hook defers to BaseFragment, and getUrl and
 * getResponseClass both return null.
 */
public class AddFriendFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    /**
     * Returning null here and from getResponseClass means this fragment names no endpoint or
     * response type for the base class.
     */
    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected Class getResponseClass() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_friend;
    }
}
