/*
 * Shows the signed-in user's profile as a list of editable rows under an image header, collects
 * edits from dialogs and child screens, and saves them. onLoadData fetches the profile, and
 * onSuccess turns it into rows through getEditDataList. Each row's click handler opens a text
 * editor, the gender or birthday dialog, the school check, or another screen whose result comes
 * back through onActivityResult. Every edit goes through onRefreshEditText, which updates the row,
 * sets isChanged and copies all keyed row values into payerReg under the field names from
 * getEditDataKey. Saving first uploads any header images that are not yet URLs, then sends
 * payerReg, re-fetches the account and closes with RESULT_OK; leaving with pending edits asks
 * first through the save prompt.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.CountResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.newmodel.entry.EditDataModel;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.fragment.PartTimeListFragment;
import com.torvefen.xiaodaow.ui.fragment.ProjectListFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.personal.viewholder.EditDataHeaderViewHolder;
import com.torvefen.xiaodaow.ui.fragment.personal.viewholder.EditDataItemViewHolder;
import com.torvefen.xiaodaow.ui.fragment.search.SearchSchoolFragment;
import com.torvefen.xiaodaow.ui.widget.DatePickerDialog;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NetLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditDataFragment2 extends BaseFragment<UserInfoResponse> {

    @InjectView(R.id.xi_edit_data_listview)
    ListView mListView;

    private EditDataAdapter mEditDataAdapter;
    /**
     * Handed to the adapter at construction; after that, rows are replaced through the adapter's
     * clear and addData in onSuccess.
     */
    private List<EditDataModel> mListData;
    private ListItemDialog mGenderDialog;
    private DatePickerDialog mDatePickerDialog;
    private PromptDialog mSaveStatusDialog;
    private EditDataHeaderViewHolder mEditDataHeaderViewHolder;
    /**
     * Profile as last loaded; onGoBack compares its album with the header's current images to
     * detect image edits.
     */
    private UserInfoResponse mUserInfoResponse;
    private Date mBirthdayDate;
    /**
     * Birthday in the millisecond form the picker takes; 0 means no birthday is known, so the
     * picker opens at its default date.
     */
    private long mBirthdayLong;
    /**
     * Last school returned by the search screen; it is set only when the returned extra is
     * non-null.
     */
    private School mSchool;


    public static final int REQUEST_CODE = 1010;
    /**
     * Passed to setResult once both the save and the account re-fetch succeed.
     */
    public static final int RESULT_OK = 1011;
    /**
     * Request parameters for modifyPersonInfo, keyed by the field names from getEditDataKey plus
     * logo and album. It is never cleared, so values left from a failed save stay and are
     * overwritten on the next one.
     */
    private Map<String, String> payerReg = new HashMap<String, String>();
    /**
     * Set by any call to onRefreshEditText, even one that stores an unchanged value; onGoBack uses
     * it to decide whether to prompt before leaving.
     */
    private boolean isChanged = false;


    /**
     * Opens this fragment through CommonUtils.jumpFragment with an empty argument bundle; nothing
     * in this class reads arguments.
     */
    public static void lanuch(Context context) {
        Bundle bundle = new Bundle();
        FragmentParameter frgP = new FragmentParameter(EditDataFragment2.class, bundle);
        CommonUtils.jumpFragment(context, frgP);
    }

    @Override
    public int getContentView() {
        return R.layout.personal_edit_data;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_edit_data);
        mEditDataHeaderViewHolder = new EditDataHeaderViewHolder(getReuseActivity());
        mListData = new ArrayList<EditDataModel>();
        mEditDataAdapter = new EditDataAdapter(getContext(), mListData);
        mGenderDialog = new ListItemDialog(getContext());
        // The action order fixes the positions the gender listener reads: 0 is xs_male, sent as
        // "1", and 1 is xs_female, sent as "2".
        mGenderDialog.addAction(new String[]{
                getString(R.string.xs_male),
                getString(R.string.xs_female)
        });
        mGenderDialog.setOnDialogItemClickListener(getGenderItemListener());
        // The birthday listener is bound once here; each row click only resets the date before
        // showing this same dialog.
        mDatePickerDialog = DatePickerDialog.newInstance(getContext(), getBirthdayListener());
        // Prompt shown by onGoBack when there are unsaved edits; its listener maps the two actions
        // to leaving or saving.
        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        mSaveStatusDialog.setContent(getString(R.string.xs_is_save));
        mSaveStatusDialog.addAction(getString(R.string.xs_save_no), getString(R.string.xs_save_ok));
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // The header is added before setAdapter because ListView on older Android versions rejects
        // headers added after an adapter is set. The same holder later supplies the images to
        // upload.
        mListView.addHeaderView(mEditDataHeaderViewHolder.inflate(getContext(), null, false));
        mListView.setAdapter(mEditDataAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void onLoadData() {
        // Fetches the current user's profile with the base class callback; the rows are built from
        // the response in onSuccess.
        UserApiV1.getUserInfo(getCallback());
    }


    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);

        // button1 is the id given to the save item in onCreateTitleBarMenu. Saving always starts
        // with the image upload step, which goes straight to saveUserInfo when no header image is
        // local.
        if (menuItem.getId() == android.R.id.button1) {
            startUploadImg();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup titleBarContain) {
        super.onCreateTitleBarMenu(titleBar, titleBarContain);

        titleBar.add(R.string.xs_save, android.R.id.button1);
    }


    @Override
    public void onSuccess(UserInfoResponse data) throws Exception {
        super.onSuccess(data);

        // Kept for onGoBack's album comparison. Clearing before addData replaces the rows rather
        // than appending a second set when the profile is reloaded.
        mUserInfoResponse = data;
        mEditDataAdapter.clear();
        mEditDataAdapter.addData(getEditDataList(data));

        mEditDataHeaderViewHolder.bindItemData(getEditDataImg(data));
    }

    /**
     * Returns the profile's album list unchanged for the header holder to bind.
     */
    public List<String> getEditDataImg(UserInfoResponse userInfoResponse) {
        return userInfoResponse.album;
    }

    /**
     * Builds the rows in display order. Titles are the keys that getEditDataKey and
     * onRefreshEditText match on, so renaming a title here breaks both its save field and the
     * return of its edits. The account row has no handler and no key, so it is shown but never
     * sent. The part-time and project rows only open their list screens and have no key either.
     */
    public List<EditDataModel> getEditDataList(final UserInfoResponse userInfoResponse) {
        List<EditDataModel> list = new ArrayList<EditDataModel>();
        list.add(new EditDataModel("账号信息", "校导号", StringUtils.valueOf(Long.valueOf(userInfoResponse.getId())), null));
        list.add(new EditDataModel("昵称", StringUtils.valueOf(userInfoResponse.getNickname()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                // Each text row passes its own limits to the editor, here a max count of 10 and a
                // line count of 1; the signature uses 50 and 5, and the evaluation 200 and 8.
                showEditTextFragment(data, 10, 1);
            }
        }));
        list.add(new EditDataModel("签名", StringUtils.valueOf(userInfoResponse.getSign()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                showEditTextFragment(data, 50, 5);
            }
        }));
        list.add(new EditDataModel("基本信息", "姓名", StringUtils.valueOf(userInfoResponse.getName()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                showEditTextFragment(data, 10, 1);
            }
        }));
        list.add(new EditDataModel("性别", StringUtils.valueOf(userInfoResponse.getSexText()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                // The gender row only opens the dialog; the choice is applied in
                // getGenderItemListener.
                mGenderDialog.show();
            }
        }, "" + userInfoResponse.getSex()));
        // Converted once while the rows are built, so the birthday click can open the picker at
        // the stored date.
        mBirthdayLong = TimerUtils.php2Java(userInfoResponse.getBirthday());
        list.add(new EditDataModel("生日", StringUtils.valueOf(userInfoResponse.getBirthdayText()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                // A zero value means no birthday is known, so the picker uses its default date.
                if (mBirthdayLong != 0) {
                    mDatePickerDialog.setDate(mBirthdayLong);
                } else
                    mDatePickerDialog.setDefault();
                mDatePickerDialog.show();
            }
        }, userInfoResponse.getBirthday()));
        list.add(new EditDataModel("学校信息", "院校", StringUtils.valueOf(userInfoResponse.getSchool_name()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                // School changes are gated by a server count, which checkSchoolChoose checks
                // before the search screen opens.
                checkSchoolChoose();
            }
        }, "" + userInfoResponse.getSchool()));
        list.add(new EditDataModel("专业", StringUtils.valueOf(userInfoResponse.getMajor()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                showEditTextFragment(data, 10, 1);
            }
        }));
        list.add(new EditDataModel("入学年份", StringUtils.valueOf(userInfoResponse.getEntrance_time()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                Bundle bundle = new Bundle();
                // The row's year (as loaded, or as just picked) must parse as an integer,
                // otherwise this click throws NumberFormatException.
                bundle.putInt("entrance", Integer.valueOf(data.getText()));
                // The chosen year comes back through onActivityResult under
                // EntranceSchoolFragment.REQUEST_CODE.
                jumpFragment(EntranceSchoolFragment.REQUEST_CODE, EntranceSchoolFragment.class, bundle);
            }
        }));
        list.add(new EditDataModel("简历信息", "兼职实习", "", new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                jumpFragment(PartTimeListFragment.REQUEST_CODE, PartTimeListFragment.class);
            }
        }));
        list.add(new EditDataModel("项目经验", "", new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                jumpFragment(ProjectListFragment.REQUEST_CODE, ProjectListFragment.class);
            }
        }));
        list.add(new EditDataModel("自我评价", StringUtils.valueOf(userInfoResponse.getEvaluation()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                showEditTextFragment(data, 200, 8);
            }
        }));
        list.add(new EditDataModel("联系方式", "QQ", StringUtils.valueOf(userInfoResponse.getQq()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                showEditTextFragment(data, 20, 1);
            }
        }));
        list.add(new EditDataModel("微信", StringUtils.valueOf(userInfoResponse.getWeixin()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                showEditTextFragment(data, 20, 1);
            }
        }));
        list.add(new EditDataModel("手机", StringUtils.valueOf(userInfoResponse.getPhone()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                showEditTextFragment(data, 20, 1);
            }
        }));
        list.add(new EditDataModel("邮箱", StringUtils.valueOf(userInfoResponse.getEmail()), new EditDataModel.OnClickListener() {
            @Override
            public void OnClick(EditDataModel data) {
                showEditTextFragment(data, 30, 1);
            }
        }));
        return list;
    }

    /**
     * Maps a row title to its request field name. It returns null for an empty or null title and
     * for any unmapped title, such as the account and resume rows. Callers skip rows whose key is
     * empty, so only these thirteen titles are ever sent.
     */
    public String getEditDataKey(String key) {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            if (key.equals("昵称")) {
                value = "nickname";
            } else if (key.equals("签名")) {
                value = "sign";
            } else if (key.equals("姓名")) {
                value = "name";
            } else if (key.equals("性别")) {
                value = "sex";
            } else if (key.equals("生日")) {
                value = "birthday";
            } else if (key.equals("院校")) {
                value = "school";
            } else if (key.equals("专业")) {
                value = "major";
            } else if (key.equals("入学年份")) {
                value = "entrance_time";
            } else if (key.equals("自我评价")) {
                value = "evaluation";
            } else if (key.equals("QQ")) {
                value = "qq";
            } else if (key.equals("微信")) {
                value = "weixin";
            } else if (key.equals("手机")) {
                value = "phone";
            } else if (key.equals("邮箱")) {
                value = "email";
            }
        }
        return value;
    }

    /**
     * The title set here must come back as the ui.edit.title extra, because onActivityResult uses
     * it to find the row to update. The row's displayed content is passed as the editor's text.
     */
    public void showEditTextFragment(EditDataModel data, int maxCount, int lineCount) {
        EditTextModel editTextModel = new EditTextModel();
        editTextModel.setTitle(data.getTitle());
        editTextModel.setText(data.getContent());
        editTextModel.setMaxCount(maxCount);
        editTextModel.setLineCount(lineCount);
        UIHelper.showEditTextFragment(EditDataFragment2.this, editTextModel);
    }

    private ListItemDialog.OnDialogItemClickListener getGenderItemListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String text, int position) {
                // Dismissed first, so the dialog closes even for a position other than 0 or 1,
                // which changes nothing. The code "1" or "2", not the label, becomes the row value
                // saved under sex.
                dialog.dismiss();
                if (position == 0) {
                    onRefreshEditText("性别", "男", "1");
                } else if (position == 1) {
                    onRefreshEditText("性别", "女", "2");
                }
                mEditDataAdapter.notifyDataSetChanged();
            }
        };
    }

    public DatePickerDialog.OnDateSelectorListener getBirthdayListener() {
        return new DatePickerDialog.OnDateSelectorListener() {
            @Override
            public void onDateSelected(Date date) {
                // The picked date updates mBirthdayLong, so reopening the picker starts there. The
                // row shows the date as yyyy-MM-dd, while its value is the java2Php conversion of
                // the same instant.
                mBirthdayDate = date;
                mBirthdayLong = mBirthdayDate.getTime();
                onRefreshEditText("生日", TimerUtils.timestampFormat(mBirthdayLong, "yyyy-MM-dd"), "" + TimerUtils.java2Php(mBirthdayLong));
            }
        };
    }

    /**
     * Runs the delayed jump to school search; onDestroy removes its pending callbacks, so the jump
     * cannot fire after the fragment is destroyed.
     */
    Handler mHandler = new Handler();

    private void checkSchoolChoose() {
        // Disabling the list blocks repeat taps while the count request is in flight. Each path
        // that runs with the fragment still alive enables it again; the positive path does so only
        // after the 1500 ms delay.
        mListView.setEnabled(false);
        UserApiV1.getModifySchoolActionCount(AccountManager.getInstance().getUserInfo().getId(), new RetrofitStateCallback<CountResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLockLoading();
            }

            @Override
            public void onSuccess(CountResponse data) {
                if (!isFragmentFinished()) {
                    hideLockLoading();
                    // A count above zero lets the search screen open, after the hint toast has
                    // shown for 1500 ms. A count of zero or less leaves the school unchanged and
                    // only shows the toast.
                    if (data.count > 0) {
                        MaterialToast.makeText(getContext(), R.string.xs_update_school_hite).show();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListView.setEnabled(true);
                                jumpFragment(SearchSchoolFragment.REQUEST_CODE, SearchSchoolFragment.class);
                            }
                        }, 1500);

                    } else {
                        mListView.setEnabled(true);
                        MaterialToast.makeText(getContext(), R.string.xs_update_school_disable).show();
                    }
                }
            }

            @Override
            protected void onFailure(ResultResponse rawData) {
                if (!isFragmentFinished()) {
                    hideLockLoading();
                    mListView.setEnabled(true);
                }
            }
        });
    }

    /**
     * Applies one edit and resyncs payerReg. Every row whose title equals the given title gets the
     * new shown content and value. Then every keyed row's value is copied into payerReg, not just
     * the edited one. Example: a school pick calls this with "院校", the school name and its id, so
     * the row shows the name and payerReg maps school to the id. An empty title updates no row but
     * still sets isChanged.
     */
    public void onRefreshEditText(String title, String content, String source) {
        isChanged = true;
        List<EditDataModel> list = mEditDataAdapter.getDataSource();
        for (int j = 0; j < list.size(); j++) {
            EditDataModel data = list.get(j);
            if (!TextUtils.isEmpty(title) && title.equals(data.getTitle())) {
                data.setContent(content);
                data.setText(source);
                mEditDataAdapter.setData(j, data);
            }
            if (!TextUtils.isEmpty(getEditDataKey(data.getTitle()))) {
                payerReg.put(getEditDataKey(data.getTitle()), data.getText());
            }
        }
    }

    /**
     * Uploads only the header images that are local paths before saving. Paths that fail the URL
     * match are collected with their header slots, so the results can be written back in place.
     * When none are local, the save runs at once.
     */
    private void startUploadImg() {
        List<Integer> positionArray = new ArrayList<Integer>();
        List<String> originJson = mEditDataHeaderViewHolder.getEffectiveData();
        List<String> uploadImgArray = new ArrayList<String>();

        for (int index = 0; index < originJson.size(); index++) {
            String path = originJson.get(index);

            // 1. 判断所有是否是http://的域名
            if (!RegexUtils.matcherUrl(path)) {
                positionArray.add(index);    // 选择上传的本地照片
                uploadImgArray.add(path);    // 最终需要上传的图片数组
            }
        }

        if (uploadImgArray.size() == 0) {
            // 不需要重新上传图片
            saveUserInfo();
        } else {
            // 重新上传图片
            ImageUploadFactory.getInstance().startPostImage(uploadImgArray, new PostImageTask() {

                @Override
                protected void onStart() {
                    showLockLoading();
                }

                @Override
                protected void onFailure(TaskException e) {
                    super.onFailure(e);
                    hideLockLoading();
                    MaterialToast.makeText(getContext(), (e != null) ? e.getMessage() : "图片上传异常").show();
                }

                @Override
                protected void onSuccess(List<String> data) throws Exception {
                    // Each returned URL replaces the local path in its recorded slot, by order.
                    // With header paths [url, local A, local B], positionArray is [1, 2], so
                    // result 0 goes to slot 1 and result 1 to slot 2. The save runs only when the
                    // result list is non-empty and has one URL per uploaded path.
                    if (!ArrayUtils.isEmpty(data) && positionArray.size() == data.size()) {
                        for (int k = 0; k < data.size(); k++) {
                            String imgUrl = data.get(k);
                            // firstLocalPath -- firstUrlPath
                            // middleLocalPath -- middleUrlPath
                            mEditDataHeaderViewHolder.setEffectiveData(positionArray.get(k), imgUrl);
                        }
                        saveUserInfo();
                    }
                }
            });
        }
    }

    /**
     * Builds the final request. The first header image is sent as logo and the whole list, joined
     * by StringUtils.arrayString, as album, so the header must hold at least one image or get(0)
     * throws. Every keyed row is then copied again, so fields never edited are still sent with
     * their row values.
     */
    private void saveUserInfo() {
        payerReg.put("logo", mEditDataHeaderViewHolder.getEffectiveData().get(0));
        payerReg.put("album", StringUtils.arrayString(mEditDataHeaderViewHolder.getEffectiveData()));
        List<EditDataModel> list = mEditDataAdapter.getDataSource();
        for (int j = 0; j < list.size(); j++) {
            EditDataModel data = list.get(j);
            if (!TextUtils.isEmpty(getEditDataKey(data.getTitle()))) {
                payerReg.put(getEditDataKey(data.getTitle()), data.getText());
            }
        }
        UserApiV1.modifyPersonInfo(payerReg, getSaveUserInfoSubscriber());
    }

    /**
     * Second step of the save. A successful modify triggers a re-fetch of the logged-in account,
     * and the lock loading shown in onStart stays up until that re-fetch ends. A failed modify
     * shows the server's error text and hides the loading.
     */
    private RetrofitStateCallback<ResultResponse> getSaveUserInfoSubscriber() {
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onSuccess(ResultResponse data) {
                UserApiV1.getLoginAccountInfo(AccountManager.getInstance().getUserInfo().getId(), getAccountInfoSubscriber());
            }

            @Override
            public void onFailure(ResultResponse data) {
                MaterialToast.makeText(getContext(), data.error).show();
                hideLockLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLockLoading();
            }
        };
    }

    /**
     * Final step of the save: it hides the loading, reports RESULT_OK to the caller, caches the
     * fresh profile in AccountManager and leaves. A cache failure is only logged, so the screen
     * still closes. Calling super.onGoBack skips this class's unsaved-changes prompt, since the
     * edits are now saved.
     */
    public RetrofitStateCallback<UserInfoResponse> getAccountInfoSubscriber() {
        return new RetrofitStateCallback<UserInfoResponse>(this) {
            @Override
            public void onSuccess(UserInfoResponse data) {
                hideLockLoading();
                setResult(RESULT_OK);
                MaterialToast.makeText(getContext(), R.string.xs_edit_save_ok).show();
                try {
                    AccountManager.getInstance().saveUserInfo(data);
                } catch (CacheException e) {
                    NetLog.error(EditDataFragment.class, "getLoginAccountInfo", e.getMessage());
                }
                EditDataFragment2.super.onGoBack();
            }

            @Override
            protected void onFailure(ResultResponse rawData) {
                hideLockLoading();
                MaterialToast.makeText(getContext(), rawData.error).show();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The header holder is given every result, including those with null data, before the
        // checks below.
        mEditDataHeaderViewHolder.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // Each branch requires its own request code and RESULT_OK. A text edit uses the returned
        // title to find the row and stores the text as both shown content and value. A school
        // stores its name for display and its id as the value. The entrance year is stored like a
        // text edit.
        if (requestCode == EditTextFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String title = data.getStringExtra("ui.edit.title");
            String content = data.getStringExtra("ui.edit.text");
            onRefreshEditText(title, content, content);
        } else if (requestCode == SearchSchoolFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mSchool = (School) data.getParcelableExtra("school");
            if (mSchool != null) {
                onRefreshEditText("院校", mSchool.getName(), "" + mSchool.getId());
            }

        } else if (requestCode == EntranceSchoolFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("entrance");
            onRefreshEditText("入学年份", content, content);
        }
    }

    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int index) {
                // Index 0 is the first action, xs_save_no, and leaves without saving. Index 1,
                // xs_save_ok, starts the same save as the title bar action.
                switch (index) {
                    case 0:
                        EditDataFragment2.super.onGoBack();
                        break;
                    case 1:
                        startUploadImg();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through onGoBack, so unsaved edits trigger the prompt. Both branches return
        // true, so every key event that reaches here is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            return true;
        }
        return true;
    }

    @Override
    protected void onGoBack() {
        // Prompts when any row was edited or when the header images differ from the loaded album,
        // comparing both as strings joined by StringUtils.arrayString. If the loaded album joins
        // to an empty string, or nothing was loaded, image changes alone do not prompt. Otherwise
        // it leaves through the base class.
        String urlStr = StringUtils.arrayString(mEditDataHeaderViewHolder.getEffectiveData());
        // user info may not have been loaded yet
        String localStr = mUserInfoResponse != null ? StringUtils.arrayString(mUserInfoResponse.album) : null;

        if (isChanged || (!TextUtils.isEmpty(localStr) && !localStr.equals(urlStr))) {
            mSaveStatusDialog.show();
        } else {
            super.onGoBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds each EditDataModel to an EditDataItemViewHolder, and createViewHolder returns that
     * same holder type for any view type.
     */
    class EditDataAdapter extends CommonAdapter<EditDataModel, EditDataItemViewHolder> {

        public EditDataAdapter(Context context, List<EditDataModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected EditDataItemViewHolder createViewHolder(int viewType) {
            return new EditDataItemViewHolder();
        }

        @Override
        protected void convert(EditDataItemViewHolder holder, EditDataModel item, int position, View convertView) {
            holder.bindItemData(item);
        }
    }
}
