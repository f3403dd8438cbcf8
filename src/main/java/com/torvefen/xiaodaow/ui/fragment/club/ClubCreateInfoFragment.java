/*
 * Gathers the input for a new club: a logo picture, a name, a school or city depending on the club
 * kind, and a category. The kind comes from the "club.type" argument and decides which rows
 * onPrepare hides, which picker a row opens and which checks the submit item runs. Picker results
 * come back through onActivityResult, which fills mSchool, mCity and the category fields and
 * rewrites the row labels; the validator treats an unchanged label as "not chosen yet". On submit
 * the logo is uploaded, ClubApi.createClub is called with the uploaded URL, and on success a
 * ClubCreateEvent is posted, this screen finishes and ClubCreateOverFragment opens with a model
 * built from the inputs.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.ClubCreateEvent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubCreateModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.CityFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchSchoolFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.NetLog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubCreateInfoFragment extends BaseFragment {
    static final String LOG_TAG = "ClubCreateInfoFragment";

    /**
     * Bound by the view injector; its text is both the length-checked name and the club name sent
     * to createClub.
     */
    @InjectView(R.id.xi_club_create_name)
    EditText editName;

    /**
     * Local path of the picked logo; it stays null until a picture is chosen, and while it is null
     * submit stops at the first check.
     */
    private String mLogoPath;
    /**
     * Stays -1 until a category is picked; for COMPANY the category row is hidden and never
     * checked, so -1 is what createClub receives.
     */
    private int mTypeID = -1;
    /**
     * Only copied into the new model's category_name after the club is created; it is not sent to
     * createClub.
     */
    private String mTypeName = "";
    /**
     * Filled only by the school picker and read only for CAMPUS clubs, where its id becomes the
     * schoolID argument.
     */
    private School mSchool;
    /**
     * Filled only by the city picker and read for COMPANY and CITY clubs, where its id is passed
     * in the schoolID argument.
     */
    private City mCity;

    /**
     * Stays null when no argument Bundle is given; onPrepare, the validator, clubCreateSubType and
     * the upload path all switch on it.
     */
    private ClubListItemType mClubListItemType;

    @Override
    protected void parserParams(Bundle params) {
        if (params != null) {
            // The stored int is mapped back through ClubListItemType.valueOf; a missing key falls
            // back to CAMPUS's own type code.
            mClubListItemType = ClubListItemType.valueOf(params.getInt("club.type", ClubListItemType.CAMPUS.type));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_create_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_create_title);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // A VIRTUAL club has no school or city, so its whole sub-type row is hidden and it keeps
        // only the category row.
        if (mClubListItemType == ClubListItemType.VIRTUAL) {// 虚拟社团
            mViewHolder.setVisibility(R.id.xi_club_create_sub_type_layout, View.GONE);
        } else {
            if (mClubListItemType == ClubListItemType.COMPANY) {// 企业社团
                // A COMPANY club has no category, so that row is hidden and the name field gets a
                // company-specific hint.
                mViewHolder.setVisibility(R.id.xi_club_create_type_layout, View.GONE);
                mViewHolder.setHint(R.id.xi_club_create_name, ResourceUtils.getString(R.string.xs_club_create_company_nicename));
            }

            // These placeholder labels are what the validator compares against to tell an unchosen
            // school or city; CITY falls to the default case.
            switch (mClubListItemType) {
                case CAMPUS:
                    mViewHolder.setText(R.id.xi_club_create_sub_type, R.string.xs_club_create_campus);
                    break;

                case COMPANY:
                    mViewHolder.setText(R.id.xi_club_create_sub_type, R.string.xs_club_create_company_city);
                    break;

                default:
                    mViewHolder.setText(R.id.xi_club_create_sub_type, R.string.xs_club_create_city);
                    break;
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
    }


    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup viewGroup) {
        super.onCreateTitleBarMenu(titleBar, viewGroup);
        // The submit item is tagged with android.R.id.text1, the same id onMenuClicked checks
        // before running validation.
        titleBar.add("提交", getColor(R.color.xc_green$FF31C37C), android.R.id.text1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Checks run in a fixed order: logo, name, school or city, category. The first failure
        // shows its toast and returns before any upload starts.
        if (menuItem.getId() == android.R.id.text1) {
            if (mLogoPath == null) {
                MaterialToast.makeText(getContext(), R.string.xs_club_create_error_logo).show();
                return;
            }
            boolean name_length = StringUtils.isLength(editName.getText().toString(), 0, 12);
            if (!name_length) {
                MaterialToast.makeText(getContext(), R.string.xs_club_create_error_name).show();
                return;
            }

            // VIRTUAL skips this block because it has no sub-type row to check.
            if (mClubListItemType != ClubListItemType.VIRTUAL) {
                TextView textSubType = mViewHolder.getView(R.id.xi_club_create_sub_type);
                switch (mClubListItemType) {
                    case CAMPUS:
                        // A school passes only when one was picked and the label no longer shows
                        // the campus placeholder; setSchoolCity replaces that label after a pick.
                        if (mSchool == null || textSubType.getText().toString().equals(getString(R.string.xs_club_create_campus))) {
                            MaterialToast.makeText(getContext(), R.string.xs_club_create_error_campus).show();
                            return;
                        }
                        break;
                    case COMPANY:
                    case CITY:
                        // COMPANY and CITY share this check because both pick a city through
                        // CityFragment.
                        if (mCity == null || textSubType.getText().toString().equals(getString(R.string.xs_club_create_city))) {
                            MaterialToast.makeText(getContext(), R.string.xs_club_create_error_city).show();
                            return;
                        }
                        break;
                }
            }

            // COMPANY clubs have no category, so only the other kinds must replace the type
            // placeholder with a picked category name.
            if (mClubListItemType != ClubListItemType.COMPANY) {//非企业社团
                TextView textType = mViewHolder.getView(R.id.xi_club_create_type);
                if (textType.getText().toString().equals(getString(R.string.xs_club_create_type_label))) {
                    MaterialToast.makeText(getContext(), R.string.xs_club_create_error_type).show();
                    return;
                }
            }
            // All checks passed; from here on the work is asynchronous, first the logo upload and
            // then the create call inside its callback.
            UploadLogo(mLogoPath);
        }
    }

    @OnClick(R.id.xi_club_create_logo)
    void clubCreateLogo() {
        // Only the first returned item is used; a new pick replaces the earlier path and preview.
        ImagePickerHelper.getInstance().execute(getActivity(), 1, new ImagePickerHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(ArrayList<ImageItem> imgList) throws Exception {
                ClubCreateInfoFragment.this.mLogoPath = imgList.get(0).path;
                // The preview is drawn into the same logo view that was tapped to open the picker.
                ImageLoaderHelper.displayLogoLocation(getContext(), mLogoPath, (ImageView) findViewById(R.id.xi_club_create_logo));
            }

            @Override
            public void onError(Exception e) {
                // A picker error keeps any logo chosen before, because mLogoPath is left
                // untouched.
                MaterialToast.makeText(getContext(), R.string.xs_head_portrait_change).show();
            }
        });
    }

    @OnClick(R.id.xi_club_create_sub_type_layout)
    void clubCreateSubType() {
        // VIRTUAL has no case, so nothing opens for it; its row is hidden in onPrepare anyway. The
        // request codes send the choice back to onActivityResult.
        switch (mClubListItemType) {
            case CAMPUS:
                jumpFragment(SearchSchoolFragment.REQUEST_CODE, SearchSchoolFragment.class);
                break;
            case COMPANY:
            case CITY:
                jumpFragment(CityFragment.REQUEST_CODE, CityFragment.class);
                break;
        }

    }

    @OnClick(R.id.xi_club_create_type_layout)
    void clubCreateType() {
        // The current mTypeID is handed over, -1 when no category has been picked;
        // onActivityResult reads a category choice under ClubTypelistFragment.REQUEST_CODE.
        ClubUIHelper.showClubTypeFragment(this, mTypeID, mClubListItemType);
    }

    /**
     * Starts the blocking loading indicator when the upload begins. It is hidden again on upload
     * failure, and on both the failure and the success of the create call.
     */
    private void UploadLogo(String logoPath) {
        if (!StringUtils.isEmpty(logoPath)) {
            ImageUploadFactory.getInstance().startPostImage(logoPath, new PostImageTask() {
                @Override
                protected void onStart() {
                    ClubCreateInfoFragment.this.showLockLoading();
                }

                @Override
                protected void onFailure(TaskException taskE) {
                    ClubCreateInfoFragment.this.hideLockLoading();
                    MaterialToast.makeText(ClubCreateInfoFragment.this.getContext(), taskE.getMessage()).show();
                }

                @Override
                protected void onSuccess(List<String> urls) throws Exception {
                    if (!ArrayUtils.isEmpty(urls)) {
                        // Only the first uploaded URL is used, and it becomes the club logo.
                        final String logoUrl = urls.get(0);
                        final String clubNick = ClubCreateInfoFragment.this.editName.getText().toString();
                        // Holds a school id for CAMPUS or a city id for COMPANY and CITY, all in
                        // the one argument; for VIRTUAL it stays 0. For example, a CITY club whose
                        // picked city has id 5 sends 5.
                        long schoolID = 0;
                        switch (ClubCreateInfoFragment.this.mClubListItemType) {
                            case CAMPUS:
                                schoolID = ClubCreateInfoFragment.this.mSchool.getId();
                                break;
                            case COMPANY:
                            case CITY:
                                schoolID = ClubCreateInfoFragment.this.mCity.getId();
                                break;
                        }
                        // The callback is tied to this fragment; it receives the server's
                        // ClubCreateModel or an error response.
                        ClubApi.createClub(logoUrl, clubNick, ClubCreateInfoFragment.this.mClubListItemType, schoolID,
                                ClubCreateInfoFragment.this.mTypeID,
                                new RetrofitStateCallback<ClubCreateModel>(ClubCreateInfoFragment.this) {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }

                                    @Override
                                    public void onSuccess(ClubCreateModel msg) {
                                        // Loading is hidden, the finish event posted and this
                                        // screen closed before the next screen's model is built
                                        // and opened.
                                        ClubCreateInfoFragment.this.hideLockLoading();
                                        EventBus.getDefault().post(ClubCreateEvent.EVENT_CLUB_CREATE_FINISH());
                                        ClubCreateInfoFragment.this.finish();

                                        // The model comes from the local inputs; only id is taken
                                        // from the response, and role is set to BOSS because the
                                        // creator owns the club.
                                        final ClubModel clubModel = new ClubModel();
                                        try {
                                            if (msg != null) {
                                                clubModel.id = msg.id;
                                                clubModel.role = ClubUserType.BOSS.type;

                                                clubModel.category_name = mTypeName;
                                                clubModel.category_id = mTypeID;
                                                clubModel.logo = logoUrl;
                                                clubModel.name = clubNick;
                                                // Owner fields are filled only when the account
                                                // manager holds user info; otherwise they stay at
                                                // their defaults.
                                                UserInfoResponse userInfoResponse = AccountManager.getInstance().getUserInfo();
                                                if (userInfoResponse != null) {
                                                    clubModel.owner_obj = new ClubModel.Owner();
                                                    clubModel.owner_obj.logo = userInfoResponse.logo;
                                                    clubModel.owner_obj.id = userInfoResponse.id;
                                                    clubModel.owner = userInfoResponse.id;
                                                }
                                                // Mirrors the schoolID switch: CAMPUS fills the
                                                // school fields, COMPANY and CITY fill the city
                                                // fields, and VIRTUAL fills neither.
                                                switch (ClubCreateInfoFragment.this.mClubListItemType) {
                                                    case CAMPUS:
                                                        if (mSchool != null) {
                                                            clubModel.school = mSchool.getId();
                                                            clubModel.school_obj = new ClubModel.School();
                                                            clubModel.school_obj.name = mSchool.getName();
                                                            clubModel.school_obj.cid = mSchool.getCity_id();
                                                            clubModel.school_obj.id = mSchool.getId();
                                                        }
                                                        break;
                                                    case COMPANY:
                                                    case CITY:
                                                        if (mCity != null) {
                                                            clubModel.city = mCity.getId();
                                                            clubModel.city_obj = new ClubModel.City();
                                                            clubModel.city_obj.id= mCity.getId();
                                                            clubModel.city_obj.name = mCity.getName();
                                                        }
                                                        break;
                                                }
                                                clubModel.sub_type = ClubCreateInfoFragment.this.mClubListItemType.type;

                                                Bundle args = new Bundle();
                                                // ClubCreateOverFragment reads this string back with
                                                // GsonTools under the same "club.entry" key.
                                                args.putString("club.entry", clubModel.toString());
                                                jumpFragment(ClubCreateOverFragment.class, args);
                                            }
                                        } catch (Exception e) {
                                            // Any exception while building or opening the next
                                            // screen is only logged, with the model string
                                            // attached; no toast is shown.
                                            NetLog.error(ClubCreateInfoFragment.class, "ClubApi.createClub", e.getMessage() + "\n" + clubModel.toString());
                                        }
                                    }

                                    @Override
                                    protected void onFailure(ResultResponse error) {
                                        ClubCreateInfoFragment.this.hideLockLoading();
                                        // A toast appears only when the error carries a non-empty
                                        // message; otherwise the loading indicator just closes.
                                        if (error != null && !StringUtils.isEmpty(error.error)) {
                                            MaterialToast.makeText(ClubCreateInfoFragment.this.getContext(), error.error + "").show();
                                        }
                                    }
                                });

                    }
                }
            });
        }
    }

    /**
     * Replacing the placeholder label is what lets the school or city check pass; the colour
     * change marks the row as filled.
     */
    private void setSchoolCity(String name) {
        mViewHolder.setText(R.id.xi_club_create_sub_type, name);
        mViewHolder.setTextColor(R.id.xi_club_create_sub_type, getResources().getColor(R.color.xc_default_act_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the image picker helper before the null-data check, so it sees
        // results that come without an Intent.
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Each branch needs both its own request code and a success code; the city branch
            // compares against CityFragment.RESULT_OK, not Activity.RESULT_OK.
            if (requestCode == SearchSchoolFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {// 选择学校
                mSchool = (School) data.getParcelableExtra("school");
                setSchoolCity(mSchool.getName());
            } else if (requestCode == ClubTypelistFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {// 选择类型
                // A missing id extra becomes 0, not the -1 that means "not chosen".
                mTypeID = data.getIntExtra("club.type.id", 0);
                mTypeName = data.getStringExtra("club.type.name");
                // Replacing the type placeholder with the chosen name is what satisfies the
                // category check on submit.
                mViewHolder.setText(R.id.xi_club_create_type, mTypeName);
                mViewHolder.setTextColor(R.id.xi_club_create_type, getResources().getColor(R.color.xc_default_act_title));
            } else if (requestCode == CityFragment.REQUEST_CODE && resultCode == CityFragment.RESULT_OK) {
                mCity = (City) data.getParcelableExtra("city");
                setSchoolCity(mCity.getName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
