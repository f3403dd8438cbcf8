/*
 * Screen for filling in and submitting an activity enrollment form, optionally followed by a
 * payment. Launch arguments carry the activity id, a title and an amount, and a positive amount
 * puts the screen in pay mode: the plain save row is hidden and the sync checkbox moves into the
 * header. onLoadData fetches the form, onSuccess appends it into one shared response object whose
 * customData list also feeds the adapter, and photo pick and remove edit that list in place.
 * submitInfo checks the fields into mParams, uploads chosen images, submits, and in pay mode then
 * fetches charge info and runs the payment before returning RESULT_OK.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.fenvavex.xiaodaowang.ping.PaymentTask;
import com.fenvavex.xiaodaowang.ping.PingPlus;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.EnrollAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.PayApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.header.OnLineEnrollHeader;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.OnLineActivityResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.dynamic.offineact.OfficePayFootViewHolder;
import com.torvefen.xiaodaow.ui.fragment.dynamic.offineact.OfficePayHeadViewHolder;
import com.torvefen.xiaodaow.ui.fragment.dynamic.offineact.OfficeSysncViewHolder;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnLineEnrollFragment extends BaseFragment<OnLineActivityResponse>
        implements EnrollAdapter.OnPhotosListener ,OfficePayFootViewHolder.OnPayListener{

    /**
     * Both launch overloads use this request code. RESULT_OK is this screen's own value (195), not
     * Activity.RESULT_OK, so callers must compare against this constant.
     */
    public static final int REQUEST_CODE = 1995;
    public static final int RESULT_OK = 195;

    /**
     * Without title or amount, parserParams falls back to "" and 0, so the screen opens in free
     * mode.
     */
    public static void launchForResult(Fragment curContext, String actId) {
        Bundle arg = new Bundle();
        arg.putString("act_id", actId);
        CommonUtils.jumpFragment(curContext, REQUEST_CODE, OnLineEnrollFragment.class, arg);
    }

    public static void launchForResult(Fragment curContext, String actId, String title , float money) {
        Bundle arg = new Bundle();
        arg.putString("act_id", actId);
        arg.putString("title", title);
        // The amount is stored under the key "position"; parserParams and onSaveState use the same
        // key and must stay in step.
        arg.putFloat("position" , money);
        CommonUtils.jumpFragment(curContext, REQUEST_CODE, OnLineEnrollFragment.class, arg);
    }


    @InjectView(R.id.xi_online_enroll_header)
    LinearLayout mLinearHeader;

    @InjectView(R.id.xi_online_enroll_foot)
    LinearLayout mLinearFoot;

    @InjectView(R.id.xi_online_enroll_listview)
    LinearView mLinerView;


    private OnLineEnrollHeader mOnLineEnrollHeader;//报名详情的头部
    /**
     * Holds the form data. Its customData list is the one handed to mEnrollAdapter, and onSuccess
     * appends into it rather than replacing it.
     */
    private OnLineActivityResponse mOnLineActivityResponse;
    private EnrollAdapter mEnrollAdapter;
    private String mActId;
    private String mTitle;
    /**
     * Position of the custom row whose photo is being picked, kept because the picker answers
     * asynchronously; -1 until the first pick.
     */
    private int mItemIndex = -1;
    private PromptDialog mSaveStatusDialog;
    /**
     * Amount to pay; any value above 0 means pay mode, checked by isPay and onPrepare.
     */
    private float mMoney;
    private OfficePayHeadViewHolder mOfficePayHeadViewHolder;
    private OfficePayFootViewHolder mOfficePayFootViewHolder;
    private OfficeSysncViewHolder mOfficeSysncViewHolder;
    /**
     * Request fields built by submitInfo and also filled from the upload callback; cleared at the
     * start of each submit and when the submit fails.
     */
    private Map<String,String> mParams=new HashMap<>();

    @Override
    public int getContentView() {
        return R.layout.fragment_online_enroll;
    }

    @Override
    protected void parserParams(Bundle arg) {
        mActId = arg.getString("act_id");
        mTitle = arg.getString("title" , "");
        mMoney = arg.getFloat("position",0);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putString("act_id", mActId);
        outState.putString("title", mTitle);
        outState.putFloat("position" , mMoney);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Restores with the same keys onSaveState wrote, so a missing title again becomes "" and a
        // missing amount 0.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_registration_title);

        // The lists are created before the adapter is built with customData, so later loads only
        // ever add to these same lists.
        mOnLineActivityResponse = new OnLineActivityResponse();
        mOnLineActivityResponse.fixedData = new ArrayList<>();
        mOnLineActivityResponse.customData=new ArrayList<>();

        mOnLineEnrollHeader = new OnLineEnrollHeader(this);
        mEnrollAdapter = new EnrollAdapter(getContext(), mOnLineActivityResponse.customData,R.layout.listview_online_enroll,this);

        // The head and foot holders take mTitle and mMoney as they stand now, so the arguments
        // must already be parsed.
        mOfficePayHeadViewHolder = new OfficePayHeadViewHolder(mTitle , mMoney);
        mOfficePayFootViewHolder = new OfficePayFootViewHolder(mMoney);
        mOfficeSysncViewHolder = new OfficeSysncViewHolder();
        initializeDialog();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Any touch on the container hides the soft keyboard; returning false lets the touch carry
        // on to the views beneath.
        getContainerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideMethod(getContext() , getView());
                return false;
            }
        });
        // The foot holder's pay action comes back through OnStartPay, which runs the same submit
        // as the save button.
        mOfficePayFootViewHolder.setOnPayListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The order of addView calls sets the header's top-to-bottom order: pay head, form header,
        // sync checkbox in pay mode, then pay foot.
        mOnLineEnrollHeader.onPrepare();
        mLinearHeader.addView(mOfficePayHeadViewHolder.inflate(getContext(),null,false));
        mLinearHeader.addView(mOnLineEnrollHeader.getContentView());
        // For example, mMoney 12.5 puts the sync checkbox in the header; mMoney 0 puts it in the
        // foot container instead.
        if(mMoney > 0f) {
            mLinearHeader.addView(mOfficeSysncViewHolder.inflate(getContext(), null, false));
        }else {
            mLinearFoot.addView(mOfficeSysncViewHolder.inflate(getContext(), null, false));
        }
        mLinearHeader.addView(mOfficePayFootViewHolder.inflate(getContext(),null,false));
        mLinerView.setAdapter(mEnrollAdapter);
        mLinerView.setOnItemClickListener(new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                InputMethodUtils.hideMethod(getContext() , getView());
            }
        });
    }

    private void initializeDialog() {
        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        // Action index 0 is "give up" and leaves the screen; index 1, "keep filling in", only
        // closes the dialog.
        mSaveStatusDialog.setContent("是否放弃报名并退出？");
        mSaveStatusDialog.addAction("放弃", "继续填写");
    }

    @Override
    public void onLoadData() {
        ActivityApiV1.getOnlineEnrollField(mActId, getCallback());
    }

    @Override
    public void onSuccess(OnLineActivityResponse onLineActivityResponse) throws Exception {
        super.onSuccess(onLineActivityResponse);

        //添加自定义
        if (onLineActivityResponse.customData != null) {
            // Null lists from the server are skipped. Nothing clears these lists first, so each
            // call appends to what is already there.
            mOnLineActivityResponse.customData.addAll(onLineActivityResponse.customData);
        }
        //添加第一个信息栏
        if (onLineActivityResponse.fixedData != null) {
            mOnLineActivityResponse.fixedData.addAll(onLineActivityResponse.fixedData);
        }
        mOnLineEnrollHeader.displayFixed(mOnLineActivityResponse.fixedData);
        mOnLineEnrollHeader.onLoadData();
        // Besides refreshing the rows, this runs isPay, which hides the save row in pay mode.
        notifyDataSetChanged();
    }


    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int index) {
                // Only index 0 leaves, through superOnGoBack, which skips the onGoBack override so
                // the dialog is not shown again; every index then dismisses.
                switch (index){
                    case 0:
                        superOnGoBack();
                        break;
                }
                dialog.dismiss();
            }
        };
    }

    @Override
    public void addPhotos(IViewHolder helper, OnLineActivityResponse.Custom item, int position) {
        // The callback reads mItemIndex, not position, so a newer pick started before this one
        // returns would redirect the result.
        mItemIndex = position;
        // Asks for a single image cropped to the row's own ratio.
        ImagePickerHelper.getInstance().execute(getActivity(), 1
                ,item.getRatio()
                , new ImagePickerHelper.OnPictureChooseCallback() {
                    @Override
                    public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                        // Only the first picked image is used, matching the count of 1 requested
                        // above.
                        ImageItem imageItem = filePath.get(0);
                        OnLineActivityResponse.Custom custom = mOnLineActivityResponse.customData.get(
                                mItemIndex);
                        custom.filePath = imageItem.path;
                        // Every row is set again from customData so the adapter redraws the
                        // changed one.
                        for (int i = 0; i < mEnrollAdapter.size(); i++) {
                            mEnrollAdapter.set(i, mOnLineActivityResponse.customData.get(i));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        MaterialToast.makeText(getContext(), R.string.xs_load_default_error)
                                .show();
                    }
                });
    }

    @Override
    public void removePhotos(IViewHolder helper, OnLineActivityResponse.Custom item, int position) {
        // item is the row object from customData, so clearing its path here is what submitInfo
        // later sees.
        item.filePath = null;
        for (int i = 0; i < mEnrollAdapter.size(); i++) {
            mEnrollAdapter.set(i, mOnLineActivityResponse.customData.get(i));
        }
    }

    @OnClick(R.id.xi_online_save)
    void onLineSave() {
       // The save button and the pay listener both end up in submitInfo.
       submitInfo();
    }

    @Override
    public void OnStartPay() {
        submitInfo();
    }

    private void submitInfo(){
        // Clearing first stops values from an earlier attempt leaking in; the header's own check
        // runs before any custom field is looked at.
        mParams.clear();
        if (!mOnLineEnrollHeader.isCheckEnroll())
            return;
        for (int i = 0; i < mOnLineActivityResponse.customData.size(); i++) {
            OnLineActivityResponse.Custom item = mOnLineActivityResponse.customData.get(i);
            // Types 0 and 2 are required text and go into mParams by name; type 1 needs an image
            // path. The first empty field stops the submit with a toast. Other types are neither
            // checked nor sent as text.
            if (item.type == 0 || item.type == 2) {
                if (item.text == null || item.text.equals("")) {
                    MaterialToast.makeText(getActivity(), "您还有信息未填写")
                            .show();
                    return;
                }
                mParams.put(item.name, item.text);
            }
            if (item.type == 1) {
                if (item.filePath ==null|| item.filePath.equals("")) {
                    MaterialToast.makeText(getActivity(), "请添加图片")
                            .show();
                    return;
                }
            }
        }
        // The header receives mParams after the custom text fields are in it.
        mOnLineEnrollHeader.setEnrollContent(mParams);
        List<String> files = new ArrayList<>();
        final List<String> imageKey = new ArrayList<>();
        // Every row with a non-null path is collected, whatever its type. files and imageKey stay
        // index-aligned, so files[i] is later stored under imageKey[i].
        for (int i = 0; i < mOnLineActivityResponse.customData.size(); i++) {
            OnLineActivityResponse.Custom custom = mOnLineActivityResponse.customData.get(i);
            if (custom.filePath != null) {
                files.add(custom.filePath);
                imageKey.add(custom.name);
            }
        }
        // is_save is "1" when the sync checkbox is ticked and "0" otherwise.
        mParams.put("is_save", StringUtils.toString(mOfficeSysncViewHolder.isChecked()?1:0));
        // With no images there is nothing to upload, so the form is submitted straight away.
        if(ArrayUtils.isEmpty(files)){
            ActivityApiV1.onlineEnrollSubmit(mActId, mParams,getOnLineEnrollSubscriber());
            return;
        }

        ImageUploadFactory.getInstance().startPostImage(files, new PostImageTask() {
            @Override
            protected void onStart() {
                OnLineEnrollFragment.this.showLockLoading();
            }

            @Override
            protected void onFailure(TaskException exception) {
                super.onFailure(exception);
                OnLineEnrollFragment.this.hideLockLoading();
                MaterialToast.makeText(OnLineEnrollFragment.this.getContext(),
                        exception!=null?exception.getMessage():"图片上传异常").show();
            }

            @Override
            protected void onSuccess(List<String> url) throws Exception {
                super.onSuccess(url);
                OnLineEnrollFragment.this.hideLockLoading();
                // Expects the URL list in upload order and at least as long as imageKey; keys
                // [avatar, card] with URLs [u0, u1] give avatar=u0 and card=u1.
                for (int i = 0; i < imageKey.size(); i++) {
                    String key = imageKey.get(i);
                    mParams.put(key, url.get(i));
                }
                ActivityApiV1.onlineEnrollSubmit(mActId, mParams,OnLineEnrollFragment.this.getOnLineEnrollSubscriber());
            }
        });

    }

    /**
     * A new callback is built for each submit. On success, pay mode asks for charge info over the
     * channel picked in the foot holder; free mode finishes at once.
     */
    public RetrofitStateCallback<ResultResponse> getOnLineEnrollSubscriber() {
        return new RetrofitStateCallback<ResultResponse>(OnLineEnrollFragment.this) {
            @Override
            public void onStart() {
                super.onStart();
                OnLineEnrollFragment.this.showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                if (OnLineEnrollFragment.this.isPay()&&mOfficePayFootViewHolder!=null) {
                    PayApi.getPingXXInfo(
                            mOfficePayFootViewHolder.getCHANNEL(),mActId , OnLineEnrollFragment.this.getPayInfoSubscriber()
                    );
                } else {
                    OnLineEnrollFragment.this.OnEnrollOk();
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                // Clears the fields so a retry rebuilds them from the form.
                mParams.clear();
                MaterialToast.makeText(OnLineEnrollFragment.this.getContext(), resultResponse.error).show();
                OnLineEnrollFragment.this.hideLoading();
            }
        };
    }

    /**
     * Sets the result, then leaves through the base back handling, skipping the confirm dialog.
     */
    private void OnEnrollOk(){
        setResult(RESULT_OK);
        superOnGoBack();
    }

    /**
     * The string returned is the charge payload handed to the payment helper.
     */
    public RetrofitStateCallback<String> getPayInfoSubscriber() {
        return new RetrofitStateCallback<String>(this) {
            @Override
            public void onStart() {
                super.onStart();
                OnLineEnrollFragment.this.showLoading();
            }

            @Override
            public void onSuccess(String msg) {
                // If pay mode no longer holds, nothing happens here and the loading dialog stays
                // up.
                if (mOfficePayFootViewHolder!=null
                        &&OnLineEnrollFragment.this.isPay()) {
                    PingPlus.getInstance().execute(OnLineEnrollFragment.this, msg.toString(), new PaymentTask.OnCallBack() {
                        @Override
                        public void OnSuccess() {
                            // Every payment outcome hides the loading dialog; only success leaves
                            // the screen, so after failure, cancel or invalid the user can pay
                            // again.
                            OnLineEnrollFragment.this.hideLoading();
                            MaterialToast.makeText(OnLineEnrollFragment.this.getContext() ,R.string.xs_registration_success ).show();
                            OnLineEnrollFragment.this.OnEnrollOk();
                        }

                        @Override
                        public void OnFail(String msg) {
                            OnLineEnrollFragment.this.hideLoading();
                            // The helper's message wins; an empty one falls back to the generic
                            // pay-failed text.
                            MaterialToast.makeText(OnLineEnrollFragment.this.getContext(),
                                    TextUtils.isEmpty(msg)?
                                            ResourceUtils.getString(R.string.xs_pay_fail):msg).show();
                        }

                        @Override
                        public void OnCancel() {
                            OnLineEnrollFragment.this.hideLoading();
                            MaterialToast.makeText(OnLineEnrollFragment.this.getContext(),R.string.xs_pay_cancel).show();
                        }

                        @Override
                        public void OnInvalid(String msg) {
                            OnLineEnrollFragment.this.hideLoading();
                            MaterialToast.makeText(OnLineEnrollFragment.this.getContext(),
                                    TextUtils.isEmpty(msg)?
                                            ResourceUtils.getString(R.string.xs_pay_invalid):msg).show();
                        }
                    });
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                OnLineEnrollFragment.this.hideLoading();
                MaterialToast.makeText(OnLineEnrollFragment.this.getContext(), resultResponse.error).show();
            }
        };
    }

    public void notifyDataSetChanged() {
        mEnrollAdapter.notifyDataSetChanged();
        // isPay is called only to update the save row; its return value is ignored.
        isPay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The header is null until layoutInit runs. The result is passed on to the header, the
        // image picker and the payment helper.
        if (mOnLineEnrollHeader != null)
            mOnLineEnrollHeader.onActivityResult(requestCode, resultCode, data);
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        PingPlus.getInstance().onActivityResult(requestCode , resultCode , data);
    }

    @Override
    protected void onGoBack() {
        // Going back always asks for confirmation first rather than leaving.
        mSaveStatusDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a submit is loading, back only shows a "submitting, please wait" toast. Every key,
        // back or not, is reported as handled.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(isSubmit){
                MaterialToast.makeText(getContext(),"正在提交，请稍后...").show();
                return true;
            }else{
                onGoBack();
                return true;
            }
        }
        return true;
    }
    /**
     * Set by showLoading and cleared by hideLoading; onKeyDown reads it.
     */
    private boolean isSubmit = false;

    @Override
    public void showLoading() {
        isSubmit = true;
        // The key listener consumes every key, back included, so the loading dialog cannot be
        // dismissed by the user.
        showLoading(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    @Override
    public void hideLoading() {
        isSubmit = false;
        super.hideLoading();
    }
    private boolean isPay(){
        // The save row is GONE when the amount is above 0 and VISIBLE otherwise.
        mViewHolder.setVisibility(R.id.xi_online_enroll_save,mMoney>0f?View.GONE:View.VISIBLE);
        return mMoney>0f;
    }
    /**
     * Lets the dialog and OnEnrollOk reach the base back handling without going through the
     * onGoBack override.
     */
    private void superOnGoBack(){
        super.onGoBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
