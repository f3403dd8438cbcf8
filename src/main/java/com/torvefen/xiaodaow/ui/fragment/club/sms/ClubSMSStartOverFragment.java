/*
 * Shows a club's SMS allowance after group SMS is switched on. requestData, an override from the
 * refresh base class, runs onLoadData, which asks ClubSMSApi for the count for club_id with the
 * base class's callback. onSuccess then fills the about text from the ClubSMSCountResponse. The
 * title-bar button moves on to ClubSMSListFragment.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubSMSApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.AbsRefreshFragment;
import com.torvefen.xiaodaow.model.domain.ClubSMSCountResponse;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class ClubSMSStartOverFragment extends AbsRefreshFragment<ClubSMSCountResponse>{

    private long club_id;


    /**
     * Launched from ClubSMSStartFragment after enabling succeeds, carrying only the club id.
     */
    public static void lanuch(Context mAty, long club_id) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id",club_id);

        FragmentParameter parameter = new FragmentParameter(ClubSMSStartOverFragment.class,bundle);
        CommonUtils.jumpFragment(mAty,parameter);

    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_club_sms_start_over;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if(bundle != null){
            // A missing key leaves club_id at 0; onSaveState writes the same key so restore can
            // reuse this method.
            club_id = bundle.getLong("club.id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("club.id",club_id);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_sms_title);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void requestData() {
        onLoadData();
    }

    public void onLoadData() {
        // getCallback is the base class's callback, typed by ClubSMSCountResponse like onSuccess
        // below.
        ClubSMSApi.getClubSMSCount(club_id,getCallback());
    }

    @Override
    public void onSuccess(ClubSMSCountResponse response) throws Exception {
        super.onSuccess(response);
        // Fills the template with the current level and sms_limit as plain values and next_level
        // and next_sms_limit coloured, e.g. level 1 with limit 50 and next level 2 with 100
        // highlights 2 and 100.
        setText(R.id.xi_club_start_sms_about, ResourceUtils.getStringForHtml(R.string.xs_club_sms_about_lv1$s_ct1$s_lv2$s_ct2$s,
                response.level,response.sms_limit,
                StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FFFB7157),response.next_level),
                StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FFFB7157),response.next_sms_limit)
                ));
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(getString(R.string.xs_club_sms_send),getColor(R.color.xc_green$FF31C37C), android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // The button opens the SMS list for the same club and finishes this screen, so back does
        // not return here.
        if(menuItem.getId() == android.R.id.button1){
            ClubSMSListFragment.lanuch(getContext(),club_id);
            finish();
        }
    }

}
