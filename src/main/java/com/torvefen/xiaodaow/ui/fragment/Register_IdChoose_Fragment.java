/*
 * Second registration step. It receives the cached login entry and account type from
 * RegisterFragment, lets the user pick an identity in a radio group, and forwards all three values
 * to PerfectInfoFragment. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy. While registered, it closes its host activity whenever a
 * CloseActivityEvent arrives.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.model.entry.ApproveEntry;
import com.torvefen.xiaodaow.model.entry.CloseActivityEvent;
import com.torvefen.xiaodaow.utils.XLog;

import de.greenrobot.event.EventBus;

import net.evtatec.widget.materialradio.MaterialRadioGroup;

/***
 *
 * 注册成功之后，选择用户的身份类型
 */
public class Register_IdChoose_Fragment extends IRegisterBaseFragment implements MaterialRadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.xi_perfect_info_gender)
    MaterialRadioGroup mGenderGroup;

    @InjectView(R.id.choose_next_btn)
    TextView nextStep;

    /**所存账号类型*/
    int mAccountType;

    /**登陆时返回的信息*/
    ApproveEntry mApproveEntry;

    /**身份类型*/
    int mIdentify = UserApi.IDENTIFY_CAMPUS;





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

    /**
     * EventBus finds this handler by its name and delivers the event on the main thread. The null
     * check covers an event that arrives after the fragment has left its activity.
     */
    public void onEventMainThread(CloseActivityEvent event) {
        XLog.d("demo_user", event.source);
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
    protected void parserParams(Bundle arg) {
        // Reads the keys that RegisterFragment's login callback writes; if type is missing, getInt
        // returns 0.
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
    public void onCheckedChanged(MaterialRadioGroup materialRadioGroup, int check) {
        // Only the first and second buttons change the identity. Any other id keeps the previous
        // value, and with no selection the campus default from the field stands.
        if(check == android.R.id.button1){
            mIdentify = UserApi.IDENTIFY_CAMPUS;
        } else if(check == android.R.id.button2){
            mIdentify = UserApi.IDENTIFY_JOB;
        }
    }


    void registerPerfect() {
        Bundle arg = new Bundle();
        arg.putParcelable("cache_approve_response", mApproveEntry);
        arg.putInt("type", mAccountType);
        // input_type carries the chosen identity, and the other two values are passed on
        // unchanged.
        arg.putInt("input_type",mIdentify);
        jumpFragment(PerfectInfoFragment.class,arg);
    }
}
