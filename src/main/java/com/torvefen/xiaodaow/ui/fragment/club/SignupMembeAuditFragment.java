/*
 * Screen for accepting or rejecting an activity signup with a message of up to 200 characters,
 * optionally sent by SMS. launch packs the choice, activity id, title and entry id into arguments,
 * and parserParams reads them back and sets the title. setListener fills the message with text
 * saved for this user, activity and choice, or with a default formatted with the activity title,
 * and wires submit. On success a message that differs from the default is saved, and one second
 * later the fragment finishes with RESULT_OK carrying the entry id and choice.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.widget.NumEditText;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

/**
 * desc:报名申请审核
 */
public class SignupMembeAuditFragment extends IRegisterBaseFragment implements NumEditText.OnNumslistener{
    @InjectView(R.id.xi_feedback_content)
    NumEditText mfeedbackText;
    @InjectView(R.id.xi_edit_text_count)
    TextView    mtextcount;
    @InjectView(R.id.xi_title_hite)
    TextView    mtitlehite;
    @InjectView(R.id.xi_send_chk)
    CheckBox    mchkbox;
    @InjectView(R.id.xi_signup_btn)
    TextView    mSubmitBtn;


    /**
     * 1 means accept and 0 reject, matching what launch stores under "type".
     */
    int mChooseType=1;
    /**
     * Request code given to the jump, so the caller can match the returned result.
     */
    public static final int requestCode = 100;

    int mActivity;
    String mActivityTitle;
    Long mEId;

    @Override
    public int getContentView() {
        return R.layout.club_signup_member_audit;
    }

    public static void launch(AbsFragment curFragment,boolean  isPass,int ActivityId,String activityTitle,Long eId){
        Bundle args = new Bundle();
        args.putInt("type", isPass? 1 : 0);
        args.putInt("act_id", ActivityId);
        args.putString("title",activityTitle);
        // eId is unboxed here, so it must not be null.
        args.putLong("id",eId);
        CommonUtils.jumpFragment(curFragment,requestCode, SignupMembeAuditFragment.class,args);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
    }

    @Override
    protected void parserParams(Bundle arg) {
        // Bundle.getInt gives 0 for a missing key, which selects the reject title.
        mChooseType = arg.getInt("type");
        mActivity = arg.getInt("act_id");
        mActivityTitle  = arg.getString("title");
        mEId = arg.getLong("id");
        setTitle(mChooseType==1?R.string.xs_club_signup_manage_accept:R.string.xs_club_signup_manage_reject);
    }

    @Override
    protected void setListener() {
        mtitlehite.setText(getString(R.string.xs_club_signup_audit_reject));
        mchkbox.setVisibility(View.VISIBLE);
        mtitlehite.setText(getString(R.string.xs_club_signup_audit_reject));

        // The counter starts at 200, and showtextNum later replaces it with the number NumEditText
        // reports.
        mtextcount.setText(String.format(getString(R.string.xs_collect_submit_text_count), 200));
        mfeedbackText.setMaxNums(200);
        mfeedbackText.setOnNumslistener(this);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
        setSmsHint();
    }

    private void setSmsHint(){
       // Saved text is keyed by user id, activity id and choice, so accept and reject messages are
       // kept apart.
       String savedHint = AppStatusManager.getInstance().getSingAcitivitySms(AccountManager.getInstance().getUserInfo().getId(),mActivity,mChooseType);
       if(!TextUtils.isEmpty(savedHint)){
           mfeedbackText.setText(savedHint);
       }else {
           CharSequence contentHite = ResourceUtils.getStringOr(mChooseType!=1, R.string.xs_club_signup_audit_reject_default,R.string.xs_club_signup_audit_accept_default);
           mfeedbackText.setText(String.format(contentHite.toString(),mActivityTitle));
       }
       // Puts the cursor after the prefilled text.
       mfeedbackText.setSelection(mfeedbackText.getText().toString().length());
    }

    @Override
    public void showtextNum(int number) {
        mtextcount.setText(String.format(getString(R.string.xs_collect_submit_text_count), number));
    }

    private void submitData(){
        boolean isSendSms = mchkbox.isChecked();
        String feedback = mfeedbackText.getText().toString();
        // The accept flag sent is mChooseType == 1, and the checkbox decides whether SMS is sent.
        UserApiV1.SignUpMembersAccept(mActivity, mEId,feedback,isSendSms,mChooseType==1,getSubmitSubscriber());
    }

    private RetrofitStateCallback<ResultResponse> getSubmitSubscriber(){
        return new RetrofitStateCallback<ResultResponse>(this){

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse response) {
                hideLoading();
                MaterialToast.makeText(getContext(), R.string.xs_operation_success).show();
                String feedback = mfeedbackText.getText().toString();
                CharSequence defaultHite = ResourceUtils.getStringOr(mChooseType!=1, R.string.xs_club_signup_audit_reject_default,R.string.xs_club_signup_audit_accept_default);
                // Only edited text is saved; the unchanged default, compared ignoring case, is not
                // stored, so a later visit formats it afresh with the title.
                if(feedback!=null&&!feedback.equalsIgnoreCase(String.format(defaultHite.toString(),mActivityTitle))) {
                    AppStatusManager.getInstance().saveSignActivitySMS(AccountManager.getInstance().getUserInfo().getId(),mActivity,mChooseType,feedback);
                }

                // The result and finish wait 1000 ms after the success toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent tmpintent = new Intent();
                        // The result carries the entry id and choice so the caller can update that
                        // entry.
                        tmpintent.putExtra("id",mEId);
                        tmpintent.putExtra("type",mChooseType);
                        setResult(Activity.RESULT_OK,tmpintent );
                        finish();
                    }
                },1000);
            }

            @Override
            public void onFailure(ResultResponse error) {
                // Shows the server's error text, or a generic network message when the response is
                // null.
                MaterialToast.makeText(getContext(), error!=null?error.error:getString(R.string.xs_networkdata_failed)).show();
                hideLoading();
            }


        };
    }

}
