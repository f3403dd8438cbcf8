/*
 * Builds the editable rows of an online enrollment form and turns them into request parameters.
 * displayFixed creates one Enroll row per server field and onLoadData fills the rows from the
 * cached account, so displayFixed has to run first for any row to be filled. Tapping a row opens a
 * gender dialog, a date picker, a list or search fragment, or a text editor. Their results come
 * back through the dialog listeners and onActivityResult, and setViewHodeText writes each into a
 * row by key or index and refreshes the adapter. isCheckEnroll validates the rows before
 * setEnrollContent copies them into parameters; mBirthdayLong, mSchool and mCacheAccount supply
 * the values sent for birthday and school.
 */
package com.torvefen.xiaodaow.helper.header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.EnrollHeaderAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.OnLineActivityResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.Enroll;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.fragment.PartTimeListFragment;
import com.torvefen.xiaodaow.ui.fragment.ProjectListFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineEnrollFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchSchoolFragment;
import com.torvefen.xiaodaow.ui.widget.DatePickerDialog;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * OnLineEnroll 的信息填写
 */
public class OnLineEnrollHeader extends BaseHeader {

    /**
     * Built over the same mData list, so row changes show once notifyDataSetChanged is called.
     */
    private EnrollHeaderAdapter mEnrollAdapter;
    /**
     * Account snapshot taken in onLoadData; setEnrollContent falls back to its birthday and school
     * when the user picked no new ones.
     */
    private UserInfoResponse mCacheAccount;
    private DatePickerDialog mBirthdayDialog;    //日期控件
    private LinearView mLinearView;                   //自定义Header
    private School mSchool;                           //学校信息
    /**
     * Form rows in server order; the row position i is passed into each Enroll when it is created,
     * and the edit result's state is later used as an index into this list.
     */
    private List<Enroll> mData;                       //保存第一部分console信息
    private Date mBirthdayDate;
    /**
     * Row keys matched against Enroll.key; setEnrollContent also uses them as parameter names.
     */
    public static final String PRACTICE = "practice";
    public static final String EXPERIENCE = "experience";
    public static final String EVALUATION = "evaluation";
    public static final String WEIXIN = "weixin";
    public static final String QQ = "qq";
    public static final String EMAIL = "email";
    public static final String MAJOR = "major";
    public static final String PHONE = "phone";
    public static final String SCHOOLS = "schools";
    public static final String SEX = "sex";
    public static final String NAME = "name";
    public static final String BIRTHDAY = "birthday";
    /**
     * Birthday in milliseconds, taken from the account or the date picker; 0 means none, which
     * makes setEnrollContent send the account's stored value and the picker open on its default.
     */
    private long mBirthdayLong;
    private ListItemDialog mGenderDialog;
    private OnLineEnrollFragment fragment;

    /**
     * Keeps the typed fragment because the text editor is launched from it; the plain Fragment
     * constructor leaves it null.
     */
    public OnLineEnrollHeader(@NonNull OnLineEnrollFragment context) {
        this((Fragment) context);
        this.fragment = context;
    }

    public OnLineEnrollHeader(@NonNull Fragment context) {
        super(context);
        mData = new ArrayList<>();
        // Row taps are routed to getOnItemClickListener, which picks the editor for each key.
        mEnrollAdapter = new EnrollHeaderAdapter(getContext(), mData, R.layout.fragment_enroll_fixed, getOnItemClickListener());
        // Dialogs are created here because displayEnroll sets the birthday dialog's date during
        // onLoadData.
        initializeDialog();
    }

    public void initializeDialog() {
        mGenderDialog = new ListItemDialog(getContext());
        // Action order defines the indexes the listener maps: 0 for male, 1 for female.
        mGenderDialog.addAction(new int[]{R.string.xs_male, R.string.xs_female});
        mGenderDialog.setOnDialogItemClickListener(getGenderItemClickListener());
        //生日的Dialog
        mBirthdayDialog = DatePickerDialog.newInstance(getContext(), getDateSetListener());
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        //信息填写第一部分- listView
        mLinearView = mViewHolder.getView(R.id.xi_online_listview);
        mLinearView.setFocusable(true);
        // The form rows are laid out by mLinearView through the shared adapter.
        mLinearView.setAdapter(mEnrollAdapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onLoadData() {
        // The account is re-read on every load, and the matching rows are overwritten with its
        // values.
        mCacheAccount = AccountManager.getInstance().getUserInfo();
        displayEnroll(mCacheAccount);
        notifyDataSetChanged();
    }

    public void displayFixed(List<OnLineActivityResponse.Fixed> fixedData) {
        // Null or empty input leaves the rows unchanged; calling it again appends another set of
        // rows.
        if (fixedData == null || fixedData.size() == 0)
            return;
        for (int i = 0; i < fixedData.size(); i++) {
            OnLineActivityResponse.Fixed fixed = fixedData.get(i);
            // Text starts null, so isCheckEnroll rejects the row until displayEnroll or the user
            // fills it.
            Enroll enroll = new Enroll(fixed.name, fixed.label, null, i);
            mData.add(enroll);
        }
    }

    private void displayEnroll(UserInfoResponse account) {
        for (int i = 0; i < mData.size(); i++) {
            Enroll enroll = mData.get(i);
            if (enroll.key.equals(NAME)) {
                enroll.text = account.name;
            } else if (enroll.key.equals(SEX)) {
                // A sex value of 1 maps to the male label; every other value, 0 included, maps to
                // the female label.
                enroll.text = account.sex == 1 ? "男" : "女";
            } else if (enroll.key.equals(SCHOOLS)) {
                enroll.text = account.school_name;
            } else if (enroll.key.equals(PHONE)) {
                enroll.text = account.phone;
            } else if (enroll.key.equals(MAJOR)) {
                enroll.text = account.major;
            } else if (enroll.key.equals(BIRTHDAY)) {
                // Converted by TimerUtils.php2Java into milliseconds, the unit the date picker and
                // java2Php in setEnrollContent work with.
                mBirthdayLong = TimerUtils.php2Java(account.getBirthday());
                mBirthdayDialog.setDate(mBirthdayLong);
                enroll.text = account.getBirthdayText();
            } else if (enroll.key.equals(EMAIL)) {
                enroll.text = account.email;
            } else if (enroll.key.equals(QQ)) {
                enroll.text = account.qq;
            } else if (enroll.key.equals(WEIXIN)) {
                enroll.text = account.weixin;
            } else if (enroll.key.equals(EVALUATION)) {
                enroll.text = account.evaluation;
            }

        }
    }

    private ListItemDialog.OnDialogItemClickListener getGenderItemClickListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String str, int index) {
                // Any other index changes no row, but the dialog is still dismissed.
                if (index == 0) {
                    setViewHodeText(SEX, getString(R.string.xs_male));
                } else if (index == 1) {
                    setViewHodeText(SEX, getString(R.string.xs_female));
                }
                dialog.dismiss();   //消失dialog
            }
        };
    }

    private DatePickerDialog.OnDateSelectorListener getDateSetListener() {
        return new DatePickerDialog.OnDateSelectorListener() {
            @Override
            public void onDateSelected(Date date) {
                mBirthdayDate = date;
                // Stored in milliseconds, and the row shows the date as yyyy-MM-dd.
                mBirthdayLong = mBirthdayDate.getTime();
                setViewHodeText(BIRTHDAY, TimerUtils.timestampFormat(mBirthdayLong, "yyyy-MM-dd"));
            }
        };
    }

    private EnrollHeaderAdapter.OnClickListen getOnItemClickListener() {
        return new EnrollHeaderAdapter.OnClickListen() {
            @Override
            public void onItemClick(IViewHolder viewHolder, Enroll enroll, int position) {
                // mMaxCount caps the characters and mMaxLines the lines of the text editor; a key
                // not listed below falls through with 0 and 1.
                int mMaxCount = 0;
                int mMaxLines = 1;
                if (enroll.key.equals(NAME)) {
                    mMaxCount = 10;
                } else if (enroll.key.equals(PHONE)) {
                    mMaxCount = 11;
                } else if (enroll.key.equals(MAJOR)) {
                    mMaxCount = 20;
                } else if (enroll.key.equals(BIRTHDAY)) {
                    // Opens on the known birthday when there is one, otherwise on the picker's
                    // default date.
                    if (mBirthdayLong != 0) {
                        mBirthdayDialog.setDate(mBirthdayLong);
                    } else {
                        mBirthdayDialog.setDefault();
                    }
                    mBirthdayDialog.show();
                    return;
                } else if (enroll.key.equals(EMAIL)) {
                    mMaxCount = 20;
                } else if (enroll.key.equals(QQ)) {
                    mMaxCount = 20;
                } else if (enroll.key.equals(WEIXIN)) {
                    mMaxCount = 20;
                } else if (enroll.key.equals(EVALUATION)) {
                    mMaxCount = 200;
                    mMaxLines = 8;
                } else if (enroll.key.equals(SEX)) {
                    mGenderDialog.show();
                    return;
                } else if (enroll.key.equals(SCHOOLS)) {
                    // School, experience and practice open their own screens with request codes;
                    // their results are handled in onActivityResult.
                    FragmentParameter parameter = new FragmentParameter(SearchSchoolFragment.class);
                    parameter.setRequestCode(SearchSchoolFragment.REQUEST_CODE);
                    jumpFragment(parameter);
                    return;
                } else if (enroll.key.equals(EXPERIENCE)) {
                    FragmentParameter parameter = new FragmentParameter(ProjectListFragment.class);
                    parameter.setRequestCode(ProjectListFragment.REQUEST_CODE);
                    jumpFragment(parameter);
                    return;
                } else if (enroll.key.equals(PRACTICE)) {
                    FragmentParameter parameter = new FragmentParameter(PartTimeListFragment.class);
                    parameter.setRequestCode(PartTimeListFragment.REQUEST_CODE);
                    jumpFragment(parameter);
                    return;
                }
                // The row's state goes to the editor and comes back in the result, which is how
                // onActivityResult knows which row to update.
                EditTextModel editTextModel = new EditTextModel();
                editTextModel.setState(enroll.state);
                editTextModel.setTitle(enroll.label);
                editTextModel.setText(enroll.text);
                editTextModel.setLineCount(mMaxLines);
                editTextModel.setMaxCount(mMaxCount);
                UIHelper.showEditTextFragment(fragment, editTextModel);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EditTextFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The state is used directly as an index into mData; a result without it updates row
            // 0.
            int state = data.getIntExtra("ui.edit.text.state", 0);
            String text = data.getStringExtra("ui.edit.text");
            setViewHodeText(state, text);
        } else if (requestCode == SearchSchoolFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            mSchool = data.getParcelableExtra("school");
            // A missing school in the result leaves the row and mSchool's previous use unchanged.
            if (mSchool != null)
                setViewHodeText(SCHOOLS, mSchool.getName());
        } else if (requestCode == PartTimeListFragment.REQUEST_CODE && resultCode == PartTimeListFragment.RESULT_OK && data != null) {
            // Practice and experience results are checked against their own fragments' RESULT_OK
            // constants.
            setViewHodeText(PRACTICE, data.getStringExtra("content"));
        } else if (requestCode == ProjectListFragment.REQUEST_CODE && resultCode == ProjectListFragment.RESULT_OK && data != null) {
            setViewHodeText(EXPERIENCE, data.getStringExtra("content"));
        }


    }

    public void setViewHodeText(String key, String text) {
        // An unknown key resolves to index 0, so the first row is overwritten; an empty mData
        // throws.
        Enroll enroll = mData.get(getEnrollIndex(key));
        enroll.setText(text);
        notifyDataSetChanged();
    }

    public void setViewHodeText(int index, String text) {
        Enroll enroll = mData.get(index);
        enroll.setText(text);
        notifyDataSetChanged();
    }

    public int getEnrollIndex(String key) {
        for (int i = 0; i < mData.size(); i++) {
            Enroll enroll = mData.get(i);
            if (enroll.key.equals(key)) {
                return i;
            }
        }
        // Returned when no row has the key, so callers cannot tell a miss from a match on row 0.
        return 0;
    }

    /**
     * Stops at the first failing row, shows a toast and returns false; experience and practice may
     * stay empty, and an empty form passes.
     */
    public boolean isCheckEnroll() {
        for (int i = 0; i < mData.size(); i++) {
            Enroll enroll = mData.get(i);
            if (!enroll.key.equals(EXPERIENCE) && !enroll.key.equals(PRACTICE)) {
                if (enroll.text == null || enroll.text.equals("")) {
                    MaterialToast.makeText(getActivity(), "您还有信息未填写").show();
                    return false;
                }
                if (enroll.key.equals(PHONE) && !RegexUtils.matcherPhone(enroll.text)) {
                    MaterialToast.makeText(getContext(), R.string.xs_phone_error).show();
                    return false;
                }
                if (enroll.key.equals(EMAIL) && !RegexUtils.matcherEmail(enroll.text)) {
                    MaterialToast.makeText(getContext(), R.string.xs_email_error).show();
                    return false;
                }
                // QQ must pass RegexUtils.matcherNumber with bounds 5 and 20.
                if (enroll.key.equals(QQ) && !RegexUtils.matcherNumber(enroll.text, 5, 20)) {
                    MaterialToast.makeText(getContext(), R.string.xs_qq_error).show();
                    return false;
                }
                if (enroll.key.equals(WEIXIN) && !RegexUtils.matcherNoChina(enroll.text)) {
                    MaterialToast.makeText(getContext(), R.string.xs_weChat_error).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Puts each row's submission value into mParams, the rows keeping the text they show. For
     * example, sex "男" is sent as "1".
     */
    public void setEnrollContent(Map<String, String> mParams) {
        for (int i = 0; i < mData.size(); i++) {
            Enroll enroll = mData.get(i);
            String text = enroll.text;
            if (enroll.key.equals(SEX)) {
                // Any text other than the male label is sent as "2".
                text = enroll.text.equals("男") ? "1" : "2";
            }
            if (enroll.key.equals(BIRTHDAY)) {
                // Without a picked or loaded birthday, the account's stored birthday string is
                // sent as is.
                if (mBirthdayLong == 0) {
                    text = mCacheAccount.birthday;
                } else {
                    // A picked date is converted back with TimerUtils.java2Php before sending.
                    text = String.valueOf(TimerUtils.java2Php(mBirthdayLong));
                }
            }
            if (enroll.key.equals(SCHOOLS)) {
                // With no school picked in this form, the account's school id is sent.
                if (mSchool == null) {
                    text = String.valueOf(mCacheAccount.school);
                } else {
                    text = String.valueOf(mSchool.getId());
                }
            }
            // Every row is put under its key, replacing any existing entry in mParams.
            mParams.put(enroll.key, text);
        }
    }

    public void notifyDataSetChanged() {
        // Redraws the rows from mData after any row text changes.
        mEnrollAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates the header layout that contains the xi_online_listview looked up in onPrepare.
        return inflater.inflate(R.layout.fragment_online_enroll_header, container, attachToRoot);
    }
}
