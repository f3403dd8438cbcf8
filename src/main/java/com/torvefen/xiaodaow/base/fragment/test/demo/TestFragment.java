/*
 * Demo fragment that can be opened through the app's fragment jump helper and, when loading,
 * requests club info for a fixed id through the base fragment's callback; its setup hooks are
 * empty.
 */
package com.torvefen.xiaodaow.base.fragment.test.demo;

import android.content.Context;
import android.os.Bundle;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.test.BaseFragment2;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class TestFragment extends BaseFragment2<ClubModel> {

    /**
     * Starts this fragment through the jump helper with an empty argument bundle.
     */
    public static void lanuch(Context context) {
        Class clazz = TestFragment.class;
        Bundle bundle = new Bundle();
        FragmentParameter param = new FragmentParameter(clazz, bundle);
        CommonUtils.jumpFragment(context, param);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onLoadData() {
        ClubApi.getClubInfo(9156L, getCallback());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_test;
    }
}
