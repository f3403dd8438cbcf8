/*
 * A fragment screen for writing a habit record: text plus up to MAX_PHOTO photos shown in a grid,
 * with optional sync to a club and to campus. The habit id and sync model come from arguments or
 * saved state through parserParams. layoutInit builds the prompt dialog and an adapter seeded with
 * the ADD_PHOTO placeholder, and onPrepare fills the sync views and attaches that adapter. The
 * adapter's list mixes real photo paths with the placeholder tile: setBtnBeautify keeps the
 * placeholder present only while fewer than MAX_PHOTO photos exist, and getUploadImage filters it
 * out. An UploadService is bound in onCreate and unbound in onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.image.ImageBeautifyHelper;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.image.ImageUrlUtils;
import com.torvefen.xiaodaow.helper.upload.service.UploadBinder;
import com.torvefen.xiaodaow.helper.upload.service.UploadService;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.SyncClub;
import com.torvefen.xiaodaow.model.params.SyncModel;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitPostFeedViewHolder;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HabitPublishRecordFragment extends ABaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * The same keys are used for launch arguments and for saved state, which lets onRestoreState
     * reuse parserParams.
     */
    private static final String ARGS_ID = "habit.id";
    private static final String ARGS_SYNC = "habit.sync";
    /**
     * A marker string stored in the adapter's list to stand for the add-photo tile. It is matched
     * with equals, so a real path can never be mistaken for it.
     */
    public static final String ADD_PHOTO = ImageUrlUtils.getImageDrawableUrl(R.mipmap.registration_form_picture_upload);
    public static final int MAX_PHOTO = 6;
    /**
     * Set on the launch parameter so the caller receives this screen's result, and finish always
     * reports RESULT_OK.
     */
    public static final int REQUEST_CODE = 1234;

    @InjectView(R.id.xi_pub_habit_record_sync_campus)
    SwitchButton mSwitchButton;
    @InjectView(R.id.xi_pub_habit_record_content)
    EditText mRecordTextView;
    @InjectView(R.id.xi_pub_habit_gridview)
    NoSlideGridView mNoSlideGridView;

    @InjectView(R.id.xi_pub_habit_beautify)
    ImageView mBeautify;

    /**
     * Stays null unless ARGS_SYNC was supplied, so each read and write of it below is guarded.
     */
    private SyncModel syncModel;
    private long habitId;
    protected IViewHolder mViewHolder;
    private PromptDialog mSaveStatusDialog;
    private UploadService mUploadService;
    private PostFeedAdapter mPostFeedAdapter;

    /**
     * Puts only the id into the bundle, so a fragment opened this way starts with a null
     * syncModel.
     */
    public static void launch(Fragment fragment, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, id);
        FragmentParameter parameter = new FragmentParameter(HabitPublishRecordFragment.class, bundle);
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(fragment, parameter);
    }

    public static void launch(Fragment fragment, long id, SyncModel model) {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_pub_habit_record;
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            // Falls back to 0 when the id is missing.
            habitId = arg.getLong(ARGS_ID, 0);
            syncModel = arg.getParcelable(ARGS_SYNC);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (outState != null) {
            outState.putLong(ARGS_ID, habitId);
            if (syncModel != null) {
                outState.putParcelable(ARGS_SYNC, syncModel);
            }
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound here and released in onDestroy, so the connection spans the fragment's whole life
        // and not only its view.
        bindService();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setSyncViews writes through this holder, so it must be set before sync views are filled.
        mViewHolder = ViewHolder.create(getContext(), view);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // Keeps the keyboard hidden on entry and resizes the layout when it opens, so the grid and
        // inputs stay reachable.
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.layoutInit(inflater, savedInstanceSate);

        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setTitle("发布动态");
        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setContent("是否放弃打卡记录");
        mSaveStatusDialog.addAction(getString(R.string.xs_save_no), getString(R.string.xs_save_ok));
        // The grid starts with only the add tile, so the list is never empty.
        List<String> mPostFeedResponse = new ArrayList<>();
        mPostFeedResponse.add(ADD_PHOTO);
        mPostFeedAdapter = new PostFeedAdapter(getContext(), mPostFeedResponse);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setSyncViews();
        mNoSlideGridView.setAdapter(mPostFeedAdapter);
    }

    /**
     * Keeps the placeholder rule after any change. With 5 photos and no tile, the tile is appended
     * at the end. With exactly 6, the tile is removed. The beautify button shows only when at
     * least one real photo exists.
     */
    private void setBtnBeautify() {
        if (!mPostFeedAdapter.isHaveAdd() && getUploadImage().size() < MAX_PHOTO) {
            // Appending at getCount() puts the tile last, which addPhoto depends on.
            mPostFeedAdapter.addData(mPostFeedAdapter.getCount(), ADD_PHOTO);
        } else if (getUploadImage().size() == MAX_PHOTO) {
            mPostFeedAdapter.removeItem(ADD_PHOTO);
        }
        getReuseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ArrayUtils.isEmpty(getUploadImage())) {
                    mBeautify.setVisibility(View.GONE);
                } else {
                    mBeautify.setVisibility(View.VISIBLE);
                }
            }
        });
        mPostFeedAdapter.notifyDataSetChanged();
    }

    private void setSyncViews() {
        if (syncModel != null) {
            // Shows the club name, or an empty string when the club or its name is missing.
            mViewHolder.setText(R.id.xi_pub_habit_record_sync_club_name, (syncModel != null && syncModel.getSyncClub() != null && !TextUtils.isEmpty(syncModel.getSyncClub().getName())) ? syncModel.getSyncClub().getName() : "");
        }

        UserInfoResponse user = AccountManager.getInstance().getUserInfo();
        // Users whose identity equals AuthApi.IDENTIFY_JOB do not see the campus sync row at all.
        if (user != null && user.getIdentity() == AuthApi.IDENTIFY_JOB) {
            mViewHolder.setVisibility(R.id.xi_pub_habit_record_sync_campus_layout, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_pub_habit_record_sync_campus_layout, View.VISIBLE);
        }
        if (syncModel != null) {
            // Checked only when campus sync is on and a positive campus id exists, so an id of 0
            // shows the switch off.
            mSwitchButton.setChecked(syncModel != null && syncModel.isSyncCampus() && syncModel.getSyncCampusId() > 0);
        }
    }

    private TextWatcher mRecordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Warns on every edit once the length reaches 400. The text itself is left as typed.
            if (!TextUtils.isEmpty(s) && s.length() >= 400) {
                MaterialToast.makeText(getContext(), "内容不能超过400个字").show();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void setListener() {
        super.setListener();
        mRecordTextView.addTextChangedListener(mRecordTextWatcher);
        mSwitchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles are recorded only when a sync model exists; otherwise the switch state is kept
        // by the view alone.
        if (syncModel != null) {
            syncModel.setSyncCampus(isChecked);
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The button's id android.R.id.button1 is the value onMenuClicked matches.
        titleBar.add(getString(R.string.xs_compere_add), getColor(R.color.rc_green$FF40D894), android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            submit();
        }
    }

    /**
     * Passes if there is text or at least one real photo. The placeholder does not count, because
     * getUploadImage drops it.
     */
    private boolean checkDataValid() {
        boolean result = true;
        if (TextUtils.isEmpty(mRecordTextView.getText()) && ArrayUtils.isEmpty(getUploadImage())) {
            MaterialToast.makeText(getContext(), "内容和图片必填一项").show();
            result = false;
        }
        return result;
    }

    private void submit() {
    }

    @OnClick(R.id.xi_pub_habit_record_sync_club_layout)
    void clickChooseSyncClub() {
        // The chosen club comes back through onActivityResult under
        // HabitRecordSyncClubFragment.REQUEST_CODE.
        HabitRecordSyncClubFragment.launch(this, habitId);
    }

    @OnClick(R.id.xi_pub_habit_beautify)
    void clickBeautify() {
        // Results are written back by index. This lines up because real photos come before the
        // tile: for [a, b, ADD], results [a', b'] replace positions 0 and 1, and the tile stays at
        // 2.
        ImageBeautifyHelper.getInstance().execute(this, getUploadImage(), new ImageBeautifyHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(List<String> filePath) throws Exception {
                if (ArrayUtils.isEmpty(filePath)) {
                    MaterialToast.makeText(getContext(), "图片美化失败,请重试").show();
                } else {
                    for (int i = 0; i < filePath.size(); i++) {
                        mPostFeedAdapter.setPhoto(i, filePath.get(i));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                MaterialToast.makeText(getContext(), "图片美化失败,请重试").show();
            }
        });
    }

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers get every result before the switch below, so their callbacks fire whatever
        // the result code.
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        ImageBeautifyHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case HabitRecordSyncClubFragment.REQUEST_CODE:
                    if (data != null) {
                        // When is_sync is false, the club is set to null, which clears any earlier
                        // choice.
                        boolean isSyncClub = data.getBooleanExtra("is_sync", false);
                        SyncClub syncClub = null;
                        if (isSyncClub) {
                            syncClub = data.getParcelableExtra("sync_club");
                        }
                        if (syncModel != null) {
                            syncModel.setSyncClub(syncClub);
                        }
                        setSyncViews();
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new list on each call, skipping empty entries and the placeholder, so its size is
     * the real photo count.
     */
    public ArrayList<String> getUploadImage() {
        List<String> list = mPostFeedAdapter.getDataSource();
        ArrayList<String> array = new ArrayList<>();
        for (String item : list) {
            if (!TextUtils.isEmpty(item) && !ADD_PHOTO.equals(item)) {
                array.add(item);
            }
        }
        return array;
    }

    public class PostFeedAdapter extends CommonAdapter<String, HabitPostFeedViewHolder> {

        public PostFeedAdapter(Context context, List<String> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitPostFeedViewHolder createViewHolder(int viewType) {
            return new HabitPostFeedViewHolder();
        }

        /**
         * Inserts each valid path at getCount() - 1, just before the tile, which must be last. For
         * [a, ADD] plus x and y, the list becomes [a, x, y, ADD]. setBtnBeautify then drops the
         * tile if the count reaches 6.
         */
        private void addPhoto(List<ImageItem> item) {
            for (int i = 0; i < item.size(); i++) {
                ImageItem imageItem = item.get(i);
                if (imageItem != null && !TextUtils.isEmpty(imageItem.path)) {
                    addData(getCount() - 1, item.get(i).path);
                }
            }
            setBtnBeautify();
        }

        /**
         * A linear scan, because the tile may have been removed when the grid was full.
         */
        private boolean isHaveAdd() {
            boolean result = false;
            for (String item : getDataSource()) {
                if (ADD_PHOTO.equals(item)) {
                    result = true;
                    break;
                }
            }
            return result;
        }

        /**
         * Replaces the entry in place, so the list size and the tile's position do not change.
         */
        private void setPhoto(int position, String item) {
            mDataSet.set(position, item);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(final HabitPostFeedViewHolder viewHolder, String item, final int position, View rootView) {
            viewHolder.bindItemData(item);
            viewHolder.setOnClickListener(new HabitPostFeedViewHolder.OnClickListener() {
                @Override
                public void OnAddClick() {
                    // Limits the picker to the remaining slots: with 4 photos, at most 2 more can
                    // be picked.
                    int num = (getUploadImage().size());
                    ImagePickerHelper.getInstance().execute(getActivity(), MAX_PHOTO - num, ImagePickerHelper.PickerType.Normal, new ImagePickerHelper.OnPictureChooseCallback() {
                        @Override
                        public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                            if (filePath == null || filePath.isEmpty()) {
                                MaterialToast.makeText(getContext(), "图片有误,请重新选择").show();
                                return;
                            }
                            addPhoto(filePath);
                        }

                        @Override
                        public void onError(Exception e) {
                            MaterialToast.makeText(getContext(), "图片有误,请重新选择").show();
                        }
                    });
                }

                @Override
                public void OnDeleteClick() {
                    // Removes the entry at this bound position. setBtnBeautify then restores the
                    // tile if it was missing and the count is now under 6.
                    removeData(position);
                    setBtnBeautify();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService();
    }

    /**
     * Failures are only printed, so mUploadService may stay null.
     */
    private void bindService() {
        try {
            if (conn != null) {
                Intent intent = new Intent(getActivity(), UploadService.class);
                getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unbindService() {
        try {
            if (conn != null) {
                // Errors here are swallowed, for example when the service was never bound because
                // binding failed.
                getActivity().unbindService(conn);
            }
        } catch (Exception ignored) {
        }
    }

    private ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Assumes the binder is an UploadBinder. mUploadService stays null until this callback
            // runs.
            mUploadService = ((UploadBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
        }

    };

}
