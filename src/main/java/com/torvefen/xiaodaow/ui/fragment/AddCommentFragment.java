/*
 * Screen for posting a comment, with optional photos, to the activity whose id arrives as
 * "act_id". Photos come from a gallery picker or the camera and appear in a grid backed by
 * mUpload. A single placeholder cell, addItem, sits at the end of the grid while it holds one to
 * eight photos. Submitting removes the placeholder, then compresses and uploads any images through
 * Qiniu and sends the joined image ids with the text through ActivityApi.addComment. Each failure
 * path hides loading and puts the placeholder back, and going back before a successful post asks
 * for confirmation.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.assur.multiphotopicker.model.ImageItem;
import com.assur.multiphotopicker.util.Compress.ImageCompress;
import com.assur.multiphotopicker.util.PictureUtils;
import com.assur.multiphotopicker.view.ImageChooseActivity;
import com.qiniu.android.http.ResponseInfo;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.AddCommentAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.image.PictureChooseHelper;
import com.torvefen.xiaodaow.helper.qiniu.ImageIdUtils;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;
import com.torvefen.xiaodaow.helper.qiniu.QiniuUpload;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.UpLoadItem;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseFragment<ResultResponse> sets the type handed to onSuccess; the two interfaces receive grid
 * taps and the adapter's remove events.
 */
public class AddCommentFragment extends BaseFragment<ResultResponse> implements AdapterView.OnItemClickListener, AddCommentAdapter.removeListen {


    /**
     * Custom code passed to setResult after a successful post; it differs from Activity.RESULT_OK,
     * which the camera result is checked against.
     */
    public static final int RESULT_OK = 1062;
    public static final int REQUEST_CODE = 0x425;
    /**
     * Prefix put in front of local paths to form UpLoadItem urls; getUpload strips it again before
     * compression.
     */
    public static final String FILE_HEAD = "file:///";
    /**
     * Passed as both constructor arguments of the placeholder item.
     */
    public static final String addPhoto = "drawable://2130903220";
    /**
     * One shared placeholder instance, compared by reference with ==, so it must stay the same
     * object for the fragment's life.
     */
    private UpLoadItem addItem;

    @InjectView(R.id.xi_comment_gridview)
    NoSlideGridView mNoSlideGridView;
    @InjectView(R.id.xi_comment_add)
    ImageView mImageAdd;
    @InjectView(R.id.xi_comment_text)
    EditText mEditText;

    private String mActId;
    private PictureChooseHelper.OnPictureChooseCallback mPictureChooseCallback;
    private ListItemDialog mPhotosAddDialog;
    private PictureChooseHelper mPictureChooseHelper;
    private AddCommentAdapter mAddCommentAdapter;
    /**
     * Given to the adapter at construction; presentData and getUpload read it directly, while grid
     * edits go through the adapter.
     */
    private List<UpLoadItem> mUpload;
    private PromptDialog mSaveStatusDialog;
    /**
     * Set only after a successful post; while false, going back shows the discard prompt instead
     * of leaving.
     */
    private boolean mChanged;
    /**
     * Camera output URI, kept between launching the camera and its result so SaveCameraPic can
     * read the shot.
     */
    private Uri tempUri;

    @Override
    protected void parserParams(Bundle arg) {
        // arg must not be null here; the id is sent with every comment.
        mActId = arg.getString("act_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // The prompt is built here, but its listener is attached later in setListener, after the
        // views exist.
        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setContent(getString(R.string.xs_reply_canel_text));
        mSaveStatusDialog.addAction(getString(R.string.xs_save_no), getString(R.string.xs_save_ok));
        mUpload = new ArrayList<>();
        mAddCommentAdapter = new AddCommentAdapter(getContext(), mUpload, R.layout.listview_comment_upload, this);
        // The grid starts empty. The separate add button handles the first pick, and addItem
        // enters the grid only once a photo exists.
        addItem = new UpLoadItem(addPhoto, addPhoto);
        initializeDialog();
    }

    public void initializeDialog() {
        mPictureChooseHelper = new PictureChooseHelper(this, null);
        //初始化Dialog
        mPhotosAddDialog = new ListItemDialog(getContext());
        // The order of these two strings must match getPhotosItemClickListener: position 0 opens
        // the gallery, any other position the camera.
        mPhotosAddDialog.addAction(new String[]{getString(R.string.xs_gallery_select), getString(R.string.xs_now_pictures)});
        mPhotosAddDialog.setOnDialogItemClickListener(getPhotosItemClickListener());
    }

    @Override
    protected void setListener() {
        mSaveStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        mNoSlideGridView.setOnItemClickListener(this);
        mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotosAddDialog.show();
            }
        });
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        InputMethodUtils.showMethodDelayed(getContext(), mEditText, 100L);
        mNoSlideGridView.setAdapter(mAddCommentAdapter);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button1 is the id given to the submit item in onCreateTitleBarMenu.
        if (menuItem.getId() == android.R.id.button1) {
            try {
                presentData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_compere_add, android.R.id.button1);
    }

    /**
     * Taking the placeholder out first leaves only real photos in mUpload. With no photos the post
     * is text only, with an empty image string, and empty text is rejected. With photos the text
     * may be empty, and the chain runs compress, then upload, then addComment.
     */
    private void presentData() throws IOException {
        mUpload.remove(addItem);
        if (mUpload.size() == 0) {
            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                MaterialToast.makeText(getContext(), "内容不能为空").show();
            } else {
                addComment("", mEditText.getText().toString());
            }
        } else {
            // getUpload supplies plain paths, so the placeholder must already be gone from
            // mUpload.
            ImageCompress.getInstance().startCompress(getContext(), getUpload(), new ImageCompress.ImageComplete() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onComplete(List<String> info) {
                    QiniuUpload.getInstance().startUpload(QiniuUpload.getUploadList(info), new QiniuUpload.ImageComplete() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(List<ImageInfo> info) {
                            if (info != null) {
                                // The text is read again at this point, so edits made while
                                // uploading are sent; the image ids are joined into one string.
                                addComment(StringUtils.arrayString(ImageIdUtils.getListImage(info)), mEditText.getText().toString());
                            } else {
                                // A null result list is handled the same way as an upload error.
                                hideLoading();
                                restoreAddItem();
                                MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
                            }
                        }

                        @Override
                        public void onError(ResponseInfo info) {
                            hideLoading();
                            restoreAddItem();
                            MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling restores the placeholder but shows no toast.
                            hideLoading();
                            restoreAddItem();
                        }
                    });
                }

                @Override
                public void onError() {
                    hideLoading();
                    restoreAddItem();
                    MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
                }
            });
        }
    }

    /**
     * Shows loading and hides the keyboard before the request and passes getCallback() to it;
     * onSuccess or onError must hide loading again.
     */
    private void addComment(String uploads, String text) {
        showLoading();
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        ActivityApi.addComment(uploads, text, mActId, getCallback());
    }

    @Override
    public void onError(Throwable throwable) {
        // Same recovery as a failed upload: stop loading, restore the placeholder and show a
        // toast.
        super.onError(throwable);
        hideLoading();
        restoreAddItem();
        MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
    }

    @Override
    protected void onGoBack() {
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        // Before a successful post this only shows the discard prompt and stays; the prompt
        // reaches the real back action through superOnGoBack.
        if (!mChanged) {
            mSaveStatusDialog.show();
        } else {
            super.onGoBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = true;
        // Back is routed through onGoBack and returns false; every other key returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            isDown = false;
        }
        return isDown;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_add_comment;
    }

    @Override
    public void onSuccess(ResultResponse resultResponse) throws Exception {
        // Only status 1 counts as success. It sets the result, and setting mChanged before
        // onGoBack makes it leave without prompting. Any other status is handled like a failure.
        if (resultResponse.status == 1) {
            hideLoading();
            setResult(RESULT_OK);
            mChanged = true;
            onGoBack();
        } else {
            hideLoading();
            restoreAddItem();
            MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
        }
    }

    /**
     * Lets the anonymous prompt listener call BaseFragment's onGoBack, bypassing the check in this
     * class's override.
     */
    private void superOnGoBack() {
        super.onGoBack();
    }

    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                // Position 0, the first action added in onCreate, leaves the screen; any other
                // position only closes the dialog.
                switch (position) {
                    case 0:
                        superOnGoBack();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
    }

    public ListItemDialog.OnDialogItemClickListener getPhotosItemClickListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String itemText, int position) {
                dialog.dismiss();
                if (position == 0) {
                    startImageChoose();
                } else {
                    // tempUri is kept so onActivityResult can hand the same file to SaveCameraPic.
                    tempUri = Uri.fromFile(StorageUtils.getCameraFile1(getContext()));
                    mPictureChooseHelper.execute(tempUri, 1080);
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder cell reacts; taps on real photos do nothing here.
        if (mAddCommentAdapter.getItem(position) == addItem) {
            mPhotosAddDialog.show();
        }
    }

    private void startImageChoose() {
        Intent intent = new Intent(getActivity(), ImageChooseActivity.class);
        // Limits the picker to the slots left out of nine, for example 3 photos gives 6; 1082 is
        // the request code matched in onActivityResult.
        intent.putExtra("can_add_image_size", 9 - getImgCount());
        startActivityForResult(intent, 1082);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports success with result code 108 and the chosen images under
        // "image_list"; each source path gets the file prefix.
        if (requestCode == 1082 && resultCode == 108 && data != null) {
            List<ImageItem> selectedImgsList = (List<ImageItem>) data.getSerializableExtra("image_list");
            List<UpLoadItem> Upload = new ArrayList<>();
            for (ImageItem item : selectedImgsList) {
                Upload.add(new UpLoadItem(FILE_HEAD + item.sourcePath, FILE_HEAD + item.sourcePath));
            }
            startUpload(Upload);
        } else if (requestCode == 6124 && resultCode == Activity.RESULT_OK) {
            // Photo taken with the camera
            new SaveCameraPic().execute(tempUri);
        }
    }

    /**
     * Only adds the chosen items to the grid; the upload itself happens in presentData. The
     * placeholder is taken off, the items are appended, then isHaveAdd decides whether it returns
     * at the end. An empty or null list changes nothing.
     */
    private void startUpload(List<UpLoadItem> selectedImgsList) {
        if (!ArrayUtils.isEmpty(selectedImgsList)) {
            mAddCommentAdapter.remove(addItem);
            for (UpLoadItem item : selectedImgsList) {
                mAddCommentAdapter.add(item);
            }
            if (isHaveAdd()) {
                mAddCommentAdapter.add(addItem);
            }
            // The standalone add layout shows only while the grid has no photos; after that the
            // placeholder cell takes over.
            mViewHolder.setVisibility(R.id.xi_comment_add_layout, getImgCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Saves the camera shot through PictureUtils.galleryAddPic off the main thread. It returns a
     * one-item list with the prefixed path, which onPostExecute passes to startUpload on the main
     * thread.
     */
    public class SaveCameraPic extends AsyncTask<Uri, Void, List<UpLoadItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<UpLoadItem> doInBackground(Uri... params) {
            Uri mCameraUri = params[0];
            File temp = PictureUtils.galleryAddPic(getContext(), mCameraUri);
            List<UpLoadItem> list = new ArrayList<>();
            list.add(new UpLoadItem(AddCommentFragment.FILE_HEAD + temp.getPath(), AddCommentFragment.FILE_HEAD + temp.getPath()));
            return list;
        }

        @Override
        protected void onPostExecute(List<UpLoadItem> result) {
            super.onPostExecute(result);
            startUpload(result);
        }
    }

    @Override
    public void remove(IViewHolder helper, UpLoadItem item, int position) {
        mAddCommentAdapter.remove(item);
        if (isHaveAdd()) {
            mAddCommentAdapter.add(addItem);
        }
        mViewHolder.setVisibility(R.id.xi_comment_add_layout, getImgCount() == 0 ? View.VISIBLE : View.GONE);
    }

    // Whether the add placeholder should be appended; drops it when the grid is full or holds nothing else
    private boolean isHaveAdd() {
        // It may also remove the placeholder as a side effect. With 3 photos and no placeholder,
        // size is 3 and the last item is not addItem, so the result is true. With 9 photos the
        // placeholder is removed if present and the result is false. With only the placeholder
        // left it is removed, and an empty grid gives false.
        boolean is = false;
        if (mAddCommentAdapter.size() == 9) {
            mAddCommentAdapter.remove(addItem);
        } else if (mAddCommentAdapter.size() == 1 && mAddCommentAdapter.getItem(0) == addItem) {
            mAddCommentAdapter.remove(addItem);
        } else if (mAddCommentAdapter.size() != 0 && !(mAddCommentAdapter.getItem(mAddCommentAdapter.size() - 1) == addItem)) {
            is = true;
        }
        return is;
    }

    /**
     * Needed after each failed or cancelled submit because presentData took the placeholder out.
     */
    private void restoreAddItem() {
        if (isHaveAdd()) {
            mAddCommentAdapter.add(addItem);
        }
    }

    private int getImgCount() {
        // Counts real photos by ignoring a trailing placeholder: 4 entries ending in addItem give
        // 3, 4 photos without it give 4, and an empty grid gives 0.
        return mAddCommentAdapter.size() == 0
                ? 0
                : mAddCommentAdapter.getItem(mAddCommentAdapter.size() - 1) == addItem
                ? mAddCommentAdapter.size() - 1
                : mAddCommentAdapter.size();
    }

    /**
     * Strips the file prefix from each url to get plain paths for compression. It must run after
     * the placeholder is removed, or its URI would be included.
     */
    private List<String> getUpload() {
        List<String> list = new ArrayList<>();
        for (UpLoadItem item : mUpload) {
            String url = item.url.replace(FILE_HEAD, "");
            list.add(url);
        }
        return list;
    }

}
