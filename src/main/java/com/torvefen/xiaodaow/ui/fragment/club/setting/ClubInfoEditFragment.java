/*
 * Edits a club's profile. A ClubModel is read as JSON from the arguments and shown, and each row
 * opens a picker, text editor, category list, city list or type dialog whose result returns
 * through onActivityResult or a dialog listener into one of the set methods. Each setter compares
 * the new value with mClub before storing it, and records a difference in jsonObject under the
 * server field name and in isChange. The "完成" menu item or the save prompt uploads a newly picked
 * logo first, then sends jsonObject through ClubApi.editClub, posts a ClubInfoUpdateEvent and
 * closes. Going back with changes shows a save prompt instead of leaving.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.params.ClubInfoUpdateEvent;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.ui.fragment.CityFragment;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;
import com.torvefen.xiaodaow.ui.fragment.club.ClubTypelistFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.MessageListDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.NetLog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import io.rong.imkit.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubInfoEditFragment extends BaseFragment {
    @InjectView(R.id.xi_club_user_edit_info_id)
    TextView mClubId;
    @InjectView(R.id.xi_club_user_edit_info_type)
    TextView mClubType;

    /**
     * Working copy of the club. The setters overwrite it in place, so each later comparison is
     * against the latest edit, not the loaded value.
     */
    private ClubModel mClub;
    private MessageListDialog mMessageListDialog;
    private PromptDialog mSaveStatusDialog;
    /**
     * State tags handed to EditTextModel and read back from "ui.edit.text.state" to route a text
     * result to setName (0) or setAbout (1).
     */
    private int type_name = 0;
    private int type_about = 1;
    /**
     * Local path of a newly picked logo. While it is null, savePhoto skips the upload.
     */
    private String mPhotoPath = null;
    /**
     * Only setChangeData writes this, and only to true.
     */
    private boolean isChange;
    /**
     * Holds only the changed fields, as strings keyed by server field names. The whole map is the
     * body of editClub. Under "logo" it first holds the local path; the upload later replaces that
     * with the returned value.
     */
    private Map<String, String> jsonObject = new HashMap<>();

    @Override
    public int getContentView() {
        return R.layout.club_edit_fragment;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            // The club arrives as a JSON string under "club.entry" and is turned into a ClubModel.
            mClub = GsonTools.getPerson(bundle.getString("club.entry"), ClubModel.class);
        }
        // A missing club or an id of 0 or less is logged, shown as a toast, and the screen is
        // closed.
        if (mClub == null || (mClub != null && mClub.id <= 0)) {
            String s = mClub != null ? mClub.toString() : "社团为null";
            NetLog.error(ClubInfoEditFragment.class, "parserParams", s);
            MaterialToast.makeText(getContext(), "社团不存在")
                    .show();
            finish();

        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true, R.string.xs_cancel, R.color.xc_green$FF31C37C);
        setTitle(R.string.xs_edit_data);
        initializeDialog();
    }

    /**
     * Called once from layoutInit. The order of the actions fixes the positions the listeners see.
     * In the type dialog, 0 is the city choice and 1 is the "All" choice. In the save prompt, 0 is
     * "no" and 1 is "ok".
     */
    public void initializeDialog() {
        mMessageListDialog = new MessageListDialog(getActivity());
        mMessageListDialog.setMessageTitle(R.string.xs_club_item_title);
        mMessageListDialog.setMessageContent(R.string.xs_club_item_title_sub);
        mMessageListDialog.addAction(new String[]{getString(R.string.xs_club_item_city), getString(R.string.xs_club_item_All)});
        mMessageListDialog.setOnDialogItemClickListener(getMenuItemListener());
        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        mSaveStatusDialog.setContent(getString(R.string.xs_is_save));
        mSaveStatusDialog.addAction(getString(R.string.xs_save_no), getString(R.string.xs_save_ok));
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // When only city_obj carries the city, its id is copied into the flat field so that
        // setView and later comparisons in setType use it.
        if (mClub.city == 0 && mClub.city_obj != null) {
            mClub.city = mClub.city_obj.id;
        }
        // Company clubs show the location row and hide the category row.
        if (mClub.sub_type == ClubListItemType.COMPANY.type) {
            mViewHolder.setVisibility(R.id.xi_club_company_location, View.VISIBLE);
            mViewHolder.setVisibility(R.id.xi_club_class, View.GONE);
        }
        setView();
    }

    /**
     * Each setter is passed mClub's own values here, so every comparison is equal and nothing is
     * marked changed; this call only fills the views.
     */
    private void setView() {
        if (mClub != null) {
            mClubId.setText(mClub.id + "");
            setLogo(mClub.logo);
            setName(mClub.name);
            setAbout(mClub.about);
            setCategory(mClub.category_id, mClub.category_name);
            // The id and name shown with the type depend on it: the school for CAMPUS, the city
            // for CITY and COMPANY, otherwise 0 and "".
            ClubListItemType type = ClubListItemType.valueOf(mClub.sub_type);
            long id = 0;
            String name = "";
            if (type == ClubListItemType.CAMPUS) {
                id = mClub.school;
                name = mClub.school_obj != null ? mClub.school_obj.name : "";
            }
            if (type == ClubListItemType.CITY || type == ClubListItemType.COMPANY) {
                id = mClub.city;
                name = mClub.city_obj != null ? mClub.city_obj.name : "";
            }
            setType(ClubListItemType.valueOf(mClub.sub_type), id, name);
        }
    }

    /**
     * The comparison must come before the assignment. Assigning first would make every value look
     * unchanged and drop it from jsonObject.
     */
    private void setLogo(String logo) {
        if (!StringUtils.equals(logo, mClub.logo)) {
            setChangeData();
            jsonObject.put("logo", logo);
        }
        mClub.logo = logo;
        // The logo may be a remote value or, after picking, a local file path.
        ImageLoaderHelper.displayLogoLocation(getContext(), logo, (ImageView) findViewById(R.id.xi_club_user_logo));
    }

    private void setName(String name) {
        if (!StringUtils.equals(name, mClub.name)) {
            setChangeData();
            jsonObject.put("name", name);
        }
        mClub.name = name;
        mViewHolder.setText(R.id.xi_club_user_edit_info_name, name);
    }

    /**
     * Example: a CITY club in city 5 picks city 8. Then "city" becomes "8" and "sub_type" becomes
     * CITY, mClub.city becomes 8, and the label becomes "优质社群·" plus the name. The local type_name
     * here is label text and hides the state-tag field of the same name.
     */
    private void setType(ClubListItemType type, long id, String name) {
        String type_name = "";
        switch (type) {
            case COMPANY:
                if (id != mClub.city) {
                    setChangeData();
                    jsonObject.put("city", StringUtils.valueOf(id));
                }
                type_name = "社会企业";
                mClub.city = id;
                mViewHolder.setText(R.id.xi_club_company_location_info, name);
                break;
            case CITY:
                // A switch from VIRTUAL to CITY changes the type, so both keys are written even if
                // the city id matches.
                if (type.type != mClub.sub_type || id != mClub.city) {
                    setChangeData();
                    jsonObject.put("city", StringUtils.valueOf(id));
                    jsonObject.put("sub_type", StringUtils.valueOf(ClubListItemType.CITY.type));
                }
                type_name = "优质社群·" + name;
                mClub.sub_type = ClubListItemType.CITY.type;
                mClub.city = id;
                // The school is cleared only locally; the request carries just city and sub_type.
                mClub.school = 0;
                break;
            case CAMPUS:
                if (id != mClub.school) {
                    setChangeData();
                    jsonObject.put("school", StringUtils.valueOf(id));
                }
                type_name = "校内社团·" + name;
                // The city is cleared only locally; only "school" is sent, and sub_type is left as
                // it was.
                mClub.city = 0;
                mClub.school = id;
                break;
            case VIRTUAL:
                if (type.type != mClub.sub_type) {
                    setChangeData();
                    // Switching to nationwide sends city "0" along with the new sub_type.
                    jsonObject.put("city", StringUtils.valueOf(0));
                    jsonObject.put("sub_type", StringUtils.valueOf(ClubListItemType.VIRTUAL.type));
                }
                mClub.sub_type = ClubListItemType.VIRTUAL.type;
                type_name = "优质社群·全国";
                break;
        }
        mClubType.setText(type_name);
    }

    private void setCategory(int id, String type) {
        if (id != mClub.category_id) {
            setChangeData();
            jsonObject.put("category_id", StringUtils.valueOf(id));
        }
        mClub.category_id = id;
        mClub.category_name = type;
        mViewHolder.setText(R.id.xi_club_user_edit_info_catalog, type);
    }

    private void setAbout(String about) {
        if (!StringUtils.equals(about, mClub.about)) {
            setChangeData();
            jsonObject.put("about", StringUtils.valueOf(about));
        }
        mClub.about = about;
        // An empty description shows a placeholder text, but mClub.about keeps the empty value.
        mViewHolder.setText(R.id.xi_club_user_edit_info_about,
                TextUtils.isEmpty(about) ? ResourceUtils.getString(R.string.xs_club_about_empty) : about);

    }

    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    //finished
    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add("完成", getColor(R.color.xc_green$FF40D894), android.R.id.text1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // text1 is the id of the "完成" item added in onCreateTitleBarMenu. With no changes,
        // onGoBack leaves directly because isChange is false.
        if (menuItem.getId() == android.R.id.text1) {
            if (!isChange()) {
                onGoBack();
            } else {
                savePhoto();
            }
        }
    }

    /**
     * With no picked image the edit is sent at once. Otherwise the upload runs first, and
     * onEditClub is called from its success callback.
     */
    private void savePhoto() {
        if (mPhotoPath == null) {
            onEditClub();
        } else {
            ImageUploadFactory.getInstance().startPostImage(mPhotoPath, new PostImageTask() {
                @Override
                protected void onStart() {
                    showLockLoading();
                }

                @Override
                protected void onFailure(TaskException exception) {
                    hideLockLoading();
                    MaterialToast.makeText(getContext(), exception.getMessage())
                            .show();
                }

                @Override
                protected void onSuccess(List<String> result) throws Exception {
                    // The first uploaded result replaces the local path under "logo". An empty
                    // result list sends no edit.
                    if (!ArrayUtils.isEmpty(result)) {
                        jsonObject.put("logo", StringUtils.valueOf(result.get(0)));
                        onEditClub();
                    }
                }
            });
        }
    }

    private void onEditClub() {
        // The club id selects which club is updated; jsonObject carries only the fields marked
        // changed.
        ClubApi.editClub(mClub.id, jsonObject, new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLockLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                hideLockLoading();
                // Lets subscribers on the app's EventBus refresh the club with this id before the
                // screen closes.
                EventBus.getDefault().post(new ClubInfoUpdateEvent(mClub.id, 5));
                MaterialToast.makeText(getContext(), "编辑成功!")
                        .show();
                finish();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLockLoading();
                // The screen stays open with its changes, so the user can press "完成" again.
                MaterialToast.makeText(getContext(), error.error)
                        .show();
            }
        });
    }


    //logo
    @OnClick(R.id.xi_club_logo)
    void chickLogo() {
        if (mClub != null) {
            // One image is requested and the first item's path is taken. setLogo then sees a value
            // different from the stored logo and marks it changed.
            ImagePickerHelper.getInstance().execute(getActivity(), 1, new ImagePickerHelper.OnPictureChooseCallback() {
                @Override
                public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                    mPhotoPath = filePath.get(0).path;
                    setLogo(mPhotoPath.toString());
                }

                @Override
                public void onError(Exception e) {
                    MaterialToast.makeText(getContext(), R.string.xs_head_portrait_change)
                            .show();
                }
            });
        }
    }

    //昵称
    @OnClick(R.id.xi_club_nickname)
    void clickName() {
        if (mClub != null) {
            EditTextModel editTextModel = new EditTextModel();
            // The state tag comes back with the result so onActivityResult calls setName. The name
            // is limited to 12 characters.
            editTextModel.setState(type_name);
            editTextModel.setTitle(getString(R.string.xs_club_nickname));
            editTextModel.setHint("请输入昵称");
            editTextModel.setText(mClub.name);
            editTextModel.setMaxCount(12);
            UIHelper.showEditTextFragment(this, editTextModel);
        }
    }

    //介绍
    @OnClick(R.id.xi_club_about)
    void clickAbout() {
        if (mClub != null) {
            EditTextModel editTextModel = new EditTextModel();
            // The description allows up to 400 characters over 8 lines and returns with the about
            // tag.
            editTextModel.setState(type_about);
            editTextModel.setTitle(getString(R.string.xs_club_about));
            editTextModel.setHint("请对社团描述一下");
            editTextModel.setText(mClub.about);
            editTextModel.setMaxCount(400);
            editTextModel.setLineCount(8);
            UIHelper.showEditTextFragment(this, editTextModel);
        }
    }

    //分类
    @OnClick(R.id.xi_club_class)
    void clickClass() {
        if (mClub != null) {
            // The chosen category returns under ClubTypelistFragment.REQUEST_CODE with
            // "club.type.id" and "club.type.name".
            ClubUIHelper.showClubTypeFragment(this, mClub.category_id, ClubListItemType.valueOf(mClub.sub_type));
        }
    }

    //公司所在地
    @OnClick(R.id.xi_club_company_location)
    void clicklocation() {
        if (mClub != null) {
            // The chosen city returns through CityFragment's codes. Because sub_type is COMPANY,
            // it is applied as COMPANY.
            jumpFragment(CityFragment.REQUEST_CODE, CityFragment.class);
        }
    }

    //社团类型
    @OnClick(R.id.xi_club_type)
    void clickType() {
        if (mClub != null) {
            // Only CITY and VIRTUAL clubs may switch type. COMPANY clubs get one message, and
            // every other type, CAMPUS included, gets the other.
            if (mClub.sub_type == ClubListItemType.CITY.type || mClub.sub_type == ClubListItemType.VIRTUAL.type) {
                mMessageListDialog.show();
            } else {
                int messageResId = mClub.sub_type == ClubListItemType.COMPANY.type ? R.string.xs_update_company_disable : R.string.xs_update_virtual_disable;
                MaterialToast.showShortToast(getContext(), messageResId);
            }
        }
    }

    //Dialog点击监听
    private MessageListDialog.OnDialogItemClickListener getMenuItemListener() {
        return new MessageListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(MessageListDialog dialog, String s, int position) {
                dialog.dismiss();
                // Position 0 opens the city list; its result makes the club CITY. Position 1 sets
                // VIRTUAL directly with id 0 and no name.
                if (position == 0) {
                    jumpFragment(CityFragment.REQUEST_CODE, CityFragment.class);
                } else if (position == 1) {
                    setType(ClubListItemType.VIRTUAL, 0, "");
                }
            }
        };
    }

    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                // Position 0 is the first action, "don't save". It calls the superclass directly
                // because this class's onGoBack would reopen the prompt. Position 1, "save", sends
                // the changes the same way as "完成".
                if (position == 0) {
                    ClubInfoEditFragment.super.onGoBack();
                } else if (position == 1) {
                    savePhoto();
                }
            }
        };
    }

    @Override
    protected void onGoBack() {
        // With unsaved changes the save prompt decides whether to leave; otherwise the screen
        // closes normally.
        if (isChange) {
            mSaveStatusDialog.show();
        } else {
            super.onGoBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through onGoBack, so unsaved changes trigger
        // the prompt there too.
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            handle = true;
        }
        return handle;
    }

    private void setChangeData() {
        isChange = true;
    }

    public boolean isChange() {
        return isChange;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image picker sees every result first, whatever the request code, so its own
        // callbacks fire before the branches below.
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == EditTextFragment.REQUEST_CODE) {
                // A result without a state extra defaults to 0, which equals type_name, so it is
                // applied as the name.
                int state = data.getIntExtra("ui.edit.text.state", 0);
                if (state == type_name) {
                    // Edited text is trimmed before comparison, so added spaces alone do not count
                    // as a change.
                    setName(StringUtils.Trim(data.getStringExtra("ui.edit.text")));
                } else if (state == type_about) {
                    setAbout(StringUtils.Trim(data.getStringExtra("ui.edit.text")));
                }
            } else if (requestCode == ClubTypelistFragment.REQUEST_CODE) {
                setCategory(data.getIntExtra("club.type.id", 0),
                        data.getStringExtra("club.type.name"));
            } else if (requestCode == 2011) {
                School school = data.getParcelableExtra("school");
                setType(ClubListItemType.CAMPUS, school.getId(), school.getName());
            }
        } else if (requestCode == CityFragment.REQUEST_CODE && resultCode == CityFragment.RESULT_OK && data != null) {
            City city = data.getParcelableExtra("city");
            setType(mClub.sub_type == ClubListItemType.COMPANY.type ? ClubListItemType.COMPANY : ClubListItemType.CITY,
                    city.getId(), city.getName());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
