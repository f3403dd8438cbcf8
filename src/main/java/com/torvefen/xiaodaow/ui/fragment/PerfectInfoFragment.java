/*
 * Collects the profile details that finish a registration: school, gender and a head picture, plus
 * company and job for the job identity. School comes back through onActivityResult, the picture
 * file through PictureChooseCallback and gender through the radio-group listener. submit checks
 * these, then runs three chained requests: picture upload, profile submission with the returned
 * URL, and account lookup. When the lookup succeeds, the login data is saved, MainActivity starts,
 * a close event is posted and this screen finishes. Loading is shown when the upload starts, and
 * every failure path hides it again.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.image.PictureChooseHelper;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AccountResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UploadPictureResponse;
import com.torvefen.xiaodaow.model.entry.ApproveEntry;
import com.torvefen.xiaodaow.model.entry.CloseActivityEvent;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.view.style.FontStyleEditText;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

import net.evtatec.widget.materialradio.MaterialRadioGroup;

import retrofit.RetrofitError;

public class PerfectInfoFragment extends IRegisterBaseFragment implements MaterialRadioGroup.OnCheckedChangeListener {
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "PerfectInfoFragment:";

    @InjectView(R.id.xi_perfect_info_school)
    TextView mSchoolText;
    @InjectView(R.id.xi_perfect_info_gender)
    MaterialRadioGroup mGenderGroup;

    @InjectView(R.id.xi_perfect_info_company)
    FontStyleEditText mCompanyText;
    @InjectView(R.id.xi_perfect_info_job)
    FontStyleEditText mJobText;

    /**
     * Set only from the school picker result, and submit refuses to run while it is null.
     */
    School mSchool;

    /**
     * Read from the "type" argument and passed unchanged to saveLoginData.
     */
    int mAccountType;
    /**
     * Decides whether the job and company rows are shown and is sent to perfectInfo as the
     * identity.
     */
    int mIdentify;
    /**
     * Supplies the userId for the account lookup and is stored with the login data, so the chain
     * fails if the argument is missing.
     */
    ApproveEntry mApproveEntry;

    private PictureChooseCallback mPictureChooseCallback;
    PictureChooseHelper mPictureProcess;
    /**
     * Replaced on each successful pick, and submit requires it to be non-null.
     */
    File mPictureFile;
    ListItemDialog mPictureDialog;

    /**
     * Starts as male, so submitting without touching the gender group sends male.
     */
    int mGender = UserApi.GENDER_MALE;
    String mPictureUrl;


    @Override
    public int getContentView() {
        return R.layout.fragment_perfect_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_reg_perfect_title);

        initializeDialog();
    }

    @Override
    protected void parserParams(Bundle arg) {
        // Bundle.getInt returns 0 for a missing key, so absent arguments give 0 rather than an
        // error.
        mAccountType = arg.getInt("type");
        mIdentify = arg.getInt("input_type");
        mApproveEntry = arg.getParcelable("cache_approve_response");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For any other identity the job and company rows keep the layout's visibility, but their
        // text is still read and sent on submit.
        if (mIdentify == UserApi.IDENTIFY_JOB) {
            mViewHolder.setVisibility(R.id.xi_perfect_info_job_layout, View.VISIBLE);
            mViewHolder.setVisibility(R.id.xi_perfect_info_company_layout, View.VISIBLE);
            mViewHolder.setText(R.id.xi_pefect_school_name, R.string.xs_graduation_school);
        }
    }

    private void initializeDialog() {
        mPictureChooseCallback = new PictureChooseCallback();
        mPictureProcess = new PictureChooseHelper(this, mPictureChooseCallback);
        mPictureDialog = new ListItemDialog(getContext());
        // The order of these labels sets the positions the item listener checks: gallery is 0 and
        // camera is 1.
        mPictureDialog.addAction( new String[]{
                        getString(R.string.xs_gallery_select),
                        getString(R.string.xs_now_pictures),
                }
        );
        mPictureDialog.setOnDialogItemClickListener(getPictureItemListener());
    }

    public ListItemDialog.OnDialogItemClickListener getPictureItemListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String itemText, int position) {
                // Any other position only closes the dialog, and the picture result comes back
                // later through onActivityResult.
                if (position == 0) {
                    // pick from gallery
                    mPictureProcess.execute(32);
                } else if (position == 1) {
                    // take a photo
                    mPictureProcess.execute(64);
                }
                dialog.dismiss();
            }
        };
    }

    @Override
    protected void setListener() {
        mGenderGroup.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.xi_perfect_info_school_layout)
    void selectSchool() {
        // The chosen school returns through onActivityResult under the same request code.
        jumpFragment(SchoolFragment.REQUEST_CODE, SchoolFragment.class);
    }

    @OnClick(R.id.xi_perfect_info_header)
    void headerImage(){
        mPictureDialog.show();
    }

    @OnClick(R.id.xi_perfect_info_ok)
    void submit(){

        // School is checked before picture, so a user missing both sees only the school message,
        // and company and job are never checked.
        if ( mSchool == null){
            MaterialToast.makeText(getContext(), R.string.xs_please_select_school).show();
        }else if ( mPictureFile == null){
            MaterialToast.makeText(getContext(), R.string.xs_please_select_logo).show();
        } else {
            // Starts the chain, and each later request is sent from the previous request's success
            // callback.
            OverallApi.uploadHeadPortrait(mPictureFile, getUploadPictureSubscriber());
        }

    }

    public RetrofitCallback<UploadPictureResponse> getUploadPictureSubscriber() {
        return new RetrofitCallback<UploadPictureResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Loading is shown once here and stays up across all three requests until a
                // failure or the final success hides it.
                showLoading();
            }

            @Override
            public void onSuccess(UploadPictureResponse uploadPictureResponse) throws Exception {
                // The upload counts only with status 1, non-null picture info and a non-empty URL,
                // and anything else is handled like a network failure.
                if (uploadPictureResponse.status == 1 && uploadPictureResponse.mPictureInfo != null
                        && !TextUtils.isEmpty(uploadPictureResponse.mPictureInfo.url)) {

                    mPictureUrl = uploadPictureResponse.mPictureInfo.url;

                    // mSchool and mPictureFile were checked non-null in submit before this request
                    // started.
                    UserApi.perfectInfo(mCompanyText.getText().toString(), mIdentify, mJobText.getText().toString(), mPictureUrl, mSchool.getId(), mGender, getPerfectInfoSubscriber());

                }else{
                    MaterialToast.makeText(getContext(), R.string.xs_head_portrait_upload_failed).show();
                    hideLoading();
                }

            }

            @Override
            public void onFailure(RetrofitError error) {
                MaterialToast.makeText(getContext(), R.string.xs_head_portrait_upload_failed).show();
                hideLoading();
            }
        };
    }

    public RetrofitCallback<ResultResponse> getPerfectInfoSubscriber() {
        return new RetrofitCallback<ResultResponse>() {

            @Override
            public void onSuccess(ResultResponse resultResponse) throws Exception {
                if (resultResponse.status == 1){
                    // Reaching MainActivity needs a second request after a successful profile
                    // update, and loading stays visible while it runs.
                    UserApi.getAccountInfo(mApproveEntry.userId, getAccountInfoSubscriber());
                }else{
                    MaterialToast.makeText(getContext(), R.string.xs_perfect_info_failed).show();
                    hideLoading();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                MaterialToast.makeText(getContext(), R.string.xs_perfect_info_failed).show();
                hideLoading();
            }
        };
    }

    public RetrofitCallback<AccountResponse> getAccountInfoSubscriber() {
        return new RetrofitCallback<AccountResponse>() {

            @Override
            public void onSuccess(AccountResponse accountResponse) throws Exception {
                // Only status -2 is treated as failure, so any other status value is accepted as a
                // valid account.
                if ( accountResponse.status == -2 ){
                    MaterialToast.makeText(getContext(), R.string.xs_perfect_info_failed).show();
                    hideLoading();
                } else {

                    // Login data is saved before MainActivity starts, so it is already stored when
                    // that screen opens.
                    AppStatusManager.getInstance().saveLoginData(mAccountType, mApproveEntry, accountResponse);

                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    hideLoading();
                    startActivity(intent);
                    // Posting the close event before finish lets other screens that listen for it
                    // close as well.
                    EventBus.getDefault().post(new CloseActivityEvent("PerfectInfoFragment send finish") );
                    finish();

                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                MaterialToast.makeText(getContext(), R.string.xs_perfect_info_failed).show();
                hideLoading();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picture helper first, whatever the request code, so picture
        // results are handled here too.
        mPictureProcess.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, a different request or missing data leaves the previous school
        // unchanged.
        if (SchoolFragment.REQUEST_CODE == requestCode && resultCode == SchoolFragment.RESULT_OK && data != null) {
            mSchool = data.getParcelableExtra("school");
            if ( mSchool != null ){
                mSchoolText.setText(mSchool.getName());
            }
        }
    }

    @Override
    public void onCheckedChanged(MaterialRadioGroup materialRadioGroup, int checkedId) {
        // Other ids leave mGender as it was, and button1 and button2 are the ids this group's
        // buttons are expected to use.
        if ( checkedId == android.R.id.button1 )     mGender = UserApi.GENDER_MALE;
        else if ( checkedId == android.R.id.button2 )   mGender = UserApi.GENDER_FEMALE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the picture helper's result and stores the file that submit uploads.
     */
    class PictureChooseCallback implements PictureChooseHelper.OnPictureChooseCallback {
        @Override
        public void onSuccess(Uri uri, String filePath) throws Exception {
            // The file path is kept for upload, and the URI is used only to show the preview in
            // the header view.
            mPictureFile = new File(filePath);
            mViewHolder.displayLogo(getContext(), R.id.xi_perfect_info_header, uri.toString());
        }

        @Override
        public void onError(Exception e) {
            // On error mPictureFile keeps its earlier value, so a previously chosen picture is
            // still used.
            MaterialToast.makeText(getContext(), R.string.xs_head_portrait_change).show();
        }
    }

}
