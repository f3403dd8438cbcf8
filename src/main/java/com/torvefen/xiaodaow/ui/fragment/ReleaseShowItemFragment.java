/*
 * Screen for posting a trend to an activity: the user writes text, picks photos through a picture
 * dialog and chooses whether to sync, then the title bar's right action uploads everything in one
 * UploadFileTask. Each selected file goes into selectedPhotos and gets a thumbnail in mPhotoGroup;
 * deleting a thumbnail removes both, and the add button is hidden while three or more photos are
 * held. submit checks the text and login, builds the parameters from the list in selection order
 * and starts the task, whose callbacks show a toast, hide the loading state and, on success, set a
 * result code and go back.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.ListenerWrapper;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.UploadFileTask;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.SelectPictureDialog;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseShowItemFragment extends BaseFragment<ResultData> implements SelectPictureDialog.PictureSelectHandler{

    /**
     * Passed to setResultCode on the fragment parameter after a successful post.
     */
    public static final int REQUEST_RELEASE = 1004;

    @InjectView(R.id.xi_release_show_item_content)
    EditText mInputContent;
    @InjectView(R.id.xi_release_show_item_photo_group)
    LinearLayout mPhotoGroup;
    @InjectView(R.id.xi_release_show_item_add_photo)
    ImageButton mActionAddPhoto;
    @InjectView(R.id.xi_release_show_si_sync)
    ToggleButton mToggleButton;


    private SelectPictureDialog pictureDialog;


    private String activityId;
    private LayoutInflater inflater;
    /**
     * Order is selection order and drives the picN numbering in submit, while thumbnails are
     * inserted at index 0, so on screen the newest photo comes first.
     */
    List<File> selectedPhotos = new ArrayList<>();

    /**
     * Square thumbnails a fifth of FakerGlobal.screenWidth on each side, read when the fragment
     * object is created; e.g. a width of 1080 gives 216 by 216 px.
     */
    private LinearLayout.LayoutParams photoLayoutParams = new  LinearLayout.LayoutParams((int) (0.2f * FakerGlobal.screenWidth),
            (int) (0.2f * FakerGlobal.screenWidth));

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page visit
        // opens and closes together.
        MobclickAgent.onPageStart("ReleaseShowItemFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReleaseShowItemFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        // The 5 dp gap between thumbnails is converted to pixels here, once an activity is
        // available, rather than in the field initializer.
        photoLayoutParams.rightMargin = CommonUtils.dipToPx(getActivity(), 5.0f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_release_show_item;
    }

    @Override
    protected Class<ResultData> getResponseClass() {
        return ResultData.class;
    }

    @Override
    protected void initViews() {

        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleBar().setTitle(R.string.act_show_send_trends_text);
        getTitleBar().getActionRight().setOptions(View.GONE);
        getTitleBar().setRightText(getString(R.string.input_send_text));
        // The right title-bar action is the send button; submit does the validation.
        getTitleBar().setActionRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }



    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments or an act_id entry, activityId stays null and submit still sends
            // it.
            activityId = bundle.getString("act_id");
        }

        // Sync starts on, so is_sync is 1 unless the user turns it off.
        mToggleButton.setToggleOn();

        initPictureDialog();
        setLoadingVisible(false);
    }

    private void initPictureDialog()  {
        pictureDialog = new SelectPictureDialog(this, getActivity());
        pictureDialog.setSelectHandler(this);
    }

    @OnClick(R.id.xi_release_show_item_add_photo)
    void showPictureDialog() {
        pictureDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without checking requestCode; the dialog decides which ones
        // are its own.
        pictureDialog.handleActivityResult(requestCode, resultCode, data);
    }

    private void addPhotoView(final File file) {

        if (file != null) {
            final View view = inflater.inflate(R.layout.custom_add_photo_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.xi_add_image_pic);
            TKImageLoad.getLoader().displayFileImage(img, file.getAbsolutePath());
            view.findViewById(R.id.xi_add_image_del_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent check skips removeView when the thumbnail is already detached.
                    if (view.getParent() != null) {
                        mPhotoGroup.removeView(view);
                    }
                    // List.remove(Object) drops the first equal File, so if the same path was
                    // picked twice only one entry goes per tap.
                    selectedPhotos.remove(file);

                    // Re-evaluates the limit after removal; e.g. going from 3 to 2 photos shows
                    // the add button again.
                    if (selectedPhotos.size() >= 3) {
                        mActionAddPhoto.setVisibility(View.GONE);
                    } else {
                        mActionAddPhoto.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Index 0 puts the new thumbnail before all existing children of the group.
            mPhotoGroup.addView(view, 0, photoLayoutParams);
        }
    }

    final void submit() {
        String content = mInputContent.getText().toString();

        // Only null or zero-length text is rejected; text made only of spaces passes.
        if (TextUtils.isEmpty(content)) {
            DanielToast.makeText(getActivity(), getString(R.string.release_show_item_hint_text)).show();
            return;
        }

        // When checkLogin is false, nothing is sent and no loading indicator is shown.
        if (!XDApplication.getInstance().checkLogin(getActivity())) return;

        showLoading();

        // parameter is an inherited field, replaced with a new object on every submit so no keys
        // from an earlier attempt remain.
        parameter = new RequestParameter();
        parameter.put("mid", XDApplication.getInstance().account.mid);
        parameter.put("activity_id", activityId);
        parameter.put("content", content);
        // The toggle state is sent as the long 1 or 0.
        parameter.put("is_sync", mToggleButton.isToggleOn() ? 1L : 0L);

        for (int i = 0; i < selectedPhotos.size(); i++) {
            // each photo is sent under its file name without dots plus its position, referenced by
            // the "picN" field
            String key = selectedPhotos.get(i).getName().replace(".","") + (i + 1);
            parameter.put(key, selectedPhotos.get(i));
            // e.g. "a.jpg" first is sent under key "ajpg1" and pic1 = "ajpg1". Files with the same
            // name still get distinct keys.
            parameter.put("pic" + (i + 1), key);
        }

        UploadFileTask<ResultData> task = new UploadFileTask<ResultData>(ResultData.class, getUrl(), parameter,
                new ListenerWrapper() {
            @Override
            public void onResult(Object o) {
                handleResult((ResultData) o);
            }

            public void handleResult(ResultData response) {
                if (response != null) {
                    // Only status 1 counts as success; any other status shows the server's msg
                    // text.
                    if (response.status == 1) {
                        DanielToast.makeText(getActivity(), "发布成功").show();
                        // The result code is set only when the fragment was opened with a
                        // parameter object.
                        if (getFragmentParameter() != null) {
                            getFragmentParameter().setResultCode(REQUEST_RELEASE);
                        }
                        goBack();

                    } else {
                        DanielToast.makeText(getActivity(), response.msg).show();
                    }
                } else {
                    DanielToast.makeText(getActivity(), "发布失败").show();
                }

                // Loading is hidden after every branch, including a null response; onFailed below
                // does the same for failures.
                hideLoading();

            }

            @Override
            public void onFailed(VolleyErrorWrapper error) {
                DanielToast.makeText(getActivity(), error.message).show();
                hideLoading();
            }
        });

        task.start();
    }

    @Override
    protected String getUrl() {
        // The endpoint path is appended to the base URL returned by BaseFragment.
        return super.getUrl() + "dao.php/App/Activity/add_trends";
    }

    @Override
    public void onPictureSelected(SelectPictureDialog dialog, File file) {
        // A null file is ignored; otherwise the count check runs after adding, so the third photo
        // hides the add button.
        if (file != null) {
            selectedPhotos.add(file);

            if (selectedPhotos.size() >= 3) {
                mActionAddPhoto.setVisibility(View.GONE);
            } else {
                mActionAddPhoto.setVisibility(View.VISIBLE);
            }

            addPhotoView(file);
        }
    }

    @Override
    public void onPictureError(SelectPictureDialog dialog, String error) {

    }

}
