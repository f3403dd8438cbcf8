/*
 * Fragment whose ClubModel data comes from a single ClubApi request; its prepare and listener
 * hooks do nothing.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.os.Bundle;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment2;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

public class TestFragment extends BaseFragment2<ClubModel> {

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
        // The club id is fixed, so every load asks for the same club; the result goes to the
        // callback BaseFragment2 supplies.
        ClubApi.getClubInfo(9156L, getCallback());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_test;
    }
}
