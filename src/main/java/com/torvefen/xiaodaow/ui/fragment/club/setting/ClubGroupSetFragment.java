/*
 * Shows a group's settings: a switch for the model's recruiting flag and a row that opens
 * ClubGroupEditFragment with the same model. Toggling the switch sends the new flag through
 * ClubApi.editClub. isSwitchChecked records the last state the server confirmed, and a failed
 * request reverts the switch to it. The fragment listens on EventBus from layoutInit to onDestroy
 * for type 2 ClubGroupEvents, which keep its model current after edits.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupSetModel;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubGroupEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ClubGroupSetFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String CLUB_SET = "club.set";
    /**
     * The confirmed switch state, compared with each new switch value to tell real user changes
     * from reverts.
     */
    private boolean isSwitchChecked;
    private ClubGroupSetModel mClubGroupSetModel;

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_group_set;
    }

    public static void lanuch(Context context, ClubGroupSetModel clubGroupSetModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CLUB_SET, clubGroupSetModel);
        FragmentParameter parameter = new FragmentParameter(ClubGroupSetFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected void parserParams(Bundle arg) {
        if (arg != null) {
            mClubGroupSetModel = (ClubGroupSetModel) arg.getSerializable(CLUB_SET);
        }
        if (mClubGroupSetModel == null) {
            mClubGroupSetModel = new ClubGroupSetModel();
        }
    }


    @InjectView(R.id.xi_club_group_set_shield)
    SwitchButton mSwitchButton;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_group_set);
        // Only a recruiting value of 1 counts as on; any other value shows the switch off.
        isSwitchChecked = mClubGroupSetModel.recruiting == 1 ? true : false;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSwitchButton.setChecked(isSwitchChecked);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSwitchButton.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.xi_club_group_edit)
    void onClickEdit() {
        ClubGroupEditFragment.lanuch(getContext(), mClubGroupSetModel);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // Changes equal to the confirmed state are ignored, so the revert in onFailure fires this
        // listener again without sending a request.
        if (isSwitchChecked != isChecked) {
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("recruiting", isChecked ? "1" : "0");
            ClubApi.editClub(mClubGroupSetModel.groupId, jsonObject, new RetrofitStateCallback<ResultResponse>(this) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResultResponse msg) {
                    isSwitchChecked = isChecked;
                    MaterialToast.makeText(getContext(), "操作成功").show();
                    mClubGroupSetModel.recruiting = isSwitchChecked ? 1 : 0;
                    EventBus.getDefault().post(new ClubGroupEvent(2, mClubGroupSetModel));
                    // Handles a toggle made while the request was in flight. Example: off is
                    // confirmed, the user turns on (request A) and back off before A returns. That
                    // second change matches the old state, so nothing is sent. When A succeeds,
                    // the state becomes on while the switch shows off, and this call sends off.
                    if (mSwitchButton.isChecked() != isSwitchChecked) {
                        ClubGroupSetFragment.this.onCheckedChanged(mSwitchButton, mSwitchButton.isChecked());
                    }
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    // Puts the switch back to the last confirmed state; the guard above stops this
                    // from sending a request.
                    mSwitchButton.setChecked(isSwitchChecked);
                    MaterialToast.makeText(getContext(), "修改失败!").show();
                }
            });
        }
    }


    /**
     * Posted by this fragment and by ClubGroupEditFragment after a successful save. The model is
     * replaced only when the event's groupId matches, and other event types are ignored.
     */
    public void onEventMainThread(ClubGroupEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 2:
                    if (event.getClubGroupSetModel() != null
                            && mClubGroupSetModel != null
                            && event.getClubGroupSetModel().groupId == mClubGroupSetModel.groupId) {
                        mClubGroupSetModel = event.getClubGroupSetModel();
                    }
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in layoutInit so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
