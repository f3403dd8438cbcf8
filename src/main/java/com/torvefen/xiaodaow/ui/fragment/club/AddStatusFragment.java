/*
 * Fragment screen for composing a club post: a title that is either free text or a fixed topic,
 * body text, up to six photos in a grid, and a checkbox for syncing to a campus. Arguments read in
 * parserParams decide in onPrepare whether the title is free and whether the sync box shows.
 * Picked images pass through startImageChoose to startUpload, which keeps a trailing placeholder
 * tile in the adapter. On submit, getUpload's paths are uploaded and the returned URLs go to
 * addStatus. The callback from getRetrofitStatusCallback resets the form, stores the sync choice
 * and returns the serialized status to the caller.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.qiniu.ImageIdUtils;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.newmodel.entry.AddStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.GridAddPhotoAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.topic.ChooseTopicFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.ui.widget.text.TopicEditView;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布状态
 */
@Deprecated
public class AddStatusFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Upper bound on chosen photos; startImageChoose asks the picker for IMAGE_MAX - mImageNum
     * more, e.g. 6 - 2 = 4 when two are already in the grid.
     */
    public final static int IMAGE_MAX = 6;//选择图片上限

    public final static int REQUEST_CODE = 2361;

    /**
     * Intent extra key under which setResult puts the status as a JSON string.
     */
    public final static String RESULT_DATA = "result_add_entry";

    @InjectView(R.id.xi_comment_gridview)
    NoSlideGridView mNoSlideGridView;

    @InjectView(R.id.xi_comment_add)
    ImageView mImageAdd;

    @InjectView(R.id.xi_add_status_title)
    TopicEditView editTitle;

    @InjectView(R.id.xi_add_status_text)
    EditText editText;

    @InjectView(R.id.xi_club_sync_box)
    CheckBox syncBox;

    /**
     * Path given to the placeholder tile; addItem carries it, and the code tells the placeholder
     * from real images by comparing references, not paths.
     */
    public static final String addPhoto = "drawable://2130903508";
    public ImageItem addItem;

    private PromptDialog mSaveStatusDialog;
    /**
     * Read by getUpload and onGoBackDialog and cleared by resetForm; it is also passed to the
     * adapter constructor.
     */
    private List<ImageItem> mUpload;//图片路劲
    /**
     * Count of real images in the grid, recomputed through getUploadSize after each change so the
     * picker limit stays right.
     */
    private int mImageNum;//几张图片
    private GridAddPhotoAdapter mAddPhotoAdapter;
    /**
     * Local copy of the post built by setAddStatus; setResult serializes it for the caller.
     */
    private ClubStatus mAddStatus;
    /**
     * Read from the "club.id" argument with a default of 1; used as the post owner id and as part
     * of the sync preference key.
     */
    private long club_id;
    private long campusId;
    private List<ImageInfo> mInfos;
    /**
     * True when no topic argument was given. In that case the title is free, the add-topic menu
     * shows and the length watcher is attached.
     */
    private boolean isEditable = true;
    private String mTopic;


    @Override
    protected int getContentView() {
        return R.layout.fragment_add_status;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true, R.string.xs_cancel, R.color.xc_green);
        setTitle(R.string.xs_club_menu_addstatus);

        // ADJUST_RESIZE shrinks the layout above the keyboard and STATE_HIDDEN keeps it closed on
        // entry; onPrepare then opens it on the title after 100 ms.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setContent(getString(R.string.xs_reply_canel_text));
        mSaveStatusDialog.addAction(getString(R.string.xs_save_no), getString(R.string.xs_save_ok));
        mUpload = new ArrayList<>();
        mInfos = new ArrayList<>();
        mAddPhotoAdapter = new GridAddPhotoAdapter(this, mUpload, R.layout.listview_comment_upload);
        addItem = new ImageItem();
        // addItem must exist before any image is picked, because every placeholder check compares
        // grid items against this one instance.
        addItem.path = addPhoto;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            club_id = bundle.getLong("club.id", 1);
            mTopic = bundle.getString("topic");
            campusId = bundle.getLong("club.campusid", 0);
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        InputMethodUtils.showMethodDelayed(getContext(), editTitle, 100);
        mNoSlideGridView.setAdapter(mAddPhotoAdapter);

        // A non-empty topic argument locks the title to that topic, capped at 30 characters by
        // setMaxLength instead of by the watcher.
        isEditable = TextUtils.isEmpty(mTopic);
        if (!isEditable) {
            editTitle.setTopic(mTopic);
            editTitle.setMaxLength(30);
        }

        setTitle(!isEditable ? "回复话题" : "发布动态");
        mViewHolder.setVisibility(R.id.xi_club_add_topic, isEditable ? View.VISIBLE : View.GONE);
        // The box is hidden when campusId is 0; submit then sends 0 whatever the box state.
        mViewHolder.setVisibility(R.id.xi_club_sync_box, campusId > 0 ? View.VISIBLE : View.GONE);

        // Restores the box from the preference saved per user and club after the last successful
        // post.
        boolean cacheSync = AppStatusManager.getInstance().isSyncClubStatusToCampus(AccountManager.getInstance().getUserInfo().getId(), club_id);
        syncBox.setChecked(cacheSync);
    }

    @Override
    public void setListener() {
        if (isEditable) {
            editTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the overshoot as a negative count: a 33-character title displays "-3".
                    // At 30 or fewer the tip is hidden.
                    if (s != null && s.length() > 30) {
                        mViewHolder.setText(R.id.xi_add_status_title_error_tip, String.format("%d", 30 - s.length()));
                        mViewHolder.setVisibility(R.id.xi_add_status_title_error_tip, View.VISIBLE);
                    } else {
                        mViewHolder.setVisibility(R.id.xi_add_status_title_error_tip, View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        mSaveStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        mNoSlideGridView.setOnItemClickListener(this);
        mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageChoose();
            }
        });
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The action is identified by android.R.id.button1, which onMenuClicked checks before
        // submitting.
        titleBar.add(getString(R.string.xs_compere_add), getColor(R.color.rc_green), android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
        if (item.getId() == android.R.id.button1) {
            presentDataStatus();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder tile opens the picker; taps on real images do nothing here.
        if (mAddPhotoAdapter.getItem(position) == addItem) {
            startImageChoose();
        }
    }

    /**
     * 提交
     */
    private void presentDataStatus() {
        // Over-long titles are refused before any upload. With no images, addStatus is called at
        // once with an empty upload string, and the campus id is passed only when the box is
        // checked.
        if (editTitle.getText().length() > 30) {
            MaterialToast.makeText(getContext(), "标题长度不能超过30个字").show();
        } else if (mUpload.size() == 0) {
            addStatus("", editTitle.getText().toString(), editText.getText().toString(), syncBox.isChecked() ? campusId : 0);
        } else {
            // Images upload first, under a blocking loader. On success the returned URLs are
            // joined by StringUtils.arrayString and passed to addStatus. An empty result list
            // sends nothing.
            ImageUploadFactory.getInstance().startPostImage(getUpload(), new PostImageTask() {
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
                    hideLockLoading();
                    if (!ArrayUtils.isEmpty(result)) {
                        addStatus(StringUtils.arrayString(result), editTitle.getText().toString(), editText.getText().toString(), syncBox.isChecked() ? campusId : 0);
                    }
                }
            });
        }
    }

    private void addStatus(String uploads, String title, String content, long campusId) {

    }

    /**
     * Collects the paths in mUpload and skips the placeholder by reference, so its drawable path
     * is never uploaded.
     */
    private List<String> getUpload() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mUpload.size(); i++) {
            ImageItem imageItem = mUpload.get(i);
            if (imageItem == addItem) continue;
            list.add(imageItem.path);
        }
        return list;
    }


    /**
     * Post-request callback. On success it shows a toast, broadcasts a status-added
     * ClubInfoChangedEvent, clears the form, saves the sync choice and finishes with the result.
     * On failure it shows the error text.
     */
    private RetrofitStateCallback<AddStatusResponse> getRetrofitStatusCallback() {
        return new RetrofitStateCallback<AddStatusResponse>(this) {
            @Override
            public void onSuccess(AddStatusResponse msg) {
                hideLoading();
                MaterialToast.makeText(getContext(), "发布成功!").show();
                EventBus.getDefault().post(new ClubInfoChangedEvent(ClubInfoChangedEvent.DATA_CHANGED_TYPE_STATUS_ADD));
                resetForm();
                // Stored as true only if the box was visible and checked and the club has a
                // campus, so a hidden box always saves false.
                AppStatusManager.getInstance().saveIsSyncClubStatusToCampus(AccountManager.getInstance().getUserInfo().getId(), club_id,
                        syncBox.getVisibility() == View.VISIBLE && syncBox.isChecked() && campusId > 0);
                setResult(msg);
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLoading();
                MaterialToast.makeText(getContext(), error.error.toString()).show();
            }
        };
    }

    /**
     * Fills mAddStatus from the form and the signed-in user, reusing one instance across calls.
     * album is cleared before it is refilled, so repeated calls don't duplicate images; it is left
     * unchanged when mInfos is empty.
     */
    public void setAddStatus(String content) {
        if (mAddStatus == null) {
            mAddStatus = new ClubStatus();
        }
        mAddStatus.oid = club_id;
        mAddStatus.title = editTitle.getText().toString();
        mAddStatus.content = content;
        mAddStatus.addtime = System.currentTimeMillis();
        mAddStatus.type = ClubStatusType.STATUS.type;
        //判断是否有图片集合
        if (!ArrayUtils.isEmpty(mInfos)) {
            mAddStatus.setItemType(1);
            mAddStatus.album.clear();
            mAddStatus.album.addAll(ImageIdUtils.getListImage(mInfos));
        }
        mAddStatus.member.id = AccountManager.getInstance().getUserInfo().getId();
        mAddStatus.member.nickname = AccountManager.getInstance().getUserInfo().getNickname();
        mAddStatus.member.logo = AccountManager.getInstance().getUserInfo().getLogo();
        mAddStatus.member.company = AccountManager.getInstance().getUserInfo().getCompany();
        mAddStatus.member.identity = AccountManager.getInstance().getUserInfo().getIdentity();
        mAddStatus.member.job = AccountManager.getInstance().getUserInfo().getJob();
        mAddStatus.member.school = new School(AccountManager.getInstance().getUserInfo().getSchool(), AccountManager.getInstance().getUserInfo().getSchool_name());
        mAddStatus.member.major = AccountManager.getInstance().getUserInfo().getMajor();
    }

    public void setResult(AddStatusResponse msg) {
        if (mAddStatus != null) {
            // An id of 0 or less drops the local copy, so the caller receives Gson's JSON for
            // null; otherwise the copy takes the server id.
            if (msg.id <= 0) {
                mAddStatus = null;
            } else {
                mAddStatus.id = msg.id;
            }
        }
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA, new Gson().toJson(mAddStatus));
        setResult(Activity.RESULT_OK, intent);
        // The result is set before onGoBack so the caller sees it once this screen closes.
        onGoBack();
    }

    /**
     * 重置输入框和添加图片列表
     */
    private void resetForm() {
        // Resetting mImageNum to 0 lets the next pick ask for the full six again.
        editTitle.setTopic("");
        editText.setText("");
        mUpload.clear();
        mImageNum = 0;
        mAddPhotoAdapter.clear();
    }

    private void startImageChoose() {
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        // Picked items go straight to startUpload, which only adds them to the grid; nothing is
        // sent until submit.
        ImagePickerHelper.getInstance().execute(getActivity(), IMAGE_MAX - mImageNum, ImagePickerHelper.PickerType.Normal, new ImagePickerHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                startUpload(filePath);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * 是否放弃保存提交的动态内容
     */
    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                // Position 0 leaves without saving. Position 1 or any other value only closes the
                // dialog.
                switch (position) {
                    case 0:
                        onGoBack();
                        break;
                    case 1:
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
    }

    /**
     * Makes a non-empty grid end with the placeholder and removes a placeholder left alone, then
     * recounts. For example, [a, b] becomes [a, b, +] with mImageNum 2, and [+] becomes [].
     */
    public void addImageBtn() {
        if (mAddPhotoAdapter.size() > 0 && mAddPhotoAdapter.getLastItem() != addItem)
            mAddPhotoAdapter.add(addItem);
        if (mAddPhotoAdapter.size() == 1 && mAddPhotoAdapter.getLastItem() == addItem)
            mAddPhotoAdapter.remove(addItem); //只剩一个且是添加图片
        //确定当前图片数量
        mImageNum = getUploadSize();
        for (int i = 0; i < mAddPhotoAdapter.size(); i++) {
            ImageItem imageItem = mAddPhotoAdapter.getItem(i);
            // Logs every grid path at error level; this has no effect on state.
            XLog.e("i=" + i, imageItem.path);
        }
    }

    private void startUpload(List<ImageItem> selectedImgsList) {
        if (!ArrayUtils.isEmpty(selectedImgsList)) {
            // An empty adapter has no placeholder yet, so images go first and the placeholder is
            // appended. Otherwise they are inserted before the last item, which is taken to be the
            // placeholder.
            if (mAddPhotoAdapter.getCount() == 0) {  //没有图片也没有添加按钮
                mAddPhotoAdapter.addAll(selectedImgsList);
                mAddPhotoAdapter.add(addItem);
            } else {
                mAddPhotoAdapter.addAll(mAddPhotoAdapter.getCount() - 1, selectedImgsList); //把图片添加在添加图片之前
            }
            // Example: 4 images plus the placeholder, then 2 picked, gives 7 items. The
            // placeholder is removed, leaving 6 images and mImageNum 6.
            if (mAddPhotoAdapter.size() > 6 && mAddPhotoAdapter.getLastItem() == addItem)
                mAddPhotoAdapter.remove(addItem); //大于6个并且最后一个是添加图片,删除它
            mImageNum = getUploadSize();
            // This runs only after images were added, so the grid is non-empty here and the large
            // add button is hidden.
            mViewHolder.setVisibility(R.id.xi_comment_add_layout, mAddPhotoAdapter.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Real image count is the adapter size, minus one when the last item is the placeholder: [a,
     * b, +] gives 2.
     */
    private int getUploadSize() {
        return mAddPhotoAdapter.getLastItem() == addItem ? mAddPhotoAdapter.size() - 1 : mAddPhotoAdapter.size();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean key = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBackDialog();
            key = false;
        }
        return key;
    }

    public void onGoBackDialog() {
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        // Leaves at once only when title, body and chosen images are all empty; otherwise it shows
        // the save prompt.
        if (TextUtils.isEmpty(editTitle.getText()) && TextUtils.isEmpty(editText.getText()) && mUpload.isEmpty())
            onGoBack();
        else mSaveStatusDialog.show();
    }

    @OnClick(R.id.xi_club_add_photo)
    void menuAddPhotoClick() {
        InputMethodUtils.hideMethod(getContext(), editTitle);
        startImageChoose();
    }

    @OnClick(R.id.xi_club_add_topic)
    void menuAddTopicClick() {
        InputMethodUtils.hideMethod(getContext(), editTitle);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful topic-chooser result with data sets the title. Every other result,
        // including a failed topic result, goes to the image picker helper.
        if (resultCode == Activity.RESULT_OK && requestCode == ChooseTopicFragment.REQUEST_CODE && data != null) {
            TopicEntry topicEntry = new Gson().fromJson(data.getStringExtra("result_topic_entry"), TopicEntry.class);
            if (topicEntry != null) {
                editTitle.setTopic(topicEntry.getTitle());
            }
        } else {
            ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
