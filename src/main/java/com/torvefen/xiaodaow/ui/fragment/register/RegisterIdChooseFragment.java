/*
 * Lets the user pick an identity from a radio group and assembles a bundle for the next step. The
 * account type comes from the arguments or saved state, and the token comes from AccountManager;
 * onSaveState writes both under the same keys. The fragment subscribes to EventBus in layoutInit
 * and unsubscribes in onDestroy, and it finishes its activity when a CloseActivityEvent arrives.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.widget.MyRadioGroup;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.entry.CloseActivityEvent;
import com.torvefen.xiaodaow.utils.XLog;

import de.greenrobot.event.EventBus;

/**
 * 弃用
 */
@Deprecated
public class RegisterIdChooseFragment extends IRegisterBaseFragment
        implements MyRadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.xi_perfect_info_gender)
    MyRadioGroup mGenderGroup;
    @InjectView(R.id.choose_next_btn)
    TextView nextStep;

    int mAccountType;
    AccountTokenResponse mApproveEntry;
    /**
     * Stays IDENTIFY_CAMPUS unless the user picks the second button.
     */
    int mIdentify = AuthApi.IDENTIFY_CAMPUS;


    @Override
    public int getContentView() {
        return R.layout.register_idchoose_fragment;
    }

    @Override
    protected void parserParams(Bundle arg) {
        // Bundle.getInt yields 0 when "type" is absent.
        mAccountType = arg.getInt("type");
        // The token is always reread from AccountManager, so the "cache_approve_response" value
        // saved in onSaveState is ignored on restore.
        mApproveEntry = AccountManager.getInstance().getAccountToken();
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putInt("type", mAccountType);
        outState.putParcelable("cache_approve_response", mApproveEntry);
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
        setTitle(R.string.xs_reg_perfect_title);
        // Paired with unregister in onDestroy, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so finishing the activity
     * here is done on the UI thread.
     */
    public void onEventMainThread(CloseActivityEvent event) {
        XLog.d("devtag", event.source);
        // getActivity returns null once the fragment is detached, hence the guard.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {
        //选择身份
        mGenderGroup.setOnCheckedChangeListener(this);
        //提交
        nextStep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                registerPerfect();
            }
        });
    }


    @Override
    public void onCheckedChanged(MyRadioGroup materialRadioGroup, int checkedId) {
        XLog.e("onCheckedChanged0", materialRadioGroup.getCheckedRadioButtonId() + ",");
        XLog.e("onCheckedChanged", checkedId == android.R.id.button1 ? "1" : "2");
        // button1 maps to campus and button2 to job; any other id leaves mIdentify unchanged.
        if (checkedId == android.R.id.button1) {
            mIdentify = AuthApi.IDENTIFY_CAMPUS;
        } else if (checkedId == android.R.id.button2) {
            mIdentify = AuthApi.IDENTIFY_JOB;
        }
    }

    /**
     * Uses the same keys that RegisterFragment passes to PerfectInfoFragment.
     */
    void registerPerfect() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("cache_approve_response", mApproveEntry);
        bundle.putInt("type", mAccountType);
        bundle.putInt("input_type", mIdentify);

    }
}
