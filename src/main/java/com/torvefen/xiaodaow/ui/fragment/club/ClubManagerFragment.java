/*
 * Runs the management screen for one club, described by a ClubEntry from the argument bundle.
 * parserParams derives club_id and the starting switch state. onPrepare labels the switch as
 * review control for virtual clubs or recruiting control otherwise, and shows the dismiss entry
 * only to the BOSS role; the click handlers hand off to ClubUIHelper. Toggling the switch sends a
 * one-field edit through ClubApi and keeps isSwitchChecked as the last accepted state. Dismissal
 * goes through a confirmation dialog, posts a ClubInfoChangedEvent and closes the activity, and
 * goBack returns isSwitchChecked to the caller.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ClubEntry;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

public class ClubManagerFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    public static final int REQUEST_CODE = 1022;

    @InjectView(R.id.xi_club_set_layout_switch)
    SwitchButton mSwitchButton;

    private long club_id;
    private PromptDialog mNfollow;
    /**
     * Holds the initial state from the entry, or the last state the server accepted; goBack
     * returns it, and a failed edit reverts the switch to it.
     */
    private boolean isSwitchChecked;

    ClubEntry mClubDto;

    @Override
    public int getContentView() {
        return R.layout.fragment_club_manager;
    }

    @Override
    public void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if(bundle != null){
            mClubDto = (ClubEntry) bundle.getParcelable("club.id");
            // The entry is read under the key club.id. Virtual clubs track the review flag and
            // other clubs the recruiting flag, each counted as on only when it equals 1.
            club_id = mClubDto.clubId;

            ClubListItemType clubListItemType =ClubListItemType.valueOf(mClubDto.sub_type);
            if(clubListItemType==ClubListItemType.VIRTUAL){
                isSwitchChecked = mClubDto.review == 1;
            }else{
                isSwitchChecked = mClubDto.recruiting == 1;
            }
        }
        // A missing bundle leaves club_id at 0, so the screen reports the club as missing and
        // finishes.
        if(club_id == 0){
            MaterialToast.makeText(getContext(), "社团不存在!").show();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setTitle("轻社团管理");
    }

    @Override
    public void setListener() {
        super.setListener();
        mSwitchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mSwitchButton.setChecked(isSwitchChecked);
        //虚拟社团显示审核信息，实体社团显示招新信息
        if (ClubListItemType.valueOf(mClubDto.sub_type)==ClubListItemType.VIRTUAL){
            mViewHolder.setText(R.id.xi_club_set_switch_text, R.string.xs_club_manager_examine);
            mViewHolder.setText(R.id.xi_club_set_switch_tips, R.string.xs_club_manager_examine_tips);

        }else{
            mViewHolder.setText(R.id.xi_club_set_switch_text, R.string.xs_club_manager_new);
            mViewHolder.setText(R.id.xi_club_set_switch_tips, R.string.xs_club_manager_new_tips);

        }

        if (ClubUserType.valueOf(mClubDto.role) == ClubUserType.BOSS) {
            mViewHolder.setVisibility(R.id.xi_club_manager_dismiss_club, View.VISIBLE);
        } else {
            mViewHolder.setVisibility(R.id.xi_club_manager_dismiss_club, View.GONE);
        }
        mSwitchButton.setChecked(isSwitchChecked);
    }

    @OnClick(R.id.xi_club_manager_edit_info)
    void clickClubEditInfo() {
        ClubUIHelper.showClubInfoEdit(this, getFragmentParameter().getParams().getString("club.entry"));
    }

    @OnClick(R.id.xi_club_manager_edit_peoples)
    void clickClubPeoples() {
        ClubUIHelper.showClubManagerPeople(getContext(), club_id, ClubUserType.valueOf(mClubDto.role));
    }

    @OnClick(R.id.xi_club_manager_edit_activity)
    void clickClubEditActivity() {
        ClubUIHelper.showClubActivityManager(this, mClubDto);
    }

    @OnClick(R.id.xi_club_manager_pc_login)
    void clickClubPCLogin() {
        ClubUIHelper.showPublishClub(this);
    }

    @OnClick(R.id.xi_club_manager_dismiss_club)
    void clickDismissClub() {
        // The confirmation dialog is built on the first click and reused on later clicks.
        if (null == mNfollow) {
            mNfollow = new PromptDialog(getContext());
            mNfollow.setOnPromptClickListener(getFollowClickListener());
            mNfollow.setContent(getString(R.string.xs_club_is_dismiss));
        }

        mNfollow.show();
    }

    private PromptDialog.OnPromptClickListener getFollowClickListener() {

        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                // Only position 1 confirms the dismissal; any other position leaves the dialog as
                // it is.
                if (position == 1) {
                    mNfollow.dismiss();
                    showLoading();
                    UserApiV1.dismissOrganize(club_id, getLoginSubscriber());
                }
            }
        };
    }

    private RetrofitStatusCallback<ResultResponse> getLoginSubscriber() {
        return new RetrofitStatusCallback<ResultResponse>() {
            @Override
            public void onSuccess(ResultResponse login) {
                showLoading(3, new MaterialLoadingDialog.OnDismissCallback() {
                    @Override
                    public void onPreAction() {
                        // The event carries only the id, which is enough to pass
                        // ClubInfoFragment's id check so that it closes its screen.
                        ClubModel clubModel = new ClubModel();
                        clubModel.id = club_id;
                        EventBus.getDefault().post(new ClubInfoChangedEvent(clubModel, ClubInfoChangedEvent.DATA_CHANGED_TYPE_DISMISSED));
                    }
                    @Override
                    public void onPostAction() {
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onFailure(ResultResponse error) {
                // Shows the response's error field when a response exists, otherwise a generic
                // dismissal-failure text.
                MaterialToast.makeText(getContext(), (error != null ? error.error+"" : "解散社团失败")).show();
                hideLoading();
            }
        };
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // The request body holds a single field, review or recruiting, set to 1 or 0, using the
        // same club-type split as parserParams.
        JsonObject jsonObject = new JsonObject();
        ClubListItemType clubListItemType =ClubListItemType.valueOf(mClubDto.sub_type);
        if(clubListItemType==ClubListItemType.VIRTUAL){
            jsonObject.addProperty("review", isChecked ? 1 : 0);

        }else{
            jsonObject.addProperty("recruiting", isChecked ? 1 : 0);

        }
        ClubApi.editClub(club_id, jsonObject, new RetrofitStatusCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(ResultResponse msg) {
                // Only a successful response updates isSwitchChecked, so the saved state follows
                // what the server accepted.
                isSwitchChecked = isChecked;
                MaterialToast.makeText(getContext(), "操作成功").show();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // On failure the switch goes back to the last confirmed state with the listener
                // detached, so the revert does not send another request. For example, turning the
                // switch on while isSwitchChecked is false puts it back off.
                mSwitchButton.setOnCheckedChangeListener(null);
                mSwitchButton.setChecked(isSwitchChecked);
                mSwitchButton.setOnCheckedChangeListener(ClubManagerFragment.this);
                MaterialToast.makeText(getContext(), "修改失败!").show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both back paths call goBack before the superclass handling runs, so the result is
        // already set by then.
        goBack();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGoBack() {
        goBack();
        super.onGoBack();
    }

    public void goBack() {
        Intent intent = new Intent();
        // Whenever goBack runs, the caller receives RESULT_OK with club.manager.state set to 1 or
        // 0 from the last confirmed switch state.
        intent.putExtra("club.manager.state", isSwitchChecked ? 1 : 0);
        setResult(Activity.RESULT_OK, intent);
    }
}
