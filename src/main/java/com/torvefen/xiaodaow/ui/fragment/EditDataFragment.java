/*
 * Runs the profile editing screen. dataInit builds sixteen rows in four groups once, and they are
 * filled from the account read by OverallApi.getUserInfoDatabase. Rows are edited through a gender
 * dialog, a date picker, or other screens whose results come back through onActivityResult. Every
 * row is addressed by a fixed index in mData, so the click, result, display and save code must all
 * use the same numbering. Saving, from the title bar or the leave prompt, compares each row with
 * the cached account, checks changed contact fields, writes changes into that account, uploads new
 * header photos when there are any and then sends the profile. Leaving asks whether to save when
 * photos or row texts differ from the stored login account.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.EditDataAdapter;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.api.UserDataApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.dao.Account;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.Grade;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.header.EditDataHeader;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UploadPhotosResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.model.entry.EditData;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.ui.widget.DatePickerDialog;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit2.adapter.rxjava.HttpException;
import retrofit.mime.TypedFile;

public class EditDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String LOG_TAG = "EditDataFragment:";
    private static final boolean DEBUG = false;


    /**
     * Codes a caller can match for this screen. RESULT_OK is this class's own value, passed to
     * setResult after a save the server accepts; it is not Activity.RESULT_OK, which
     * onActivityResult names in full for the text editor.
     */
    public static final int REQUEST_CODE = 1010;
    public static final int RESULT_OK = 1011;


    @InjectView(R.id.xi_edit_data_listview)
    ListView mListView;


    private EditDataAdapter mEditDataAdapter;
    /**
     * One EditData per mName entry, in the same order, and indices are used directly everywhere: 0
     * account, 1 nickname, 2 signature, 3 name, 4 gender, 5 birthday, 6 school, 7 grade or
     * company, 8 specialty or job, 9 part-time, 10 projects, 11 self-evaluation, 12 QQ, 13 WeChat,
     * 14 phone, 15 email.
     */
    private List<EditData> mData;
    private EditDataHeader mEditDataHeader;
    private DatePickerDialog mDatePickerDialog;
    private ListItemDialog mGenderDialog;
    private PromptDialog mSaveStatusDialog;

    /**
     * Set only from the school and grade pickers in onActivityResult, and null until one of them
     * returns; presentData reads their ids and names when the school or grade row differs from the
     * cached account.
     */
    private School mSchool;
    private Grade mGrade;


    /**
     * Group titles: dataInit gives rows 0-2 the first, 3-8 the second, 9-11 the third and 12-15
     * the fourth.
     */
    private int[] mGroup = {
            R.string.xs_account_info,
            R.string.xs_basic_information,
            R.string.xs_intern_experience,
            R.string.xs_contact_information};

    private int[] mName = {
            R.string.xs_account,
            R.string.xs_nickname,
            R.string.xs_signature,

            R.string.xs_name,
            R.string.xs_gender,
            R.string.xs_birthday,
            R.string.xs_school,
            R.string.xs_grade,
            R.string.xs_specialty,

            R.string.xs_part_time_internship,
            R.string.xs_project_experience,
            R.string.xs_self_evaluation,

            R.string.xs_qq,
            R.string.xs_weChat,
            R.string.xs_phone,
            R.string.xs_email
    };

    /**
     * Account read from the local database in onLoadData, null until that read succeeds. It is the
     * baseline each row is compared with when saving, and presentData writes every changed value
     * into it before saveUserInfo copies it into the request.
     */
    private Account mCacheAccount;
    /**
     * True when something needs saving; presentData and onGoBack both start it from the header's
     * photo state before checking the rows.
     */
    private boolean isChanged = false;
    /**
     * Birthday shown in row 5, in milliseconds; 0 means none was loaded or picked, and onItemClick
     * then opens the picker at its default date.
     */
    private long mBirthdayLong;
    /**
     * Set only by the date picker; presentData reads it when the birthday row differs from the
     * cached value.
     */
    private Date mBirthdayDate;

    /**
     * Login identity as text. "2" relabels rows 6-8 as graduation school, company and job and
     * makes row 7 a text field; any other value keeps school, grade and specialty with a grade
     * picker on row 7.
     */
    private String userType = "1";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // Read before dataInit, since the adapter and the row labels depend on it.
        userType = String.valueOf(AppStatusManager.getInstance().getLoginAccount().getIdentity());
        setTitle(R.string.xs_edit_data);

        dataInit();
        initializeDialog();
    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Connects the header, click listener and adapter to the injected list view, then lets the
        // header fill itself.
        setData();
        mEditDataHeader.setData();

    }

    /**
     * Builds the rows once. Each starts with null text and a group chosen by index; for example i
     * = 10 fails i >= 12, passes i >= 9 and gets mGroup[2].
     */
    private void dataInit() {
        mData = new ArrayList<>();
        // the adapter puts rows of its own in the list it is given: this screen's rows replace them
        mEditDataAdapter = new EditDataAdapter(getContext(), mData, R.layout.fragment_edit_data_item, Integer.valueOf(userType));
        mData.clear();
        for (int i = 0; i < mName.length; i++) {
            int group = mGroup[0];
            if (i >= 12) {
                group = mGroup[3];
            } else if (i >= 9) {
                group = mGroup[2];
            } else if (i >= 3) {
                group = mGroup[1];
            }

            EditData editData = new EditData(group, mName[i], null, true, (i != 0));
            mData.add(editData);
        }

        // The first item of each group shows the group header
        mData.get(0).isHide = false;
        mData.get(3).isHide = false;
        mData.get(9).isHide = false;
        mData.get(12).isHide = false;

        // Only the labels change here; displayData and presentData choose the matching account
        // fields with the same userType test.
        if (userType.equals("2")) {
            mData.get(6).name = R.string.xs_graduation_school;
            mData.get(7).name = R.string.xs_company;
            mData.get(8).name = R.string.xs_job;
        }

        mEditDataHeader = new EditDataHeader(this, isChanged);
    }

    private void initializeDialog() {
        mGenderDialog = new ListItemDialog(getContext());
        // Action order sets the positions getGenderItemListener receives: 0 is male and 1 is
        // female.
        mGenderDialog.addAction(new String[]{getString(R.string.xs_male), getString(R.string.xs_female)});
        mGenderDialog.setOnDialogItemClickListener(getGenderItemListener());

        mDatePickerDialog = DatePickerDialog.newInstance(getContext(), getBirthdayListener());

        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        mSaveStatusDialog.setContent(getString(R.string.xs_is_save));
        mSaveStatusDialog.addAction(getString(R.string.xs_save_no), getString(R.string.xs_save_ok));

    }

    private void setData() {
        // The header is attached before the adapter is set; onItemClick subtracts one from every
        // position to skip it.
        mEditDataHeader.attachToParent(mListView);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mEditDataAdapter);
    }


    @Override
    public void onLoadData() {
        // The header loads its own data, while the account read runs asynchronously and
        // displayData runs only when it succeeds.
        mEditDataHeader.onLoadData();
        OverallApi.getUserInfoDatabase().subscribe(getUserInfoDatabaseSubscriber());
    }

    public Subscriber<? super Account> getUserInfoDatabaseSubscriber() {

        return new ResponseHandler<Account>() {
            @Override
            public void onSuccess(Account response) throws Exception {
                // Kept as the comparison baseline before the rows are filled from it.
                mCacheAccount = response;
                displayData();
            }

            @Override
            public void onFailure(Throwable error) {
                // The rows keep their empty text and mCacheAccount stays null.
                MaterialToast.makeText(getContext(), R.string.xs_get_user_info_failed).show();
            }
        };
    }


    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
    }

    /**
     * Copies the cached account into the rows by fixed index, then clears isChanged and refreshes
     * both the list and the header.
     */
    private void displayData() {
        mData.get(0).setText(mCacheAccount.getUsername());
        mData.get(1).setText(mCacheAccount.getNickname());
        mData.get(2).setText(mCacheAccount.getSignature());
        mData.get(3).setText(mCacheAccount.getName());

        // Sex 1 shows male; any other value, such as 0 or 2, shows female.
        mData.get(4).setText(
                getStringOr(
                        (mCacheAccount.getSex() == 1),
                        R.string.xs_male,
                        R.string.xs_female).toString());

        // An empty birthday leaves row 5 and mBirthdayLong as they were. Otherwise php2Java turns
        // the stored value into milliseconds, kept for presetting the picker, and the row shows it
        // as yyyy-MM-dd.
        if (!TextUtils.isEmpty(mCacheAccount.getBirthday())) {
            mBirthdayLong = TimerUtils.php2Java(mCacheAccount.getBirthday());
            mData.get(5).setText(TimerUtils.timestampFormat(mBirthdayLong, "yyyy-MM-dd"));
        }

        mData.get(6).setText(mCacheAccount.getSchoolName());

        if (userType.equals("2")) {
            mData.get(7).setText(mCacheAccount.getCompany());
            mData.get(8).setText(mCacheAccount.getJob());
        } else {
            // For students the grade text comes from AppStatusManager, not from the cached
            // account, while presentData compares it with getGradeName.
            mData.get(7).setText(AppStatusManager.getInstance().getGradeName());
            mData.get(8).setText(mCacheAccount.getMajor());
        }

        // Part-time and project rows start empty; only their list screens fill them, through
        // onActivityResult.
        mData.get(9).setText("");
        mData.get(10).setText("");
        mData.get(11).setText(mCacheAccount.getEvaluation());

        mData.get(12).setText(mCacheAccount.getQq());
        mData.get(13).setText(mCacheAccount.getWeixin());
        mData.get(14).setText(mCacheAccount.getPhone());
        mData.get(15).setText(mCacheAccount.getEmail());

        isChanged = false;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        if (mEditDataAdapter != null) {
            mEditDataAdapter.notifyDataSetChanged();
        }
        if (mEditDataHeader != null) {
            mEditDataHeader.notifyDataSetChanged();
        }
    }


    private ListItemDialog.OnDialogItemClickListener getGenderItemListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String alerter, int position) {
                dialog.dismiss();
                // Positions other than 0 and 1 leave the row as it was.
                if (position == 0) {
                    mData.get(4).text = getString(R.string.xs_male);
                } else if (position == 1) {
                    mData.get(4).text = getString(R.string.xs_female);
                }
                mEditDataAdapter.notifyDataSetChanged();
            }
        };
    }


    public DatePickerDialog.OnDateSelectorListener getBirthdayListener() {
        return new DatePickerDialog.OnDateSelectorListener() {
            @Override
            public void onDateSelected(Date date) {
                // Keeps the Date for presentData and its milliseconds so the next picker opens at
                // this date.
                mBirthdayDate = date;
                mBirthdayLong = mBirthdayDate.getTime();
                mData.get(5).setText(TimerUtils.timestampFormat(mBirthdayLong, "yyyy-MM-dd"));
                mEditDataAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mEditDataHeader.onActivityResult(requestCode, resultCode, data);

        // Each request code pairs with the code set when that screen was opened. For the text
        // editor, its state is the row index sent from onItemClick, so the text returns to the same row.
        if (requestCode == EditTextFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {

            int position = data.getIntExtra(UIHelper.UI_EDIT_TEXT_STATE, 0);
            String content = data.getStringExtra(UIHelper.UI_EDIT_TEXT);

            mData.get(position).text = content;

        } else if (requestCode == SchoolFragment.REQUEST_CODE && resultCode == SchoolFragment.RESULT_OK && data != null) {

            // The school picker returns a school and a city. The city id goes into the cached
            // account at once, while the school id and name are only written by presentData when
            // the row text differs.
            mSchool = data.getParcelableExtra("school");
            City mCurrentCity = data.getParcelableExtra("city");
            if (mSchool != null) {
                mCacheAccount.setCityId(mCurrentCity.getId());
                mData.get(6).text = mSchool.getName();
            }

        } else if (requestCode == GradeFragment.REQUEST_CODE && resultCode == GradeFragment.RESULT_OK && data != null) {
            // Only row 7's text changes here; the grade id and name stay in mGrade until
            // presentData writes them.
            mGrade = data.getParcelableExtra("grade");
            if (mGrade != null) {
                mData.get(7).text = mGrade.getName();
            }
        } else if (requestCode == PartTimeListFragment.REQUEST_CODE && resultCode == PartTimeListFragment.RESULT_OK && data != null) {
            // These screens return one content string that replaces the whole row text.
            String content = data.getStringExtra("content");
            mData.get(9).text = content;
        } else if (requestCode == ProjectListFragment.REQUEST_CODE && resultCode == ProjectListFragment.RESULT_OK && data != null) {
            String content = data.getStringExtra("content");
            mData.get(10).text = content;

        }
        mEditDataAdapter.notifyDataSetChanged();

    }

    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                // Indices follow the addAction order. 0 (don't save) leaves without saving. 1
                // (save) starts the same save as the title bar action.
                switch (which) {
                    case 0:
                        // Uses the base back handling directly, so the prompt is not shown again.
                        superOnGoBack();
                        break;
                    case 1:
                        presentData();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
    }

    /**
     * Only the save item added in onCreateTitleBarMenu, with id android.R.id.button1, starts a
     * save.
     */
    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            presentData();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup holder) {
        super.onCreateTitleBarMenu(titleBar, holder);
        titleBar.add(R.string.xs_save, android.R.id.button1);
    }

    /**
     * Checks the rows against mCacheAccount in index order and writes each changed value into it.
     * A failed check returns at once with a toast, and the values of earlier rows stay written in
     * mCacheAccount. When anything changed, new header photos are uploaded first if there are any,
     * and the profile is saved afterwards.
     */
    private void presentData() {
        isChanged = mEditDataHeader.isUpdataPhoto();

        String nickname = mData.get(1).text;
        // An empty nickname always stops the save, even when it is unchanged.
        if (TextUtils.isEmpty(nickname)) {
            MaterialToast.makeText(getContext(), R.string.xs_edit_data_nicename_failed).show();
            return;
        }
        if (!nickname.equals(mCacheAccount.getNickname())) {
            isChanged = true;
            mCacheAccount.setNickname(nickname);
        }

        String sign = mData.get(2).text;
        if (!sign.equals(mCacheAccount.getSignature())) {
            isChanged = true;
            mCacheAccount.setSignature(sign);
        }
        String name = mData.get(3).text;
        if (!name.equals(mCacheAccount.getName())) {
            isChanged = true;
            mCacheAccount.setName(name);
        }


        String sex = mData.get(4).text;
        // The baseline uses the same mapping as displayData, so an untouched gender compares
        // equal. A new text of male stores 1; anything else stores 2.
        String cacheSex = (mCacheAccount.getSex() == 1) ? getString(R.string.xs_male) : getString(R.string.xs_female);
        if (!sex.equals(cacheSex)) {
            isChanged = true;
            int sex_int = sex.equals(getString(R.string.xs_male)) ? 1 : 2;
            mCacheAccount.setSex(sex_int);
        }


        //Birthday
        String birthday = mData.get(5).text;
        // Formatted the same way as the row, so an unchanged birthday compares equal.
        String cacheBirthday = TimerUtils.timestampFormat(
                TimerUtils.php2Java(mCacheAccount.getBirthday()), "yyyy-MM-dd");

        // Apart from the loaded value, row 5 is only set by the picker, which also sets
        // mBirthdayDate; its milliseconds go through java2Php into the account.
        if (!birthday.equals(cacheBirthday)) {
            isChanged = true;
            mCacheAccount.setBirthday(String.valueOf(TimerUtils.java2Php(mBirthdayDate.getTime())));
        }


        // Apart from the loaded value, row 6 is only set by the school picker, which also sets
        // mSchool, so the new id and name are taken from it.
        String school = mData.get(6).text;
        if (!school.equals(mCacheAccount.getSchoolName())) {
            isChanged = true;
            mCacheAccount.setSchoolId(mSchool.getId());
            mCacheAccount.setSchoolName(mSchool.getName());
        }


        // Row 7 is compared as plain company text for identity 2 and as a grade otherwise; row 8
        // below likewise as job or major.
        if (userType.equals("2")) {
            String company = mData.get(7).text;
            if (!company.equals(mCacheAccount.getCompany())) {
                isChanged = true;
                mCacheAccount.setCompany(company);
            }
        } else {
            String grade = mData.get(7).text;
            // The grade only changes when the grade picker returned one, since the id and name come
            // from mGrade.
            if (mGrade != null && !grade.equals(mCacheAccount.getGradeName())) {
                isChanged = true;
                mCacheAccount.setGradeId(String.valueOf(mGrade.getId()));
                mCacheAccount.setGradeName(mGrade.getName());
            }
        }


        if (userType.equals("2")) {
            String job = mData.get(8).text;
            if (!job.equals(mCacheAccount.getJob())) {
                isChanged = true;
                mCacheAccount.setJob(job);
            }
        } else {
            String major = mData.get(8).text;
            if (!major.equals(mCacheAccount.getMajor())) {
                isChanged = true;
                mCacheAccount.setMajor(major);
            }
        }

        String evaluation = mData.get(11).text;
        if (!evaluation.equals(mCacheAccount.getEvaluation())) {
            isChanged = true;
            mCacheAccount.setEvaluation(evaluation);
        }

        // Contact rows are checked only when they differ from the cached value, so a stored value
        // that fails its check is never rejected. QQ is checked with matcherNumber and the bounds
        // 5 and 20.
        String qq = mData.get(12).text;
        if (!qq.equals(mCacheAccount.getQq())) {
            if (!RegexUtils.matcherNumber(qq, 5, 20)) {
                MaterialToast.makeText(getContext(), R.string.xs_qq_error).show();
                return;
            }
            isChanged = true;
            mCacheAccount.setQq(qq);
        }

        String weixin = mData.get(13).text;
        if (!weixin.equals(mCacheAccount.getWeixin())) {
            if (!RegexUtils.matcherNoChina(weixin)) {
                MaterialToast.makeText(getContext(), R.string.xs_weChat_error).show();
                return;
            }
            isChanged = true;
            mCacheAccount.setWeixin(weixin);
        }

        String phone = mData.get(14).text;
        if (!phone.equals(mCacheAccount.getPhone())) {
            if (!RegexUtils.matcherPhone(phone)) {
                MaterialToast.makeText(getContext(), R.string.xs_phone_error).show();
                return;
            }
            isChanged = true;
            mCacheAccount.setPhone(phone);
        }


        String email = mData.get(15).text;
        if (!email.equals(mCacheAccount.getEmail())) {
            if (!RegexUtils.matcherEmail(email)) {
                MaterialToast.makeText(getContext(), R.string.xs_email_error).show();
                return;
            }
            isChanged = true;
            mCacheAccount.setEmail(email);
        }

        // Nothing changed: a toast shows and the screen stays open.
        if (!isChanged) {
            MaterialToast.makeText(getActivity(), R.string.xs_text_ok).show();
        } else {
            // Each new header photo is keyed by its slot index as text, for example slot 2 becomes
            // key "2", and the upload callback parses these keys back to find the slot. Every file
            // is sent as image/jpg.
            List<EditDataHeader.Photos> list = mEditDataHeader.getUploadPhotos();
            Map<String, TypedFile> photos = new Hashtable<>();
            for (int i = 0; i < list.size(); i++) {
                EditDataHeader.Photos photo = list.get(i);

                File file = new File(photo.url);
                TypedFile mPortrait = new TypedFile("image/jpg", file);
                photos.put("" + photo.index, mPortrait);
            }

            // Without new photos the profile is sent directly; otherwise saveUserInfo runs from
            // the upload callback once the returned URLs are in place.
            if (photos.size() == 0) {
                saveUserInfo();
            } else {
                OverallApi.uploadPhotos(photos, getUploadPhotosSubscriber());
            }

        }
    }


    /**
     * Copies the cached account into a request and sends it with mSchool and the album. The album
     * comes from the header's photo list, which the upload callback has already filled with server
     * URLs when this runs after an upload.
     */
    public void saveUserInfo() {
        List<String> album = mEditDataHeader.getDragsAdapter().getPathPhotos(mEditDataHeader.getEditPhotoResponse());

        UserInfoResponse response = new UserInfoResponse();

        response.phone = mCacheAccount.getPhone();
        response.nickname = mCacheAccount.getNickname();
        response.sex = mCacheAccount.getSex();
        response.school = mCacheAccount.getSchoolId();

        response.school_name = mCacheAccount.getSchoolName();
        response.name = mCacheAccount.getName();
        response.major = mCacheAccount.getMajor();
        response.company = mCacheAccount.getCompany();
        response.job = mCacheAccount.getJob();

        response.grade = mCacheAccount.getGradeId();
        response.birthday = mCacheAccount.getBirthday();
        response.qq = mCacheAccount.getQq();
        response.email = mCacheAccount.getEmail();

        response.job = mCacheAccount.getJob();
        response.sign = mCacheAccount.getSignature();
        response.weixin = mCacheAccount.getWeixin();
        response.evaluation = mCacheAccount.getEvaluation();
        response.album = album;

        // The album is also sent as one string joined by StringUtils.arrayString.
        String uploads = StringUtils.arrayString(album);
        UserDataApi.saveUserInfo(response, mSchool, uploads, getSaveUserInfoSubscriber());
    }


    /**
     * Shows loading on start. On success each returned key and URL replaces the matching photo
     * slot before the profile is saved; on failure a toast shows and nothing is saved.
     */
    public RetrofitCallback<UploadPhotosResponse> getUploadPhotosSubscriber() {
        return new RetrofitCallback<UploadPhotosResponse>() {
            @Override
            protected void onSuccess(UploadPhotosResponse response) throws Exception {
                hideLoading();

                for (int i = 0; i < response.mPhotosInfo.size(); i++) {
                    UploadPhotosResponse.PhotosInfo mInfos = response.mPhotosInfo.get(i);
                    // The key is the slot index sent by presentData, so "2" puts this URL at index
                    // 2 of the header's photo list.
                    int index = Integer.parseInt(mInfos.key);
                    DragsPhoto dragsPhotos = new DragsPhoto(mInfos.url, mInfos.url);
                    mEditDataHeader.getEditPhotoResponse().set(index, dragsPhotos);
                }

                saveUserInfo();

            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onFailure(RetrofitError error) {
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                hideLoading();
            }
        };
    }

    /**
     * Status 1 counts as saved: the result is set, isChanged cleared and the cached login account
     * refreshed. Any other status reloads the login account by user id and stores it through
     * getUserDataInfoCallback. Both paths then leave without the prompt, while a network failure
     * keeps the screen open.
     */
    public RetrofitCallback<ResultResponse> getSaveUserInfoSubscriber() {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onSuccess(ResultResponse resultResponse) throws Exception {
                if (resultResponse.status == 1) {
                    isChanged = false;
                    setResult(RESULT_OK);
                    UserApiV1.getLoginAccountInfoCache();// the cached account the newer screens show
                    MaterialToast.makeText(getContext(), R.string.xs_edit_save_ok).show();
                } else {
                    UserApiV1.getLoginAccountInfo(AppStatusManager.getInstance().getUserId(), getUserDataInfoCallback());
                    MaterialToast.makeText(getContext(), R.string.xs_edit_save_error).show();
                }
                hideLoading();
                superOnGoBack();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onFailure(RetrofitError error) {
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                hideLoading();
            }
        };
    }

    /**
     * Stores the reloaded account, both the login fields and the album, in AppStatusManager.
     */
    private RetrofitCallback<UserInfoResponse> getUserDataInfoCallback() {
        return new RetrofitCallback<UserInfoResponse>() {
            @Override
            protected void onSuccess(UserInfoResponse response) throws Exception {
                AppStatusManager.getInstance().updataLoginData(response);
                AppStatusManager.getInstance().updataAlbumData(response);
            }
        };
    }


    /**
     * Tells whether any text row differs from the login account held by AppStatusManager, not from
     * mCacheAccount. Rows 0, 9 and 10 are not compared. Gender is compared with fixed literals
     * chosen by sex == 1 rather than the xs_male and xs_female strings used elsewhere.
     */
    public boolean isUpdataText() {
        Account account = AppStatusManager.getInstance().getLoginAccount();
        if (!mData.get(1).text.equals(account.getNickname()) ||
                !mData.get(2).text.equals(account.getSignature()) ||
                !mData.get(3).text.equals(account.getName()) ||
                !mData.get(4).text.equals(account.getSex() == 1 ? "男" : "女") ||

                //Birthday
                !mData.get(5).text.equals(
                        TimerUtils.timestampFormat(
                                TimerUtils.php2Java(account.getBirthday()), "yyyy-MM-dd")) ||

                //School
                !mData.get(6).text.equals(account.getSchoolName()) ||

                //Grade or company
                !mData.get(7).text.equals(userType.equals("2") ? account.getCompany() : AppStatusManager.getInstance().getGradeName()) ||

                !mData.get(8).text.equals(userType.equals("2") ? account.getJob() : account.getMajor()) ||
                !mData.get(11).text.equals(account.getEvaluation()) ||
                !mData.get(12).text.equals(account.getQq()) ||
                !mData.get(13).text.equals(account.getWeixin()) ||
                !mData.get(14).text.equals(account.getPhone()) ||
                !mData.get(15).text.equals(account.getEmail())
                ) {
            return true;
        }
        return false;
    }

    @Override
    protected void onGoBack() {
        // Photo changes in the header count too; either kind of change shows the save prompt
        // instead of leaving.
        isChanged = mEditDataHeader.isUpdataPhoto();
        boolean isUpdata = isUpdataText();
        if (!isChanged && !isUpdata) {
            super.onGoBack();
        } else {
            mSaveStatusDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onGoBack so the unsaved-changes prompt can appear, and it
        // returns true like other keys, so the screen stays open while it asks.
        boolean isPass = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
        }
        return isPass;
    }

    /**
     * Lets the listeners and callbacks leave through the base handling, skipping the
     * unsaved-changes check in onGoBack.
     */
    private void superOnGoBack() {
        super.onGoBack();
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_edit_data;
    }

    /**
     * Picks an editor by row index: row 0 does nothing, 4 opens the gender dialog, 5 the date
     * picker, 6, 9 and 10 their list screens, row 7 the grade screen for users other than "2", and
     * the rest the shared text editor.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list header takes the first row
        position = position - 1;
        switch (position) {
            case 0:

                break;
            case 4:
                mGenderDialog.show();
                break;
            case 5:
                // Opens the picker at the shown birthday, or at its default when none is known
                // (0).
                if (mBirthdayLong != 0) {
                    mDatePickerDialog.setDate(mBirthdayLong);
                } else {
                    mDatePickerDialog.setDefault();
                }
                mDatePickerDialog.show();
                break;
            case 6:
                FragmentParameter schoolFragmentParameter = new FragmentParameter(SchoolFragment.class);
                schoolFragmentParameter.setRequestCode(SchoolFragment.REQUEST_CODE);
                jumpFragment(schoolFragmentParameter);
                break;

            case 9:
                FragmentParameter partTimeParameter = new FragmentParameter(PartTimeListFragment.class);
                partTimeParameter.setRequestCode(PartTimeListFragment.REQUEST_CODE);
                jumpFragment(partTimeParameter);
                break;
            case 10:
                FragmentParameter projectParameter = new FragmentParameter(ProjectListFragment.class);
                projectParameter.setRequestCode(ProjectListFragment.REQUEST_CODE);
                jumpFragment(projectParameter);
                break;

            default:
                // Students pick a grade; other users edit the company as text
                if (!userType.equals("2") && position == 7) {
                    FragmentParameter gradeFragmentParameter = new FragmentParameter(GradeFragment.class);
                    gradeFragmentParameter.setRequestCode(GradeFragment.REQUEST_CODE);
                    jumpFragment(gradeFragmentParameter);
                    break;
                }

                // Length limit and minimum lines for the text editor depend on the row; for
                // example row 11 allows 200 characters over 10 lines.
                int input_type = 0, mTotalCount, min_line = 1;

                switch (position) {
                    case 1:
                        mTotalCount = 10;
                        break;
                    case 2:
                        mTotalCount = 20;
                        break;
                    case 3:
                        mTotalCount = 10;
                        break;
                    case 7:
                        mTotalCount = 25;
                        break;
                    case 8:
                        mTotalCount = 50;
                        min_line = 6;
                        break;
                    case 11:
                        mTotalCount = 200;
                        min_line = 10;
                        break;
                    case 12:
                        mTotalCount = 20;
                        break;
                    case 13:
                        mTotalCount = 20;
                        break;
                    case 14:
                        mTotalCount = 20;
                        break;
                    case 15:
                        mTotalCount = 30;
                        break;
                    default:
                        mTotalCount = 100;
                        break;
                }

                EditTextModel editTextModel = new EditTextModel();
                editTextModel.setTitle(getString(mData.get(position).name));
                editTextModel.setMaxCount(mTotalCount);
                editTextModel.setLineCount(min_line);
                // Rows that still hold null text open with an empty string.
                editTextModel.setText(TextUtils.isEmpty(mData.get(position).text) ? "" : mData.get(position).text);
                editTextModel.setState(position);
                UIHelper.showEditTextFragment(this, editTextModel);

                break;
        }
    }


}
