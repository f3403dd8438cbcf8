/*
 * Shows a club management menu that opens the screen for each task on a club held as a ClubEntry.
 * parserParams reads that entry, and onSaveState writes it back under the same key so
 * onRestoreState can reuse parserParams. setListener shows or hides rows by the user's role. The
 * click handlers pass club_id and role data on to the next screens. layoutInit registers with
 * EventBus and onDestroy unregisters; while registered, a matching ClubInfoUpdateEvent closes the
 * activity, and going back sets RESULT_OK for the caller.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.entry.ClubEntry;
import com.torvefen.xiaodaow.model.params.ClubInfoUpdateEvent;
import com.torvefen.xiaodaow.ui.fragment.club.ClubManagerMemberFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class ClubManagerFragment extends IRegisterBaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Read as a Parcelable under the key "club.id". Its role, group_role and member_count feed the
     * member and transfer screens.
     */
    ClubEntry mClubDto;
    private long club_id;

    @Override
    public int getContentView() {
        return R.layout.fragment_club_manager;
    }

    public static final int REQUEST_CODE = 1022;

    @Override
    public void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            mClubDto = bundle.getParcelable("club.id");
            // Copied from the entry; with no bundle, club_id stays 0.
            club_id = mClubDto.clubId;
        }
        // A zero id, from a missing bundle or an entry whose clubId is 0, shows a toast and
        // finishes the screen.
        if (club_id == 0L) {
            MaterialToast.makeText(getContext(), "社团不存在!").show();
            finish();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putParcelable("club.id", mClubDto);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    /**
     * ClubManageTransferCheckFragment posts this after a dismissal or transfer, and the profile
     * edit after a save. The whole activity closes when the event is for this club and the fragment
     * is still attached, so a next 编辑资料 starts from the club as the home reloads it.
     */
    public void onEventMainThread(ClubInfoUpdateEvent event) {
        if (event.getClubId() == club_id && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setTitle("轻社团管理");
        // Registration here pairs with the unregister in onDestroy, so events arrive only between
        // layout and destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListener() {
        super.setListener();

        // Only the BOSS role gets the transfer row, its hint, dismissal and forbidden members made
        // visible. For every other role only dismissal is hidden, and the other three keep the
        // visibility the layout gives them.
        if (ClubUserType.valueOf(mClubDto.role) == ClubUserType.BOSS) {
            mViewHolder.setVisibility(R.id.xi_club_manager_head_transition, View.VISIBLE);
            mViewHolder.setVisibility(R.id.xi_club_manager_head_transition_hite, View.VISIBLE);
            mViewHolder.setVisibility(R.id.xi_club_manager_dismiss_club, View.VISIBLE);
            mViewHolder.setVisibility(R.id.xi_club_manager_forbid_member, View.VISIBLE);
        } else {
            mViewHolder.setVisibility(R.id.xi_club_manager_dismiss_club, View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @OnClick(R.id.xi_club_manager_edit_info)
    void clickClubEditInfo() {
        // Passes the string under "club.entry" from this fragment's launch parameters, not
        // mClubDto.
        ClubUIHelper.showClubInfoEdit(this, getFragmentParameter().getParams().getString("club.entry"));
    }

    @OnClick(R.id.xi_club_manager_edit_peoples)
    void clickClubPeoples() {
        ClubManagerMemberFragment.lanuch(getContext(), club_id, ClubUserType.valueOf(mClubDto.role), mClubDto.group_role, mClubDto.member_count);
    }

    @OnClick(R.id.xi_club_manager_head_transition)
    void clickTearmTransition() {
        // Passes only the club id and the current user's role.
        ClubManagerHeadTransition.lanuch(getContext(), club_id, ClubUserType.valueOf(mClubDto.role));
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
        // Passes 0 as the admin id, because the dismissal request sends no user id.
        ClubManageTransferCheckFragment.lanuch(getContext(), club_id, 0, ClubManageTransferCheckFragment.SmsType.DISMISS_ORGANIZE);
    }


    @OnClick(R.id.xi_club_manager_forbid_member)
    void clickManagerForbidden() {
        // This fragment is not a CampusInfoFragment, so the forbidden list opens with isSchool
        // false.
        ClubManagerForbiddenUserFragment.launch(this, club_id);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, sets RESULT_OK before the base class handles the key.
        goBack();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGoBack() {
        goBack();
        // The result is set first, so it is in place before the base class goes back.
        super.onGoBack();
    }

    /**
     * Sets RESULT_OK with an empty intent. onKeyDown and onGoBack both call this before their base
     * handling.
     */
    public void goBack() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
    }
}
