/*
 * Composes and sends a group SMS for one club and reports RESULT_OK to the caller after a
 * successful send. The caller starts it with lanuch, which passes the club id in the arguments
 * bundle. Tapping the people row opens ClubSMSChoiceFragment, and its result in onActivityResult
 * replaces mReceiversMember and updates the recipient label. The title-bar button runs
 * sendMessage, which checks recipients and text, turns the members into id strings with
 * getReceiversMember and posts them through ClubSMSApi.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubSMSApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ClubPhonebookResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubSMSSendFragment extends BaseFragment{

    /**
     * Attached to the launch in lanuch so the calling fragment can tell this screen's result apart
     * in its own onActivityResult.
     */
    public static final int REQUEST_CODE = 2365;

    private long club_id;

    /**
     * Stays null until the choice screen returns a list; sendMessage and getReceiversMember check
     * it with ArrayUtils.isEmpty first, while selectPeople passes it on as is, null included.
     */
    private List<ClubPhonebookResponse.ClubPhonebook> mReceiversMember;


    /**
     * Uses the custom-fragment jump with a request code so the result set in onSuccess reaches
     * mAty.
     */
    public static void lanuch(Fragment mAty, long club_id) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id",club_id);

        FragmentParameter parameter = new FragmentParameter(ClubSMSSendFragment.class,bundle);
        parameter.setRequestCode(REQUEST_CODE);
        parameter.setAnimationRes(FragmentParameter.mAnimationTopRes);
        CommonUtils.jumpCustomFragment(mAty,parameter);

    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if(bundle != null){
            // A missing key leaves club_id at 0, since Bundle.getLong defaults to 0.
            club_id = bundle.getLong("club.id");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_sms_send;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Same key that parserParams reads, which lets onRestoreState reuse parserParams on the
        // saved bundle; renaming one side breaks restore.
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
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void setListener() {
        super.setListener();
        mViewHolder.addTextChangedListener(R.id.xi_club_sms_text, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 180, e.g. typing 12 characters shows 12/180;
                // only the counter is updated here.
                mViewHolder.setText(R.id.xi_club_sms_count, s.toString().length() + "/180");
            }
        });
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // android.R.id.button1 is the id that onMenuClicked matches to run sendMessage.
        titleBar.add(getString(R.string.xs_club_sends),getColor(R.color.xc_green$FF31C37C), android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if(menuItem.getId() == android.R.id.button1){
            sendMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2362: request code of the member choice screen
        if(data != null && requestCode == ClubSMSChoiceFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK){
            List<ClubPhonebookResponse.ClubPhonebook> mSelectMember = (List<ClubPhonebookResponse.ClubPhonebook>)
                    data.getSerializableExtra("club_$_member");
            mReceiversMember = mSelectMember;
            // An empty selection restores the prompt text; otherwise the count is shown in green,
            // e.g. 3 chosen members fill the template with a coloured 3.
            if(ArrayUtils.isEmpty(mReceiversMember)){
                mViewHolder.setText(R.id.xi_club_sms_people,getString(R.string.xs_club_sms_send_select_people));
            } else {
                mViewHolder.setText(R.id.xi_club_sms_people,
                        ResourceUtils.getStringForHtml(R.string.xs_club_sms_send_$s_people,
                                StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF31C37C),mReceiversMember.size())));
            }
        }
    }

    private void sendMessage(){
        String context = mViewHolder.getText(R.id.xi_club_sms_text).toString();
        // Recipients are checked before text, so with neither set only the recipient toast
        // appears.
        if(ArrayUtils.isEmpty(mReceiversMember)){
            MaterialToast.makeText(getContext(),"请选择收件人").show();
            return;
        }

        if(StringUtils.isEmpty(context)){
            MaterialToast.makeText(getContext(),"请输入短信内容").show();
            return;
        }

        // Member ids are joined by StringUtils.arrayString into the single string the API call
        // takes.
        ClubSMSApi.postClubSMS(club_id, context, StringUtils.arrayString(getReceiversMember()), new RetrofitStateCallback<ResultResponse>(this){
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                hideLoading();
                // A null or empty server message falls back to a default success toast.
                if(msg == null || StringUtils.isEmpty(msg.msg)){
                    MaterialToast.makeText(ClubSMSSendFragment.this.getContext(),"发送成功!").show();
                }else {
                    MaterialToast.makeText(ClubSMSSendFragment.this.getContext(),msg.msg).show();
                }
                // RESULT_OK goes back under REQUEST_CODE before leaving, so the caller learns the
                // send went through.
                setResult(Activity.RESULT_OK);
                onGoBack();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // On failure the screen stays open with its text and recipients intact, so the
                // user can retry.
                hideLoading();
                MaterialToast.makeText(ClubSMSSendFragment.this.getContext(),error.error).show();
            }
        });
    }

    @OnClick(R.id.xi_club_sms_people_layout)
    void selectPeople(){
        // Passes the current selection, possibly null, to the choice screen; its result arrives in
        // onActivityResult.
        ClubSMSChoiceFragment.lanuch(this,club_id,mReceiversMember);
    }

    /**
     * Maps each selected member to its member.id as text, e.g. ids 7 and 12 give ["7", "12"];
     * returns an empty list when nothing is selected.
     */
    private List<String> getReceiversMember(){
        List<String> list = new ArrayList<>();
        if(!ArrayUtils.isEmpty(mReceiversMember)){
            for(ClubPhonebookResponse.ClubPhonebook member : mReceiversMember){
                list.add(String.valueOf(member.member.id));
            }
        }
        return list;
    }
}
