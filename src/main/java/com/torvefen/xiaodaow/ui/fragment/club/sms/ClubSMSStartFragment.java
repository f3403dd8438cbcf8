/*
 * Shows whether a club meets the two checks for group SMS, a level of at least 3 and an
 * authentication value of 1, and lets the user switch the feature on. The three values arrive in
 * the arguments bundle from lanuch and are saved and restored under the same keys. onPrepare turns
 * them into two checkboxes, the enabled state of the open button and the visibility of the
 * authentication link. openSMS sends an edit request; on success it opens
 * ClubSMSStartOverFragment, posts a ClubInfoChangedEvent and finishes.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ClubSMSStartFragment extends BaseFragment {

    private long club_id;
    private int club_level;

    private int club_authentication;

    /**
     * A plain jump from a Context with no request code, so no result returns to the caller.
     */
    public static void lanuch(Context mAty, long club_id,int club_level,int club_authentication) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id",club_id);
        bundle.putInt("club.level",club_level);
        bundle.putInt("club.authentication",club_authentication);

        FragmentParameter parameter = new FragmentParameter(ClubSMSStartFragment.class,bundle);
        CommonUtils.jumpFragment(mAty,parameter);

    }


    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if(bundle != null){
            // Absent keys read as 0, which fails both checks and leaves the open button disabled.
            club_id = bundle.getLong("club.id");
            club_level = bundle.getInt("club.level");
            club_authentication = bundle.getInt("club.authentication");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_sms_start;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("club.id",club_id);
        outState.putInt("club.level",club_level);
        outState.putInt("club.authentication",club_authentication);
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
    public void onPrepare() {
        super.onPrepare();
        mViewHolder.setText(R.id.xi_club_start_sms_text,
                getStringForHtml(R.string.xs_club_sms_text_$s,
                        StringUtils.fontColor(getColorStr(R.color.xc_$FF333333),getString(R.string.xs_club_sms_text_all))));

        // Each checkbox reflects one check; e.g. level 3 with authentication 0 checks only the
        // level box, keeps the button disabled and shows the authentication link.
        mViewHolder.setCheckBox(R.id.xi_club_start_sms_lv,club_level >= 3);
        mViewHolder.setCheckBox(R.id.xi_club_start_sms_authe,club_authentication == 1);

        mViewHolder.setEnabled(R.id.xi_club_open_sms,club_level >= 3 && club_authentication == 1);

        // The link is hidden only when authentication equals 1, whatever the level.
        mViewHolder.setVisibility(R.id.xi_club_start_sms_authe_open,club_authentication == 1 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void setListener() {
        super.setListener();

    }

    @Override
    public void onLoadData() {
        super.onLoadData();

    }

    @OnClick(R.id.xi_club_start_sms_authe_open)
    void openAutnen(){
        // Opens the authentication info page through UIHelper.showWebLink.
        UIHelper.showWebLink(getContext(),"http://www.campus-club.example/mobile/status/detail/id/1758",true);
    }

    @OnClick(R.id.xi_club_open_sms)
    void openSMS(){

        // The edit request carries only the group_sms field, set to "1".
        Map<String,String> jsonObject = new HashMap<>();
        jsonObject.put("group_sms","1");
        ClubApi.editClub(club_id, jsonObject, new RetrofitStateCallback<ResultResponse>(this){
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                hideLoading();
                if(msg == null || StringUtils.isEmpty(msg.msg)){
                    MaterialToast.makeText(ClubSMSStartFragment.this.getContext(),"启用成功!").show();
                }else {
                    MaterialToast.makeText(ClubSMSStartFragment.this.getContext(),msg.msg).show();
                }

                // The next screen is launched before finish; the event carries club_id so screens
                // listening for ClubInfoChangedEvent can update that club.
                ClubSMSStartOverFragment.lanuch(ClubSMSStartFragment.this.getContext(),club_id);
                EventBus.getDefault().post(new ClubInfoChangedEvent(club_id,5));
                finish();

            }

            @Override
            protected void onFailure(ResultResponse error) {
                // On failure the screen stays open so the user can try again.
                hideLoading();
                MaterialToast.makeText(ClubSMSStartFragment.this.getContext(),error.error).show();
            }
        });
    }
}
