/*
 * Lets the user edit their profile as a list of rows held in mData, shown through EditDataAdapter,
 * with an EditDataHeader that manages photos. Tapping a row opens one of several editors: a gender
 * dialog, a date picker, a school search that a server count must allow, list screens, or a text
 * editor. Results from those screens come back through onActivityResult and are written into
 * mData. Saving checks the rows against the cached account, uploads new photos first when there
 * are any, then saves the profile, fetches the fresh account, caches it and leaves. Leaving with
 * unsaved photo or text changes shows a prompt that either discards the changes or saves them.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.EditDataAdapter;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.api.UserDataApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.header.EditDataHeader;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.CountResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.model.entry.EditData;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.fragment.PartTimeListFragment;
import com.torvefen.xiaodaow.ui.fragment.ProjectListFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.search.SearchSchoolFragment;
import com.torvefen.xiaodaow.ui.widget.DatePickerDialog;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.NetLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

@Deprecated
public class EditDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = EditDataFragment.class.getSimpleName() + ":";

    @InjectView(R.id.xi_edit_data_listview)
    ListView mListView;

    private ListItemDialog mGenderDialog;
    private PromptDialog mSaveStatusDialog;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Request code and result code that this fragment defines for itself; RESULT_OK here is 1011,
     * not Activity.RESULT_OK.
     */
    public static final int REQUEST_CODE = 1010;
    public static final int RESULT_OK = 1011;

    /**
     * Account read from AccountManager in onLoadData; displayData and the save path dereference
     * it, so it must be set before either runs.
     */
    private UserInfoResponse mCacheAccount;

    private EditDataAdapter mEditDataAdapter;
    private EditDataHeader mEditDataHeader;
    /**
     * Row models indexed by the position the list reports minus one: index 4 holds gender, 5
     * birthday and 6 school, and the other indexes are written by onActivityResult.
     */
    private List<EditData> mData;

    /**
     * Reset to false on each display and recomputed from the header's photo state on submit and on
     * back.
     */
    private boolean isChanged = false;
    /**
     * Stays null until a school is returned from the search screen; it is passed as it stands to
     * both the change check and the save request.
     */
    private School mSchool;

    private int userType = AuthApi.IDENTIFY_CAMPUS;

    /**
     * Zero means no known birthday, and onItemClick then opens the picker on its default date;
     * otherwise this holds milliseconds from the account or from the picker.
     */
    private long mBirthdayLong;
    /**
     * Set only by the date picker, so the change check gets null when the user has not picked a
     * date.
     */
    private Date mBirthdayDate;


    @Override
    public int getContentView() {
        return R.layout.personal_edit_data;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // userType is read before dataInit because the adapter is built with it.
        userType = AccountManager.getInstance().getUserInfo().identity;
        setTitle(R.string.xs_edit_data);

        dataInit();
        initializeDialog();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Attaches the header and adapter to the list, which needs mListView to be injected and
        // dataInit to have built the adapter and header.
        setData();
        mEditDataHeader.setData();
    }

    private void dataInit() {
        mData = new ArrayList<>();
        mEditDataAdapter = new EditDataAdapter(getContext(), mData,R.layout.fragment_edit_data_item,userType);
        // isChanged is always false at this point.
        mEditDataHeader = new EditDataHeader(this, isChanged);
    }

    private void initializeDialog() {
        mGenderDialog = new ListItemDialog(getContext());
        // The order of the actions fixes the positions the gender listener sees: 0 is male and 1
        // is female.
        mGenderDialog.addAction(new String[]{getString(R.string.xs_male),getString(R.string.xs_female)});
        mGenderDialog.setOnDialogItemClickListener(getGenderItemListener());

        mDatePickerDialog = DatePickerDialog.newInstance(getContext(), getBirthdayListener());
        //初始化提示框
        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        mSaveStatusDialog.setContent(getString(R.string.xs_is_save));
        mSaveStatusDialog.addAction(getString(R.string.xs_save_no),getString(R.string.xs_save_ok));

    }

    private void setData() {
        mEditDataHeader.attachToParent(mListView);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mEditDataAdapter);
    }

    @Override
    public void onLoadData() {
        // The header loads its own data; the rows come from the locally cached account, not from
        // the network.
        mEditDataHeader.onLoadData();
        //从缓存获取
        mCacheAccount = AccountManager.getInstance().getUserInfo();
        displayData();
    }

    @Override
    public void onNetworkError(HttpException ex) {
        super.onNetworkError(ex);
    }


    private void displayData() {
        // An empty birthday leaves mBirthdayLong at its earlier value, which is 0 on first load; a
        // non-empty one is converted with TimerUtils.php2Java.
        if (!TextUtils.isEmpty(mCacheAccount.birthday)) {
            mBirthdayLong = TimerUtils.php2Java(mCacheAccount.getBirthday());
        }
        // Rebuilds mData from the account for this userType, then clears the change flag so a
        // fresh display counts as unchanged.
        EditDateHelper.convertAccountToList(mData, mCacheAccount,userType);
        isChanged = false;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Both are null-checked so the call does nothing for any part that has not been built.
        if (mEditDataAdapter != null) {
            mEditDataAdapter.notifyDataSetChanged();
        }
        if (mEditDataHeader != null) {
            mEditDataHeader.notifyDataSetChanged();
        }
    }

    private ListItemDialog.OnDialogItemClickListener getGenderItemListener(){
        return new ListItemDialog.OnDialogItemClickListener(){

            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String item, int position) {
                dialog.dismiss();
                // Any position other than 0 or 1 leaves the gender row as it is, but the adapter
                // is still refreshed.
                if (position == 0){
                    mData.get(4).text = getString(R.string.xs_male);
                }else if (position == 1){
                    mData.get(4).text = getString(R.string.xs_female);
                }

                mEditDataAdapter.notifyDataSetChanged();
            }
        };
    }

    public DatePickerDialog.OnDateSelectorListener getBirthdayListener(){
        return new DatePickerDialog.OnDateSelectorListener() {

            @Override
            public void onDateSelected(Date date) {
                // The Date is kept for the change check, and its millisecond value seeds the
                // picker the next time it opens.
                mBirthdayDate = date;
                mBirthdayLong = mBirthdayDate.getTime();
                // The birthday row shows the date as text in yyyy-MM-dd form.
                mData.get(5).setText(TimerUtils.timestampFormat(mBirthdayLong,"yyyy-MM-dd"));
                mEditDataAdapter.notifyDataSetChanged();
            }
        };
    }

    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener(){
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                switch (which){
                    // Action 0 is the first one added, "don't save": it leaves without saving.
                    // Action 1, "save", starts the same save as the title bar action.
                    case 0:
                        //退出不保存
                        superOnGoBack();
                        break;
                    case 1:
                        sumbitData();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();

            }
        };
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem selectedMenuItem) {
        super.onMenuClicked(titleBar, selectedMenuItem);
        // android.R.id.button1 is the id of the save item added in onCreateTitleBarMenu.
        if (selectedMenuItem.getId() == android.R.id.button1) {
            sumbitData();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_save, android.R.id.button1);
    }


    private void sumbitData() {
        // Starts from whether the header has photo changes; a check result of 1 adds text changes
        // on top of that.
        isChanged = mEditDataHeader.isUpdataPhoto();
        int curStatus = EditDateHelper.checkAccountModfiy(mData, mCacheAccount,userType,mSchool,mBirthdayDate);
        // A result of -1 stops the submit with nothing saved and no navigation.
        if (curStatus == -1) {
            return;
        }

        if (curStatus == 1) {
            isChanged = true;
        }

        if (!isChanged) {
            // With nothing changed this goes through the overridden onGoBack, which re-checks
            // photos and text before leaving, and the toast is shown either way.
            onGoBack();
            MaterialToast.makeText(getActivity(), R.string.xs_text_ok).show();
        } else {
            List<EditDataHeader.Photos> list = mEditDataHeader.getUploadPhotos();
            // Photos are uploaded first only when the header has new ones; otherwise the profile
            // is saved at once.
            if (list.size() == 0) {
                saveUserInfo();
            } else {
                startUploadImg(list);
            }
        }

    }

    private void startUploadImg(List<EditDataHeader.Photos> temp) {
        // Parallel lists: list[i] is the local path to upload and integ[i] is the album slot where
        // its uploaded URL goes back.
        final List<String> list = new ArrayList<>();
        final List<Integer> integ = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            EditDataHeader.Photos photo = temp.get(i);
            list.add(photo.url);
            integ.add(photo.index);
        }
        ImageUploadFactory.getInstance().startPostImage(list, new PostImageTask() {
            @Override
            protected void onStart() {
                showLockLoading();
            }

            @Override
            protected void onFailure(TaskException exception) {
                super.onFailure(exception);
                hideLockLoading();
                MaterialToast.makeText(getContext(), exception != null ? exception.getMessage() : "图片上传异常").show();
            }

            @Override
            protected void onSuccess(List<String> objects) throws Exception {
                hideLockLoading();
                // The i-th returned URL is matched to integ[i], so a result that is empty or of a
                // different length stops here without saving; the loading view has already been
                // hidden.
                if (ArrayUtils.isEmpty(objects) || integ.size() != objects.size()) {
                    return;
                }
                for (int i = 0; i < objects.size(); i++) {
                    String url = objects.get(i);
                    DragsPhoto dragsPhotos = new DragsPhoto(url, url);
                    // Replaces the photo at its original slot with the uploaded URL, used for both
                    // fields of the DragsPhoto; for example, paths for slots 2 and 5 come back as
                    // two URLs that go into slots 2 and 5.
                    mEditDataHeader.getEditPhotoResponse().set(integ.get(i), dragsPhotos);
                }
                saveUserInfo();
            }
        });
    }

    public void saveUserInfo() {
        // Collects the album paths from the header's photo list, now holding uploaded URLs, and
        // joins them into one string for the request.
        List<String> album = mEditDataHeader.getDragsAdapter().getPathPhotos(mEditDataHeader.getEditPhotoResponse());
        UserDataApi.saveUserInfo(mCacheAccount, mSchool, StringUtils.arrayString(album), getSaveUserInfoSubscriber());
    }

    private RetrofitStateCallback<ResultResponse> getSaveUserInfoSubscriber() {
        return new RetrofitStateCallback<ResultResponse>(this) {

            @Override
            public void onStart() {
                super.onStart();
                // The loading view shown here stays up through the account fetch that follows and
                // is hidden only by that fetch's callbacks or by this callback's failure.
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse file) {
                // 保存成功后获取最新的用户信息
                UserApiV1.getLoginAccountInfo(AccountManager.getInstance().getUserInfo().getId(), getAccountInfoSubscriber());
            }

            @Override
            public void onFailure(ResultResponse ex) {
                MaterialToast.makeText(getContext(), R.string.xs_edit_save_error).show();
                hideLoading();
            }

        };
    }

    public RetrofitStateCallback<UserInfoResponse> getAccountInfoSubscriber() {
        return new RetrofitStateCallback<UserInfoResponse>(this) {

            @Override
            public void onSuccess(UserInfoResponse account) {
                hideLoading();
                // Reports this fragment's own RESULT_OK (1011) to the caller.
                setResult(RESULT_OK);
                MaterialToast.makeText(getContext(), R.string.xs_edit_save_ok).show();
                // 保存用户信息
                try {
                    // A cache failure is only logged; the fragment still leaves as if the save had
                    // fully succeeded.
                    AccountManager.getInstance().saveUserInfo(account);
                } catch (CacheException ex) {
                    NetLog.error(EditDataFragment.class, "getLoginAccountInfo", ex.getMessage());
                }
                // 保存成功后跳转到原来页面

                superOnGoBack();
            }

            @Override
            protected void onFailure(ResultResponse ex) {
                hideLoading();
                MaterialToast.makeText(getContext(), R.string.xs_edit_save_error).show();
            }
        };
    }


    @Override
    protected void onGoBack() {
        // The prompt is shown if the header has new photos or EditDateHelper finds edited text
        // rows; otherwise the base back action runs at once.
        isChanged = mEditDataHeader.isUpdataPhoto();
        boolean isUpdata = EditDateHelper.isUpdataText(mData,userType);

        if (isChanged || isUpdata) {
            mSaveStatusDialog.show();
        } else {
            super.onGoBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through the change check; the method returns false for back and
        // true for every other key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            return false;
        } else {
            return true;
        }
    }

    private void superOnGoBack(){
        // Needed so the prompt's "don't save" action and the save callback can leave without going
        // back through the overridden onGoBack, which would show the prompt again.
        super.onGoBack();
    }

    /**
     * Used only for the delayed jump to the school search.
     */
    Handler mHandler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed school jump so it cannot run on a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void checkSchoolChoose() {
        // Disables the list so rows cannot be tapped again while the count request is running;
        // every branch that has an activity enables it again.
        mListView.setEnabled(false);
        UserApiV1.getModifySchoolActionCount(AccountManager.getInstance().getUserInfo().getId(), new RetrofitStateCallback<CountResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(CountResponse count) {
                // If the fragment no longer has an activity, nothing is done, and the loading view
                // and the disabled list are left as they are.
                if (getActivity() != null) {
                    hideLoading();
                    // A count above zero means the school may still be changed: the hint toast is
                    // shown, and 1500 ms later the list is enabled again and the school search
                    // opens.
                    if (count.count > 0) {
                        MaterialToast.makeText(getContext(), R.string.xs_update_school_hite).show();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListView.setEnabled(true);
                                jumpFragment(SearchSchoolFragment.REQUEST_CODE,SearchSchoolFragment.class);
                            }
                        }, 1500);
                    } else {
                        mListView.setEnabled(true);
                        MaterialToast.makeText(getContext(), R.string.xs_update_school_disable).show();
                    }
                }
            }

            @Override
            protected void onFailure(ResultResponse ex) {
                if (getActivity() != null) {
                    hideLoading();
                    mListView.setEnabled(true);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The header sees every result first, for its photo handling, before the row results below
        // are applied.
        mEditDataHeader.onActivityResult(requestCode, resultCode, data);
        // With null data no row is changed, but the adapter is still refreshed.
        if (data != null) {
            if (requestCode == EditTextFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // The text editor returns the row index that onItemClick stored with setState, and
                // the edited text is written back to that row; a missing index falls back to row
                // 0.
                int position = data.getIntExtra("ui.edit.text.state", 0);
                String text = data.getStringExtra("ui.edit.text");
                mData.get(position).text = text;
            }else if (requestCode == SearchSchoolFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                mSchool = data.getParcelableExtra("school");
                if (mSchool != null) {
                    // The school's city id is written into the cached account, so it is part of
                    // what saveUserInfo sends.
                    mCacheAccount.setCity(mSchool.getCity_id());
                    mData.get(6).text = mSchool.getName();
                }
            }else if (requestCode == EntranceSchoolFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK){
                String entranceTime = data.getStringExtra("entrance");
                // The entrance result is written to row 9.
                mData.get(9).text = entranceTime;
            }else if (requestCode == PartTimeListFragment.REQUEST_CODE && resultCode == PartTimeListFragment.RESULT_OK){
                String content = data.getStringExtra("content");
                mData.get(10).text = content;
            }else if (requestCode == ProjectListFragment.REQUEST_CODE && resultCode == ProjectListFragment.RESULT_OK){
                String content = data.getStringExtra("content");
                mData.get(11).text = content;
            }
        }
        mEditDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position minus one is used as the mData index, so a tap on list position 5
        // opens the gender dialog for mData index 4.
        switch (position - 1) {
            case 0: //头像

                break;
            case 4: //性别
                mGenderDialog.show();
                break;
            case 5: //生日
                // A birthday of 0 means none is known, so the picker opens on its default date
                // instead.
                if (mBirthdayLong != 0){
                    mDatePickerDialog.setDate(mBirthdayLong);
                }else {
                    mDatePickerDialog.setDefault();
                }
                mDatePickerDialog.show();
                break;
            case 6://学校
                checkSchoolChoose();
                break;
            case 8:
                jumpFragment(PartTimeListFragment.REQUEST_CODE,PartTimeListFragment.class);
                break;
            case 9:
                jumpFragment(ProjectListFragment.REQUEST_CODE,ProjectListFragment.class);
                break;
            default:
                // For any userType other than IDENTIFY_JOB, row 7 opens the entrance screen; its
                // current text is passed as an int, with empty text counting as 0, so non-empty
                // text must parse as an integer.
                if (userType != AuthApi.IDENTIFY_JOB && position - 1 == 7) {
                    int i = TextUtils.isEmpty(mData.get(7).text) ? 0 : Integer.parseInt(mData.get(7).text);
                    Bundle args = new Bundle();
                    args.putInt("entrance",i);
                    jumpFragment(EntranceSchoolFragment.REQUEST_CODE,EntranceSchoolFragment.class,args);
                    break;
                }
                EditTextModel editTextModel = null;
                int mTotalCount = 0;
                int mMaxLines = 1;
                // Picks the character limit and line count for the text editor: for example, list
                // position 3 gives index 2, a limit of 50 and 5 lines; index 11 gives 200 and 8
                // lines; an index not listed gets 100 and 1 line.
                switch (position - 1) {
                    case 1:
                        mTotalCount =  10;
                        break;
                    case 2:
                        mTotalCount = 50;
                        mMaxLines = 5;
                        break;
                    case 3:
                        mTotalCount =  10;
                        break;
                    case 7:
                        mTotalCount =  10;
                        break;
                    case 8:
                        mTotalCount = userType == AuthApi.IDENTIFY_JOB ? 8 :  50;
                        break;
                    case 11:
                        mTotalCount = 200;
                        mMaxLines = 8;
                        break;
                    case 12:
                        mTotalCount = 20;
                        break;
                    case 13:
                        mTotalCount = 20;
                        break;
                    case 16:
                        mTotalCount = 30;
                        break;
                    case 14:
                        mTotalCount = 20;
                        break;
                    default:
                        mTotalCount = 100;
                        break;
                }
                editTextModel = new EditTextModel();
                // The row index is stored as the state so that onActivityResult knows which row to
                // update.
                editTextModel.setState(position - 1);
                editTextModel.setLineCount(mMaxLines);
                editTextModel.setTitle(getString(mData.get(position - 1).name));
                // Null or empty row text is sent to the editor as an empty string.
                editTextModel.setText(TextUtils.isEmpty(mData.get(position - 1).text) ? "" : mData.get(position - 1).text);
                editTextModel.setMaxCount(mTotalCount);
                UIHelper.showEditTextFragment(this, editTextModel);
                break;
        }
    }
}
