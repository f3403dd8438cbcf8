/*
 * Identity step of registration: the user picks the campus or the job identity on a radio group,
 * and the next button forwards that choice to PerfectInfoFragment. The account type and cached
 * approve response read from the arguments are forwarded with it. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy, so while it lives a CloseActivityEvent
 * finishes the host activity.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.widget.MyRadioGroup;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.entry.CloseActivityEvent;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.XLog;

import de.greenrobot.event.EventBus;

public class Register_IdChoose_Fragment extends IRegisterBaseFragment implements MyRadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.xi_perfect_info_gender)
    MyRadioGroup mGenderGroup;
    @InjectView(R.id.choose_next_btn)
    TextView nextStep;
    /**
     * Stays campus unless the group reports a change, so pressing next without touching the group
     * sends the campus identity.
     */
    int mIdentify = UserApi.IDENTIFY_CAMPUS;

    int mAccountType;
    AccountTokenResponse mApproveEntry;

    @Override
    public int getContentView() {
        return R.layout.register_idchoose_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_reg_perfect_title);

        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CloseActivityEvent event) {
        XLog.d("dev_user", event.source);
        // The event can arrive when the fragment has no activity; getActivity() is then null and
        // nothing is finished.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void parserParams(Bundle arg) {
        // Both values are only carried through: registerPerfect puts them back under the same keys
        // for the next step.
        mAccountType = arg.getInt("type");
        mApproveEntry = arg.getParcelable("cache_approve_response");
    }

    @Override
    protected void setListener() {
        mGenderGroup.setOnCheckedChangeListener(this);
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPerfect();
            }
        });
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        XLog.e("onCheckedChanged0", group.getCheckedRadioButtonId() + ",");
        XLog.e("onCheckedChanged", checkedId == android.R.id.button1 ? "1" : "2");
        // Only button1 and button2 change the identity; any other checked id keeps the previous
        // value.
        if (checkedId == android.R.id.button1) {
            mIdentify = UserApi.IDENTIFY_CAMPUS;
        } else if (checkedId == android.R.id.button2) {
            mIdentify = UserApi.IDENTIFY_JOB;
        }
    }

    void registerPerfect() {
        // The keys match what parserParams reads, plus input_type, which carries the chosen
        // identity.
        Bundle args = new Bundle();
        args.putParcelable("cache_approve_response", mApproveEntry);
        args.putInt("type", mAccountType);
        args.putInt("input_type", mIdentify);

        CommonUtils.jumpFragment(this, PerfectInfoFragment.class, args);
    }
}
