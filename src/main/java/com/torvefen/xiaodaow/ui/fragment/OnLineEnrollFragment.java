/*
 * Drives an online enrollment form for one activity, whose id comes from the fragment arguments.
 * onCreate builds an empty response whose custom list is shared with the adapter, so onSuccess
 * fills that list in place and then refreshes the adapter, while the fixed fields go to the header
 * helper. Photo fields are filled through a choice dialog and the picture helper, with mItemIndex
 * recording which row asked. Saving checks the header and the custom fields, uploads any chosen
 * photos first, merges the returned URLs into mParams and then submits. Going back passes through
 * a confirmation dialog.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.EnrollAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.exception.DbException;
import com.torvefen.xiaodaow.helper.header.OnLineEnrollHeader;
import com.torvefen.xiaodaow.helper.image.PictureChooseHelper;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.OnLineActivityResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UploadPhotosResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class OnLineEnrollFragment extends BaseFragment<OnLineActivityResponse> implements EnrollAdapter.OnPhotosListener {

    public static final int REQUEST_CODE = 1995;
    public static final int RESULT_OK = 195;

    @InjectView(R.id.xi_online_enroll_header)
    LinearLayout mLinearHeader;
    @InjectView(R.id.xi_online_enroll_listview)
    LinearView mLinerView;
    @InjectView(R.id.xi_join_act_sysnc_personal_info_cb)
    CheckBox mSynchronizedInfo;

    /**
     * Set from the "act_id" argument in parserParams, and used by both the field load and the
     * submit calls.
     */
    private String mActId;

    /**
     * Row of the custom field whose add-photo action opened the dialog. It is -1 until the first
     * such action, and PictureChooseCallback reads it to find the item that gets the picture.
     */
    private int mItemIndex = -1;

    private EnrollAdapter mEnrollAdapter;
    private OnLineEnrollHeader mOnLineEnrollHeader;
    private OnLineActivityResponse mOnLineActivityResponse;
    private PictureChooseHelper.OnPictureChooseCallback mPictureChooseCallback;
    private PictureChooseHelper mPictureChooseHelper;
    private ListItemDialog mPhotosAddDialog;
    private PromptDialog mSaveStatusDialog;
    /**
     * Form values keyed by field name. They are rebuilt on every save, then extended with the sync
     * flag and any uploaded photo URLs before the submit call.
     */
    private Map<String, String> mParams = new HashMap<>();

    @Override
    protected void parserParams(Bundle arg) {
        mActId = arg.getString("act_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_registration_title);
        // The lists are created here, before any load, because the adapter is given this same
        // customData list instance. onSuccess appends into it rather than replacing it, so the
        // adapter sees the new rows.
        mOnLineActivityResponse = new OnLineActivityResponse();
        mOnLineActivityResponse.fixedData = new ArrayList<>();
        mOnLineActivityResponse.customData = new ArrayList<>();
        mOnLineEnrollHeader = new OnLineEnrollHeader(this);
        mEnrollAdapter = new EnrollAdapter(getContext(), mOnLineActivityResponse.customData, R.layout.listview_online_enroll, this);
        initializeDialog();
    }

    @Override
    protected void setListener() {
        super.setListener();

        //全局触摸事件
        getContainerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //影藏输入法
                InputMethodUtils.hideMethod(getContext(), getView());
                // Returning false leaves the touch unconsumed, so child views still receive it
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The header helper prepares its content view before that view is added into the header
        // layout.
        mOnLineEnrollHeader.onPrepare();
        mLinearHeader.addView(mOnLineEnrollHeader.getContentView());
        mLinerView.setAdapter(mEnrollAdapter);
        mLinerView.setOnItemClickListener(new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                InputMethodUtils.hideMethod(getContext(), getView());
            }
        });
    }

    private void initializeDialog() {
        mPhotosAddDialog = new ListItemDialog(getContext());
        // Action order matters: the click listener maps position 0 to the gallery and position 1
        // to the camera.
        mPhotosAddDialog.addAction(new String[]{getString(R.string.xs_gallery_select), getString(R.string.xs_now_pictures)});
        mPhotosAddDialog.setOnDialogItemClickListener(getPhotosItemClickListener());
        mPictureChooseCallback = new PictureChooseCallback();
        // Results of the picture flow reach this helper only because onActivityResult below
        // forwards them to it.
        mPictureChooseHelper = new PictureChooseHelper(this, mPictureChooseCallback, false);
        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        mSaveStatusDialog.setContent("是否放弃报名并退出？");
        // Added in this order so that position 0 is the action that leaves the screen in
        // getSaveStatusItemClickListener; the other action only closes the dialog.
        mSaveStatusDialog.addAction("放弃", "继续填写");
    }

    @Override
    public void onLoadData() {
        ActivityApiV1.getOnlineEnrollField(mActId, getCallback());
    }

    @Override
    public void onSuccess(OnLineActivityResponse onLineActivityResponse) throws Exception {
        super.onSuccess(onLineActivityResponse);

        // Null lists from the server are skipped. Non-null rows are appended after any rows
        // already present in the lists created in onCreate.
        if(onLineActivityResponse.customData != null) {
            mOnLineActivityResponse.customData.addAll(onLineActivityResponse.customData);
        }
        if(onLineActivityResponse.fixedData != null) {
            mOnLineActivityResponse.fixedData.addAll(onLineActivityResponse.fixedData);
        }
        // The header shows the fixed fields first and then runs its own load.
        mOnLineEnrollHeader.displayFixed(mOnLineActivityResponse.fixedData);
        mOnLineEnrollHeader.onLoadData();
        notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    private ListItemDialog.OnDialogItemClickListener getPhotosItemClickListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog masterDialog, String text, int position) {
                masterDialog.dismiss();

                if(position == 0) {
                    // pick from gallery
                    mPictureChooseHelper.execute(32);
                } else if(position == 1) {
                    // take a picture
                    mPictureChooseHelper.execute(64);
                }
            }
        };
    }

    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                // Only position 0 leaves, and it calls the base back handling directly so the
                // confirmation is not shown again. Every position dismisses the dialog.
                switch (position) {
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
        mPhotosAddDialog.show();
        // The stored row tells the picture callback which customData item receives the chosen
        // image.
        mItemIndex = position;
    }

    @Override
    public void removePhotos(IViewHolder helper, OnLineActivityResponse.Custom item, int position) {
        // Clearing both fields makes this row fail the photo check in submitInfo and keeps it out
        // of the upload map.
        item.imgUrl = null;
        item.filePath = null;
        // Every adapter row is set again from customData by index so the list redraws with the
        // cleared photo.
        for (int i = 0; i < mEnrollAdapter.size(); i++) {
            mEnrollAdapter.set(i, mOnLineActivityResponse.customData.get(i));
        }
    }

    @OnClick(R.id.xi_online_save)
    void onLineSave() {
        submitInfo();
    }

    private void submitInfo() {
        // Cleared first so that values from an earlier attempt, including uploaded URLs, do not
        // carry over.
        mParams.clear();
        // The header fields are checked before the custom fields; if that check fails, nothing is
        // sent.
        if (!mOnLineEnrollHeader.isCheckEnroll()) {
            return;
        }
        for (int i = 0; i < mOnLineActivityResponse.customData.size(); i++) {
            OnLineActivityResponse.Custom item = mOnLineActivityResponse.customData.get(i);
            // Types 0 and 2 are text fields: a null or empty text stops the save with a toast,
            // otherwise the text is stored under the field name. For example, the items {a, type
            // 0, "x"} and {b, type 2, ""} stop at b, with mParams holding only a=x.
            if (item.type == 0 || item.type == 2) {
                if(item.text == null || item.text.equals("")) {
                    MaterialToast.makeText(getActivity(), "您还有信息未填写").show();
                    return ;
                }else {
                    mParams.put(item.name, item.text);
                }
            }
            // Type 1 is a photo field and needs both a local file path and an image URI. Its value
            // enters mParams only later, as the URL returned by the upload.
            if (item.type == 1) {
                if(item.filePath == null || item.filePath.equals("") || item.imgUrl == null) {
                    MaterialToast.makeText(getActivity(), "请添加图片").show();
                    return ;
                }
            }
        }
        // Called before is_save and any photo URLs are put into mParams.
        mOnLineEnrollHeader.setEnrollContent(mParams);
        Map<String, TypedFile> photos = new Hashtable<>();
        for (int i = 0; i < mOnLineActivityResponse.customData.size(); i++) {
            OnLineActivityResponse.Custom custom = mOnLineActivityResponse.customData.get(i);
            // Every row with a file path is uploaded, keyed by its field name. Hashtable rejects
            // null keys, so each such row needs a non-null name.
            if (custom.filePath == null) {
                continue;
            }
            File file = new File(custom.filePath);
            TypedFile mPortrait = new TypedFile("image/jpg", file);
            photos.put(custom.name, mPortrait);
        }

        // The checkbox state is sent under is_save: 1 when checked, 0 otherwise.
        mParams.put("is_save", StringUtils.toString(mSynchronizedInfo.isChecked() ? 1 : 0));
        // With no photos the form goes straight to submit. Otherwise submit waits for the upload
        // callback, which adds the returned URLs first.
        if (photos.size() == 0) {
            //无图片提交
            ActivityApiV1.onlineEnrollSubmit(mActId, mParams, getOnLineEnrollSubscriber());
        } else {
            //有图片提交
            OverallApi.uploadPhotos(photos,  getUploadPhotosSubscriber());
        }
    }

    public RetrofitCallback<ResultResponse> getOnLineEnrollSubscriber() {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) throws DbException {
                MaterialToast.makeText(getContext(), resultResponse.msg).show();
                hideLoading();
                // Only status 1 counts as success: the fragment then sets RESULT_OK and leaves
                // without the confirmation dialog. Other statuses only show the server message and
                // stay on the form.
                if(resultResponse.status == 1) {
                    setResult(RESULT_OK);
                    superOnGoBack();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                super.onFailure(error);
                // The params are cleared on failure; submitInfo rebuilds them on the next save.
                mParams.clear();
                MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
                hideLoading();
            }
        };
    }

    public RetrofitCallback<UploadPhotosResponse> getUploadPhotosSubscriber() {
        return new RetrofitCallback<UploadPhotosResponse>() {
            @Override
            protected void onSuccess(UploadPhotosResponse uploadPhotosResponse) throws Exception {
                hideLoading();
                // Each returned key and URL pair goes into mParams, so a photo field is sent as
                // its uploaded URL. The submit call then shows its own loading indicator.
                for (int i = 0; i < uploadPhotosResponse.mPhotosInfo.size(); i++) {
                    UploadPhotosResponse.PhotosInfo photosInfo = uploadPhotosResponse.mPhotosInfo.get(i);
                    mParams.put(photosInfo.key, photosInfo.url);
                }
                ActivityApiV1.onlineEnrollSubmit(mActId, mParams, getOnLineEnrollSubscriber());
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onFailure(RetrofitError error) {
                // A failed upload shows a network message and does not submit.
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                hideLoading();
            }
        };
    }

    @Override
    protected void onGoBack() {
        // Going back shows the confirmation dialog instead of leaving. The dialog's first action
        // and a successful submit leave through superOnGoBack.
        mSaveStatusDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
        } else {
            return true;
        }
        return false;
    }

    private void superOnGoBack() {
        // Runs the base class back handling, skipping the dialog that onGoBack shows.
        super.onGoBack();
    }

    public void notifyDataSetChanged() {
        mEnrollAdapter .notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_online_enroll;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the header helper and the picture helper receive every result, whatever its request
        // code.
        mOnLineEnrollHeader.onActivityResult(requestCode, resultCode, data);
        mPictureChooseHelper.onActivityResult(requestCode, resultCode, data);
    }

    private class PictureChooseCallback implements PictureChooseHelper.OnPictureChooseCallback {

        @Override
        public void onSuccess(Uri sourceUri, String outputUri) throws Exception {
            // The source URI becomes imgUrl and the output path becomes filePath, which together
            // pass the photo check and put the row into the upload map.
            OnLineActivityResponse.Custom custom = mOnLineActivityResponse.customData.get(mItemIndex);
            custom.imgUrl = sourceUri.toString();
            custom.filePath = outputUri;
            // Every adapter row is set again from customData so the chosen picture shows in its
            // row.
            for (int i = 0; i < mEnrollAdapter.size(); i++) {
                mEnrollAdapter.set(i, mOnLineActivityResponse.customData.get(i));
            }
        }

        @Override
        public void onError(Exception e) {
        }
    }
}
