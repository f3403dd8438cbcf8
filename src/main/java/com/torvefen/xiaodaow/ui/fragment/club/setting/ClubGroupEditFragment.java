/*
 * Edits a club group's logo, name and description, then submits only the changed values. lanuch
 * packs a ClubGroupSetModel into the arguments, parserParams restores it, and onPrepare shows its
 * values. Tapping a row opens the image picker or a text editor, whose results update the screen,
 * the model and the pending request map. The "完成" title button runs editData. It uploads a newly
 * picked logo first, then onEditClub sends the map and reports success through two EventBus events
 * before closing.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubGroupApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupSetModel;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubGroupEvent;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubGroupEditFragment extends BaseFragment {

    /**
     * The bundle key written by lanuch and read back by parserParams; both must use the same
     * string.
     */
    private static final String CLUB_SET = "club.set";
    /**
     * Sent to the text editor as its state and read back from the result extra
     * "ui.edit.text.state" to tell which row was edited.
     */
    private int type_name = 0;
    private int type_about = 1;

    /**
     * Keys of the request map sent by onEditClub and read back in its success callback.
     */
    private static final String TYPE_LOGO = "logo";
    private static final String TYPE_NAME = "name";
    private static final String TYPE_ABOUT = "about";

    /**
     * Local file of the picked logo. It stays null until the picker succeeds, and a non-null value
     * makes editData upload before submitting.
     */
    private String mPhotoPath = null;
    /**
     * Collects only the fields changed on this screen, so untouched fields are never sent; a
     * repeated edit overwrites the earlier value under the same key.
     */
    private Map<String , String > jsonObject = new HashMap<>();
    private ClubGroupSetModel mClubGroupSetModel;

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_group_edit;
    }

    /**
     * Serializes the model into the arguments and opens this fragment through
     * CommonUtils.jumpFragment.
     */
    public static void lanuch(Context context, ClubGroupSetModel clubGroupSetModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CLUB_SET, clubGroupSetModel);
        FragmentParameter parameter = new FragmentParameter(ClubGroupEditFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected void parserParams(Bundle arg) {
        if (arg != null) {
            mClubGroupSetModel = (ClubGroupSetModel) arg.getSerializable(CLUB_SET);
        }
        // Falls back to an empty model when arguments are absent, so later code can read
        // mClubGroupSetModel without null checks.
        if (mClubGroupSetModel == null) {
            mClubGroupSetModel = new ClubGroupSetModel();
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true ,R.string.xs_cancel , R.color.xc_green$FF31C37C);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Fills the logo, name and about views from the model passed in.
        mViewHolder.displayLogo(getContext() ,R.id.xi_club_home_club_master_logo ,mClubGroupSetModel.logo);
        mViewHolder.setText(R.id.xi_club_group_title ,mClubGroupSetModel.name);
        mViewHolder.setText(R.id.xi_club_user_edit_info_about ,mClubGroupSetModel.about);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup menu) {
        super.onCreateTitleBarMenu(titleBar, menu);
        // android.R.id.text1 is the id onMenuClicked checks to recognise this button.
        titleBar.add("完成" , getColor(R.color.xc_green$FF31C37C) , android.R.id.text1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
        if (item.getId() == android.R.id.text1) {
            editData();
        }
    }

    @OnClick(R.id.xi_club_group_logo)
    void chickLogo(){
        // Asks for a single image, so onSuccess reads only index 0. The image is only previewed
        // from its local path here, and uploading waits until the "完成" button is pressed.
        ImagePickerHelper.getInstance().execute(getActivity(), 1, new ImagePickerHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                mPhotoPath = filePath.get(0).path;
                ImageLoaderHelper.displayLogoLocation(getContext(),mPhotoPath,
                        (ImageView) findViewById(R.id.xi_club_home_club_master_logo));
            }

            @Override
            public void onError(Exception e) {
                MaterialToast.makeText(getContext(), R.string.xs_head_portrait_change).show();
            }
        });
    }

    @OnClick(R.id.xi_club_group_text)
    void clickName(){
        // Opens the shared text editor preloaded with the current name and limited to 12
        // characters; the edited text comes back in onActivityResult with type_name as its state.
        EditTextModel editTextModel = new EditTextModel();
        editTextModel.setState(type_name);
        editTextModel.setTitle("群组昵称");
        editTextModel.setHint("请输入昵称");
        editTextModel.setText(mClubGroupSetModel.name);
        editTextModel.setMaxCount(12);
        UIHelper.showEditTextFragment(this, editTextModel);
    }

    @OnClick(R.id.xi_club_about)
    void clickAbout(){
        EditTextModel editTextModel = new EditTextModel();
        editTextModel.setState(type_about);
        editTextModel.setTitle("群组简介");
        editTextModel.setHint("请对群组描述一下");
        editTextModel.setText(mClubGroupSetModel.about);
        // The description allows up to 250 characters across 8 lines, and its result is marked
        // with type_about.
        editTextModel.setMaxCount(250);
        editTextModel.setLineCount(8);
        UIHelper.showEditTextFragment(this, editTextModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the picker helper first so its callback can run. Only an OK
        // result from EditTextFragment with data is handled below.
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK&& data != null &&requestCode == EditTextFragment.REQUEST_CODE) {
            // The default is 0, the same as type_name, so a result without a state extra is
            // treated as a name edit.
            int type = data.getIntExtra("ui.edit.text.state", 0);
            // The text is trimmed before it is displayed, stored for the request and kept in the
            // model, where the next tap on the same row opens the editor from.
            String result = StringUtils.Trim(data.getStringExtra("ui.edit.text"));
            if (type == type_name) {
                mViewHolder.setText(R.id.xi_club_group_title , result);
                jsonObject.put(TYPE_NAME , result);
                mClubGroupSetModel.name = result;
            } else if (type== type_about) {
                mViewHolder.setText(R.id.xi_club_user_edit_info_about , result);
                jsonObject.put(TYPE_ABOUT , result);
                mClubGroupSetModel.about = result;
            }
        }
    }

    private void editData() {
        // With a new logo, the upload runs first and its first returned string is stored under
        // "logo" before onEditClub runs. If the upload returns an empty list, neither onEditClub
        // nor hideLockLoading is called.
        if (mPhotoPath != null) {
            ImageUploadFactory.getInstance().startPostImage(mPhotoPath, new PostImageTask() {
                @Override
                protected void onStart() {
                    showLockLoading();
                }

                @Override
                protected void onFailure(TaskException exception) {
                    hideLockLoading();
                    MaterialToast.makeText(getContext(), exception.getMessage()).show();
                }

                @Override
                protected void onSuccess(List<String> result) throws Exception {
                    if (!ArrayUtils.isEmpty(result)) {
                        jsonObject.put(TYPE_LOGO , result.get(0));
                        onEditClub();
                    }
                }
            });
        }else {
            // Without a new logo, only the text edits in jsonObject are sent. If nothing was
            // edited, the map is empty and the request is still made.
            onEditClub();
        }
    }

    private void onEditClub(){
         ClubGroupApi.editClubGroup(
                 mClubGroupSetModel.groupId,
                 mClubGroupSetModel.groupId,
                 jsonObject
                 , new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                showLockLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                hideLockLoading();
                MaterialToast.makeText(getContext(), "编辑成功!").show();
                // Tells other screens that this group's info changed.
                EventBus.getDefault().post(new ClubInfoChangedEvent(mClubGroupSetModel.groupId, ClubInfoChangedEvent.DATA_CHANGED_TYPE_UPDATA_GROUP));
                finish();
                // Only keys present in the map overwrite the model. Name and about were already
                // copied in onActivityResult, so here mainly the uploaded logo is added.
                String logo = jsonObject.get(TYPE_LOGO);
                String name = jsonObject.get(TYPE_NAME);
                String about = jsonObject.get(TYPE_ABOUT);
                if (logo != null) {
                    mClubGroupSetModel.logo = logo;
                }
                if (name != null) {
                    mClubGroupSetModel.name = name;
                }
                if (about != null) {
                    mClubGroupSetModel.about = about;
                }
                // Type 2 carries the updated model. ClubGroupSetFragment replaces its own copy
                // when the groupId matches, so reopening the editor shows these values.
                EventBus.getDefault().post(new ClubGroupEvent(2, mClubGroupSetModel));
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // Keeps jsonObject and mPhotoPath as they are, so pressing "完成" again re-uploads
                // the logo and resends the same fields.
                hideLockLoading();
                MaterialToast.makeText(getContext(), error.error).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
