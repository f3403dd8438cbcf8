/*
 * Shows whether the signed-in user may create a club and opens the creation screen for the chosen
 * club type. onLoadData requests the create conditions for the user's id, and onSuccess stores the
 * returned ConditionModel and updates the phone and quota indicators. Each type button goes
 * through isCreate before ClubUIHelper opens the CAMPUS, OUTCAMPUS or COMPANY form. Binding a
 * phone comes back through onActivityResult, which reloads the conditions. The fragment is
 * registered with EventBus between onCreate and onDestroy so that a ClubCreateEvent can finish the
 * host activity.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.ClubCreateEvent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.newmodel.entry.ConditionModel;
import com.torvefen.xiaodaow.ui.fragment.setting.BindPhoneFragment;
import com.torvefen.xiaodaow.ui.fragment.web.X5BrowserFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class ClubCreateFragment extends BaseFragment<ConditionModel> {


    /**
     * Last condition set received from the server. While it is null, isCreate blocks every create
     * button.
     */
    private ConditionModel mConditionModel;

    /**
     * Starts as true, so the agreement counts as accepted until the icon is tapped. clubUSAIcon
     * flips it.
     */
    private boolean mAgreeUSA = true;

    @Override
    public int getContentView() {
        return R.layout.fragment_club_create;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister call in onDestroy; without registering,
        // onEventMainThread would never be called.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_create_title);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        TextView textView = mViewHolder.getView(R.id.xi_club_create_add_phone);
        // OR-ing the flag adds an underline while keeping the paint flags already set.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        ClubApi.getCreateCondition(
                AccountManager.getInstance().getUserInfo().getId(),
                getCallback()
        );
    }

    @Override
    public void onSuccess(ConditionModel conditionModel) throws Exception {
        super.onSuccess(conditionModel);
        // A null result leaves any earlier model and the indicators as they were.
        if (conditionModel != null) {
            mConditionModel = conditionModel;
            setPhoneStatus(mConditionModel.has_bind_phone);
            setQuotaStatus(mConditionModel);
        }
    }

    private void setPhoneStatus(int has_bind_phone) {
        // A value of 0 means no phone is bound, so the not-completed icon shows and the add-phone
        // link is visible. Any other value shows the completed icon and hides the link.
        mViewHolder.setImageResource(R.id.xi_club_create_phonestatus, has_bind_phone == 0
                ? R.mipmap.light_community_building_not_completed
                : R.mipmap.light_community_building_completed);
        mViewHolder.setVisibility(R.id.xi_club_create_add_phone, has_bind_phone == 0
                ? View.VISIBLE
                : View.GONE);
    }


    private void setQuotaStatus(ConditionModel conditionModel) {
        // The quota icon shows completed only when has_quota is exactly 1. The label formats
        // maximum into the number string.
        mViewHolder.setImageResource(R.id.xi_club_create_numstatus, conditionModel.has_quota == 1
                ? R.mipmap.light_community_building_completed
                : R.mipmap.light_community_building_not_completed);
        mViewHolder.setText(R.id.xi_club_create_num,
                getString(R.string.xs_club_create_number_label, conditionModel.maximum));
    }

    /**
     * Checks run in order: phone, then quota, then agreement. Only the first failing check shows
     * its toast. With no model loaded the method returns false without showing anything.
     */
    private boolean isCreate() {
        boolean result = false;
        if (mConditionModel != null) {
            if (mConditionModel.has_bind_phone == 0) {
                MaterialToast.showShortToast(getContext(), R.string.xs_club_create_error_phone);
            } else if (mConditionModel.has_quota == 0) {
                MaterialToast.showShortToast(getContext(), R.string.xs_club_create_error_num);
            } else if (!mAgreeUSA) {
                MaterialToast.showShortToast(getContext(), R.string.xs_club_create_error_usa);
            } else {
                result = true;
            }
        }
        return result;
    }


    @OnClick(R.id.xi_club_create_add_phone)
    void clubCratePhone() {
        // The request code lets onActivityResult recognise the return from phone binding.
        jumpFragment(BindPhoneFragment.REQUEST_CODE, BindPhoneFragment.class);
    }

    @OnClick(R.id.xi_club_create_real)
    void clubCreateReal() {
        if (isCreate()) {
            ClubUIHelper.showClubCreateFragment(this, ClubListItemType.CAMPUS);
        }
    }

    @OnClick(R.id.xi_club_create_virtual)
    void clubCreateVirtual() {
        if (isCreate()) {
            ClubUIHelper.showClubCreateFragment(this, ClubListItemType.OUTCAMPUS);
        }
    }

    @OnClick(R.id.xi_club_create_company)
    void clubCreateCompany() {
        if (isCreate()) {
            ClubUIHelper.showClubCreateFragment(this, ClubListItemType.COMPANY);
        }
    }

    @OnClick(R.id.xi_club_services_agreement_icon)
    void clubUSAIcon() {
        if (mAgreeUSA) {
            mViewHolder.setImageResource(
                    R.id.xi_club_services_agreement_icon,
                    R.mipmap.light_community_building_agreement_terms_disagree
            );
            mAgreeUSA = false;
        } else {
            mViewHolder.setImageResource(
                    R.id.xi_club_services_agreement_icon,
                    R.mipmap.light_community_building_agreement_terms_agree
            );
            mAgreeUSA = true;
        }
    }

    @OnClick(R.id.xi_club_services_agreement)
    void clubUSA() {
        Bundle arguments = new Bundle();
        // The browser fragment reads the page address from the "url" argument.
        arguments.putString("url", "http://static.clubapp.example/Public/html/SchoolGuideNetUSA.html");
        jumpFragment(X5BrowserFragment.class, arguments);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Conditions are reloaded only when phone binding returns RESULT_OK, so the indicators and
        // isCreate see the newly bound phone.
        if (requestCode == BindPhoneFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onLoadData();
        }
    }

    public void onEventMainThread(ClubCreateEvent event) {
        // Only events carrying EVENT_ID_CLUB_ACTIVITY close the host activity; all other ids are
        // ignored.
        if (event.getEventId() == ClubCreateEvent.EVENT_ID_CLUB_ACTIVITY) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
