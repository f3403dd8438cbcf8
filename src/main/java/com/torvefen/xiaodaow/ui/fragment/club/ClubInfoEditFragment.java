/*
 * Edits a club's logo, name, about text, category and its city or school placement, then sends the
 * changes to the server. parserParams reads the club from the arguments, onPrepare fills the
 * screen through the set* methods, and child screens return edits through onActivityResult into
 * the same setters. Each setter compares the new value with mClub, marks the screen changed and
 * records that property in jsonObject, so normally only changed fields are sent. "完成" or the save
 * prompt runs savePhoto, which uploads a newly picked logo first, then onEditClub posts jsonObject
 * and broadcasts ClubInfoChangedEvent on success.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.PictureChooseHelper;
import com.torvefen.xiaodaow.helper.image.PictureChooseUIHelper;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;
import com.torvefen.xiaodaow.helper.qiniu.QiniuUpload;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.newmodel.entry.ExceedsModel;
import com.torvefen.xiaodaow.ui.fragment.CityFragment;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.fragment.SchoolFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.MessageListDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.NetLog;

import io.rong.imkit.utils.GsonTools;

import java.util.List;

import retrofit.RetrofitError;

public class ClubInfoEditFragment extends BaseFragment {

    @InjectView(R.id.xi_club_user_edit_info_id)
    TextView mClubId;
    @InjectView(R.id.xi_club_user_edit_info_type)
    TextView mClubType;

    /**
     * State tags passed to EditTextFragment and read back in onActivityResult to tell which field
     * the returned text belongs to; setType declares a local type_name that hides this field.
     */
    private int type_name = 0;
    private int type_about = 1;

    private MessageListDialog mMessageListDialog;
    private ClubModel mClub;
    private PictureChooseUIHelper mPictureChooseUIHelper;
    /**
     * Holds the properties to send in onEditClub. Gson's addProperty replaces an existing key, so
     * repeated edits of one field send only the latest value.
     */
    private JsonObject jsonObject;
    /**
     * Local path of a picture chosen for the logo; while it is non-null, savePhoto uploads it
     * before sending the edit.
     */
    private String mPhotoPath = null;
    private PromptDialog mSaveStatusDialog;
    /**
     * Only setChangeData writes this flag, always to true, so once any field has changed the back
     * path asks before leaving.
     */
    private boolean isChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true,R.string.xs_cancel,R.color.xc_green$FF31C37C);
        setTitle(R.string.xs_edit_data);
        // The helper's results arrive through onActivityResult, which forwards every result to it,
        // and then through PictureChooseCallback.
        mPictureChooseUIHelper=new PictureChooseUIHelper(this,new PictureChooseCallback());
        jsonObject = new JsonObject();
        initializeDialog();
    }

    public void initializeDialog(){
        mMessageListDialog = new MessageListDialog(getActivity());
        mMessageListDialog.setMessageTitle(R.string.xs_club_item_title);
        mMessageListDialog.setMessageContent(R.string.xs_club_item_title_sub);
        // Action order matters: getMenuItemListener maps position 0 to the city picker and
        // position 1 to the school picker.
        mMessageListDialog.addAction(new String[]{getString(R.string.xs_club_item_city),getString(R.string.xs_club_item_school)});
        mMessageListDialog.setOnDialogItemClickListener(getMenuItemListener());
        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        mSaveStatusDialog.setContent(getString(R.string.xs_is_save));
        // Position 0 is the "no" action and 1 the "ok" action, matching
        // getSaveStatusItemClickListener.
        mSaveStatusDialog.addAction(getString(R.string.xs_save_no),getString(R.string.xs_save_ok));
    }

    @Override
    public int getContentView() {
        return R.layout.club_edit_fragment;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);

        if (bundle != null) {
            // The club comes as a JSON string under "club.entry".
            mClub = GsonTools.getPerson(bundle.getString("club.entry"), ClubModel.class);
        }

        // A missing club or one with a non-positive id is logged, with a fixed text when the club
        // is null, and the screen shows a toast and finishes.
        if (mClub == null || (mClub != null && mClub.id <= 0)) {
            final String string = mClub != null ? mClub.toString() : "社团为null";
            NetLog.error(ClubInfoEditFragment.class, "parserParams", string);

            MaterialToast.makeText(getContext(), "社团不存在").show();
            finish();
        }

    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Fills city from city_obj when only the object is present. Example: city 0 and
        // city_obj.id 12 give city 12, so setView's call to setType(CITY, 12, ...) finds no
        // difference and records nothing.
        if(mClub.city == 0 && mClub.city_obj != null){
            mClub.city = mClub.city_obj.id;
        }
        setView();
    }

    private void setView(){
        if (mClub != null) {
            mClubId.setText("" + mClub.id);
            setLogo(mClub.logo);
            setName(mClub.name);
            setAbout(mClub.about);
            setCategory(mClub.category_id,mClub.category_name);
            // setView passes the club's own values into the setters, so their comparisons usually
            // find no change and jsonObject stays empty. The one exception is an empty about text,
            // which setAbout always records. The id is the school for a campus club and the city
            // otherwise.
            long id = ClubListItemType.valueOf(mClub.sub_type) == ClubListItemType.CAMPUS ? mClub.school : mClub.city;
            if(ClubListItemType.valueOf(mClub.sub_type) == ClubListItemType.CAMPUS || ClubListItemType.valueOf(mClub.sub_type) == ClubListItemType.CITY){
                String name = ClubListItemType.valueOf(mClub.sub_type) == ClubListItemType.CAMPUS ? (mClub.school_obj != null ? mClub.school_obj.name : "") : (mClub.city_obj != null ? mClub.city_obj.name : "");
                setType(ClubListItemType.valueOf(mClub.sub_type),id,name);
            }else{
                // Clubs that are neither city nor campus hide the placement row instead of calling
                // setType.
                mViewHolder.setVisibility(R.id.xi_club_type,View.GONE);
            }

        }
    }

    private void setLogo(String logoUrl){
        // A null url marks no change but still replaces mClub.logo. When a picture is picked, the
        // local uri is recorded here first, and savePhoto overwrites it with the uploaded url
        // before sending.
        if(logoUrl != null && !logoUrl.equals(mClub.logo)) {
            setChangeData();
            jsonObject.addProperty("logo", logoUrl);
        }
        mClub.logo = logoUrl;
        mViewHolder.display(getContext(), R.id.xi_club_user_logo, logoUrl, R.mipmap.i_am_a_person);
    }

    private void setName(String name){
        // Compares against the stored name, so setView's own call records nothing; any new name is
        // also shown in its row.
        if(!name.equals(mClub.name)) {
            setChangeData();
            jsonObject.addProperty("name", name);
        }
        mClub.name = name;
        mViewHolder.setText(R.id.xi_club_user_edit_info_name, name);
    }

    private void setType(ClubListItemType type,long id, String name){
        String type_name = "";
        switch (type){
            case CITY:
                // Moving to a city sends the city and the city sub_type, then clears school in the
                // model. Example: a campus club with city 0 that picks city 12 sends city 12, and
                // afterwards city is 12 and school is 0.
                if(id != mClub.city) {
                    setChangeData();
                    jsonObject.addProperty("city", id);
                    jsonObject.addProperty("sub_type", ClubListItemType.CITY.type);
                }
                type_name = "同城·" + name;
                mClub.sub_type = ClubListItemType.CITY.type;
                mClub.city = id;
                mClub.school = 0;
                break;
            case CAMPUS:
                // The campus case mirrors the city case and clears city in the model.
                if(id != mClub.school) {
                    setChangeData();
                    jsonObject.addProperty("school", id);
                    jsonObject.addProperty("sub_type", ClubListItemType.CAMPUS.type);
                }
                type_name = "同校·" + name;
                mClub.sub_type = ClubListItemType.CAMPUS.type;
                mClub.city = 0;
                mClub.school = id;
                break;
            // Virtual clubs get a blank placement text, and the model is left untouched.
            case VIRTUAL:
                type_name = "";
                break;
        }
        mClubType.setText(type_name);
    }

    private void setCategory(int id,String type){
        // The category id alone decides whether a change is recorded; the name only updates the
        // model and the label.
        if(id != mClub.category_id) {
            setChangeData();
            jsonObject.addProperty("category_id", id);
        }
        mClub.category_id = id;
        mClub.category_name = type;
        // Clubs whose sub_type decodes to VIRTUAL get a fixed prefix before the category name.
        mViewHolder.setText(R.id.xi_club_user_edit_info_catalog, (ClubListItemType.valueOf(mClub.sub_type) == ClubListItemType.VIRTUAL ? "全国·" : "") + type);
    }

    private void setAbout(String about){
        // An empty or null text shows the placeholder string. It also always marks a change and
        // sends an empty about, even when the stored about was already empty.
        if (StringUtils.isEmpty(about)) {
            mViewHolder.setText(R.id.xi_club_user_edit_info_about, R.string.xs_club_about_empty);
            mClub.about = "";
            setChangeData();
            jsonObject.addProperty("about", "");
        } else {
            // A non-empty text is recorded only when it differs from mClub.about.
            if(!about.equals(mClub.about)) {
                setChangeData();
                jsonObject.addProperty("about", about);
            }
            mClub.about = about;
            mViewHolder.setText(R.id.xi_club_user_edit_info_about, about);

        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Requests the club by id, passing "school,city" along, and handles the reply through
        // getCallback.
        ClubApi.getClubInfo(mClub.id, "school,city", getCallback());
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup viewGroup) {
        super.onCreateTitleBarMenu(titleBar, viewGroup);
        // The item gets android.R.id.text1 as its id, which onMenuClicked matches.
        titleBar.add("完成",getColor(R.color.xc_green$FF40D894),android.R.id.text1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // With nothing changed, onGoBack leaves directly because isChange is false; otherwise the
        // changes are saved without a prompt.
        if(menuItem.getId() == android.R.id.text1){
            if(!isChange()){
                onGoBack();
            }else {
                savePhoto();
            }
        }
    }

    private void savePhoto() {
        // Without a newly picked picture the edit is sent at once. Otherwise the upload runs first
        // and onEditClub is called only from onComplete.
        if(mPhotoPath == null){
            onEditClub();
        }else{
            QiniuUpload.getInstance().startUpload(QiniuUpload.getUpload(mPhotoPath), new QiniuUpload.ImageComplete() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onComplete(List<ImageInfo> fileList) {
                    // Only the first uploaded file is used; base url plus key becomes the logo,
                    // replacing the local uri that setLogo stored.
                    ImageInfo imageInfo = fileList.get(0);
                    String logoUrl = imageInfo.getBaseUrl() + imageInfo.getKey();
                    jsonObject.addProperty("logo", logoUrl);
                    // The loading indicator from onStart stays up; onEditClub shows it again and
                    // hides it when the request ends.
                    onEditClub();
                }

                @Override
                public void onError(ResponseInfo responseInfo) {
                    hideLoading();
                    MaterialToast.makeText(getContext(), "编辑失败!").show();
                }

                @Override
                public void onCancel() {
                    hideLoading();
                }
            });
        }
    }

    private void onEditClub(){
        // Sends only what jsonObject has collected, keyed by the club id.
        ClubApi.editClub(mClub.id, jsonObject,new RetrofitStatusCallback<ResultResponse>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) {
                hideLoading();
                // A null response or one with an empty msg counts as success: the updated mClub is
                // broadcast, the screen closes and a toast is shown. A non-empty msg is shown
                // instead, and the screen stays open.
                if(resultResponse == null || StringUtils.isEmpty(resultResponse.msg))
                {
                    EventBus.getDefault().post(new ClubInfoChangedEvent(mClub,ClubInfoChangedEvent.DATA_CHANGED_TYPE_INFOEDIT));
                    finish();
                    MaterialToast.makeText(getContext(), "编辑成功!").show();
                }else{
                    MaterialToast.makeText(getContext(), resultResponse.msg).show();
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                hideLoading();
                // The server's error text is shown when present; otherwise a generic failure toast
                // is shown.
                if(resultResponse == null || StringUtils.isEmpty(resultResponse.error))
                {
                    MaterialToast.makeText(getContext(), "编辑失败!").show();
                }else{
                    MaterialToast.makeText(getContext(), resultResponse.error).show();
                }
            }
        });
    }

    @OnClick(R.id.xi_club_logo)
    void chickLogo() {
        if (mClub != null) {
            // The chosen picture comes back through onActivityResult to PictureChooseCallback.
            mPictureChooseUIHelper.showPictureChoose();
        }
    }

    @OnClick(R.id.xi_club_nickname)
    void clickName() {
        if (mClub != null) {
            final EditTextModel editTextModel = new EditTextModel();
            // The name tag lets onActivityResult send the returned text to setName; names are
            // limited to 12 characters.
            editTextModel.setState(type_name);
            editTextModel.setTitle(getString(R.string.xs_club_nickname));
            editTextModel.setHint("请输入昵称");
            editTextModel.setText(mClub.name);
            editTextModel.setMaxCount(12);
            UIHelper.showEditTextFragment(this, editTextModel);
        }
    }

    @OnClick(R.id.xi_club_about)
    void clickAbout() {
        if (mClub != null) {
            final EditTextModel editTextModel = new EditTextModel();
            // The about tag sends the returned text to setAbout; the editor allows 400 characters
            // over 8 lines.
            editTextModel.setState(type_about);
            editTextModel.setTitle(getString(R.string.xs_club_about));
            editTextModel.setHint("请对社团描述一下");
            editTextModel.setText(mClub.about);
            editTextModel.setMaxCount(400);
            editTextModel.setLineCount(8);
            UIHelper.showEditTextFragment(this, editTextModel);
        }
    }

    @OnClick(R.id.xi_club_class)
    void clickClass(){
        if(mClub != null) {
            // Opens the category list with the current category and decoded type; its result comes
            // back under ClubTypelistFragment.REQUEST_CODE.
            ClubUIHelper.showClubTypeFragment(this,mClub.category_id, ClubListItemType.valueOf(mClub.sub_type));
        }
    }

    @OnClick(R.id.xi_club_type)
    void clickType(){
        if(mClub != null) {
            // Only city and campus clubs may change placement. The server is asked first, and the
            // city/school chooser opens only when exceeds_quota is 0; any other value shows an
            // error toast.
            if(ClubListItemType.valueOf(mClub.sub_type) == ClubListItemType.CITY || ClubListItemType.valueOf(mClub.sub_type) == ClubListItemType.CAMPUS){
                ClubApi.getClubExceeds(mClub.id, new RetrofitCallback<ExceedsModel>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    protected void onSuccess(ExceedsModel exceedsModel) throws Exception {
                        hideLoading();
                        if (exceedsModel.exceeds_quota == 0) {
                            mMessageListDialog.show();
                        } else {
                            MaterialToast.makeText(getContext(), R.string.xs_club_item_error).show();
                        }
                    }

                    @Override
                    protected void onFailure(RetrofitError retrofitError) {
                        hideLoading();
                        MaterialToast.makeText(getContext(),R.string.xs_no_network).show();
                    }
                });
            }else {
                // Virtual clubs get a toast saying the change is not allowed.
                MaterialToast.makeText(getContext(),R.string.xs_update_virtual_disable).show();
            }
        }
    }

    private MessageListDialog.OnDialogItemClickListener getMenuItemListener() {
        return new MessageListDialog.OnDialogItemClickListener() {

            @Override
            public void onDialogItemClicked(MessageListDialog dialog, String title, int position) {

                dialog.dismiss();
                // Both pickers return through onActivityResult with their own request codes.
                if (position == 0) {
                    jumpFragment(CityFragment.REQUEST_CODE, CityFragment.class);
                } else if (position == 1) {
                    jumpFragment(SchoolFragment.REQUEST_CODE, SchoolFragment.class);
                }
            }

        };
    }

    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {

                dialog.dismiss();
                // Position 0 is the "don't save" action. It calls super.onGoBack directly because
                // this class's onGoBack would show the prompt again. Position 1, "save", sends the
                // changes the same way as "完成".
                if(position == 0){
                    ClubInfoEditFragment.super.onGoBack();
                } else if (position == 1) {
                    savePhoto();
                }
            }

        };
    }

    @Override
    protected void onGoBack() {
        // With changes pending, the save prompt is shown instead of leaving; its listener decides
        // whether to save or go back.
        if(isChange){
            mSaveStatusDialog.show();
        }else {
            super.onGoBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key is routed through onGoBack so pending changes trigger the prompt. Other
        // keys return false and are left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            handled = true;
        }
        return handled;
    }

    private void setChangeData(){
        isChange = true;
    }

    public boolean isChange() {
        return isChange;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picture helper first, whatever its request code.
        mPictureChooseUIHelper.onActivityResult(requestCode,resultCode,data);
        if (resultCode == Activity.RESULT_OK && data!=null) {
            // 编辑数据
            if(requestCode == EditTextFragment.REQUEST_CODE) {
                // A missing state reads as 0, which equals type_name, so the text is then treated
                // as a name edit.
                int state = data.getIntExtra("ui.edit.text.state",0);
                    if (state == type_name) {
                        setName(data.getStringExtra("ui.edit.text"));
                    } else if (state == type_about) {
                        setAbout(data.getStringExtra("ui.edit.text"));
                    }
            }
            // 社团分类
            else if(requestCode == ClubTypelistFragment.REQUEST_CODE){
                // A missing category id reads as 0 and is compared with the stored id like any
                // other value.
                setCategory(data.getIntExtra("club.type.id",0),data.getStringExtra("club.type.name"));
            }
        }
        // 学校信息返回
        else if (requestCode == SchoolFragment.REQUEST_CODE && resultCode==SchoolFragment.RESULT_OK && data!=null) {
            School school = data.getParcelableExtra("school");
            // A picked school makes the club a campus club; setType records school and sub_type
            // when the id differs.
            setType(ClubListItemType.CAMPUS,school.getId(),school.getName());
        }
        // 城市信息返回
        else if (requestCode == CityFragment.REQUEST_CODE && resultCode==CityFragment.RESULT_OK && data!=null) {
            City city = data.getParcelableExtra("city");
            // A picked city makes the club a city club, in the same way.
            setType(ClubListItemType.CITY,city.getId(),city.getName());
        }
    }

    /**
     * Receives the picture chooser's result. The file path is kept for upload at save time, and
     * the local uri is shown at once through setLogo, which marks the change when it differs from
     * the current logo.
     */
    class PictureChooseCallback implements PictureChooseHelper.OnPictureChooseCallback{

        @Override
        public void onSuccess(Uri uri, String picturePath) throws Exception {
            mPhotoPath = picturePath;
            setLogo(uri.toString());
        }

        @Override
        public void onError(Exception e) {
            // A failed pick only shows a toast; mPhotoPath and the logo stay as they were.
            MaterialToast.makeText(getContext(),R.string.xs_head_portrait_change).show();
        }
    }
}
