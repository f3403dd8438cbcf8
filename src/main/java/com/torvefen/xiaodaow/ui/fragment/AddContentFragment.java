/*
 * Screen for writing either a club status (title, text, images) or a reply comment (text, images),
 * depending on the type read in parserParams. Picked images fill a grid whose last tile can be a
 * sentinel add item, and getUploadSize and mImageNum count only real images so the picker never
 * lets the total pass nine. The title-bar button checks the input, uploads any images first
 * through ImageUploadFactory, joins the returned paths and sends them with the text via
 * ClubStatusApi. A successful send sets mChanged, posts an event and leaves the screen; any other
 * exit goes through a prompt dialog.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.AddCommentAdapter;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.dynamic.event.InteractEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AddContentFragment extends BaseFragment<ResultResponse> implements AdapterView.OnItemClickListener {

    public static final int IMAGE_MAX = 9;
    /**
     * Sentinel grid tile that opens the picker; it is recognised by reference, not by path, in
     * getUpload, onItemClick and getUploadSize.
     */
    public ImageItem addItem;
    private PromptDialog mSaveStatusDialog;
    private AddCommentAdapter mAddCommentAdapter;

    @InjectView(R.id.xi_comment_gridview)
    NoSlideGridView mNoSlideGridView;

    @InjectView(R.id.xi_comment_add)
    ImageView mImageAdd;

    @InjectView(R.id.xi_comment_title)
    EditText mEditTitle;

    @InjectView(R.id.xi_comment_text)
    EditText mEditContent;


    /**
     * Chooses both the API call in addComment and the event posted after a successful send.
     */
    private ClubStatusApi.TYPE_COMMENT mType;
    private long mAddID;
    /**
     * Stays false until a send succeeds; onGoBack shows the prompt dialog while it is false.
     */
    private boolean mChanged;

    public static final int REQUEST_CODE = 1061;
    /**
     * Passed to setResult after a successful send.
     */
    public static final int RESULT_OK = 1069;
    /**
     * Number of real images in the grid, excluding the add tile; startImageChoose asks the picker
     * for at most 9 minus this value.
     */
    private int mImageNum;

    @Override
    protected void parserParams(Bundle arg) {
        if(arg != null){
            // When arg is null, mType and mAddID keep their defaults.
            mType = ClubStatusApi.TYPE_COMMENT.valueOf(arg.getInt("ui.add.content.type"));
            mAddID = arg.getLong("ui.add.content.id");
        }
    }

    private List<ImageItem> mUpload;
    public static final String addPhoto = "drawable://2130903508";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // STATUS picks the first title; every other type picks the reply title.
        setTitle(mType == ClubStatusApi.TYPE_COMMENT.STATUS ? "发布动态" : "回复话题");

        mSaveStatusDialog = new PromptDialog(getContext());
        mSaveStatusDialog.setContent(getString(R.string.xs_reply_canel_text));
        mSaveStatusDialog.addAction(getString(R.string.xs_save_no), getString(R.string.xs_save_ok));

        mUpload = new ArrayList<>();
        // mUpload is handed to the adapter; the checks in presentDataComment, presentDataStatus
        // and getUpload read this same list.
        mAddCommentAdapter = new AddCommentAdapter(this, mUpload,R.layout.listview_comment_upload);
        addItem = new ImageItem();
        addItem.path = addPhoto;

    }

    @Override
    protected void setListener() {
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
    protected void onPrepare() {
        super.onPrepare();
        mNoSlideGridView.setAdapter(mAddCommentAdapter);
        // The title field is shown only for STATUS, and the keyboard is opened 100 ms later on
        // whichever field comes first.
        mViewHolder.setVisibility(R.id.xi_comment_title, mType.type == ClubStatusApi.TYPE_COMMENT.STATUS.type ? View.VISIBLE : View.GONE);
        if(mType.type == ClubStatusApi.TYPE_COMMENT.STATUS.type){
            InputMethodUtils.showMethodDelayed(getContext(), mEditTitle, 100);
        } else {
            InputMethodUtils.showMethodDelayed(getContext(), mEditContent, 100);
        }
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // android.R.id.button1 is the id given to the send item in onCreateTitleBarMenu.
        if(menuItem.getId() == android.R.id.button1) {
            switch (mType) {
                case STATUS:
                    presentDataStatus();break;
                case COMMENT:
                    presentDataComment();break;
                default:break;
            }
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_compere_add, android.R.id.button1);
    }

    private void presentDataComment() {
        // A reply needs text or at least one image; text alone is sent at once with an empty
        // upload string.
        if(TextUtils.isEmpty(mEditContent.getText().toString()) && mUpload.size() ==0){
            MaterialToast.makeText(getContext(),"请先输入内容").show();
        } else if (mUpload.size() == 0) {
            addComment("", "", mEditContent.getText().toString());
        } else {
            // Images are uploaded first, and the comment is sent only once the upload returns
            // paths. If the result list is empty, the loading lock is released and nothing is
            // sent.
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
                        addComment(StringUtils.arrayString(result), "", mEditContent.getText().toString());
                    }
                }
            });
        }
    }

    private void presentDataStatus(){
        // A status needs a title, while its text may be empty; with no images it is sent at once.
        if(TextUtils.isEmpty(mEditTitle.getText().toString())){
            MaterialToast.makeText(getContext(),"标题不能为空").show();
        }else if(mUpload.size()==0){
            addComment("",mEditTitle.getText().toString(),mEditContent.getText().toString());
        }else {
            // Same upload-then-send path as presentDataComment, except the title is sent too.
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
                        addComment(StringUtils.arrayString(result), mEditTitle.getText().toString(), mEditContent.getText().toString());
                    }
                }
            });
        }
    }

    private List<String> getUpload(){
        List<String> list = new ArrayList<>();
        // Collects the paths of real images; the add tile is skipped by identity, so it is never
        // uploaded.
        for (int i=0;i<mUpload.size();i++){
            ImageItem imageItem = mUpload.get(i);
            if(imageItem != addItem){
                list.add(imageItem.path);
            }
        }
        return list;
    }

    private void addComment(String uploads,String title,String content){
        showLoading();
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        // STATUS sends the title, text and uploads to addClubStatus. COMMENT drops the title and
        // passes mType to addComment.
        switch (mType){
            case STATUS:
                ClubStatusApi.addClubStatus(mAddID, title, content, uploads, getRetrofitStatusCallback());
            break;
            case COMMENT:
                ClubStatusApi.addComment(mAddID, content,uploads,mType,getRetrofitStatusCallback());
            break;
            default:break;
        }
    }


    private RetrofitStateCallback getRetrofitStatusCallback(){
        return new RetrofitStateCallback<ResultResponse>(this){
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                hideLoading();
                // mChanged is set before onGoBack so that call leaves the screen instead of
                // showing the prompt dialog.
                setResult(RESULT_OK);
                switch (mType) {
                    case STATUS:
                        EventBus.getDefault().post(new ClubInfoChangedEvent(ClubInfoChangedEvent.DATA_CHANGED_TYPE_STATUS_ADD));
                        break;
                    case COMMENT:
                        EventBus.getDefault().post(new InteractEvent(1, 0, null));
                        break;
                    default:
                        break;
                }
                mChanged = true;
                onGoBack();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLoading();
                // Shows the error text from the failed response.
                MaterialToast.makeText(getContext(),error.error.toString()).show();
            }
        };
    }


    @Override
    protected void onGoBack() {
        // While nothing has been sent, leaving is routed through the prompt dialog.
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        if(!mChanged) {
            mSaveStatusDialog.show();
        }else{
            super.onGoBack();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onGoBack, so the prompt dialog also appears for the hardware key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onGoBack();
            return true;
        }
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_add_comment;
    }

    /**
     * Needed because super inside the dialog listener would refer to the listener, and calling
     * onGoBack there would show the dialog again while mChanged is false.
     */
    private void superOnGoBack(){
        super.onGoBack();
    }


    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog promptDialog, int id) {
                // Action 0 leaves through the base back handling without the prompt. Action 1 only
                // closes the dialog.
                switch (id){
                    case 0:
                        superOnGoBack();
                        break;
                    case 1:
                        break;
                }
                promptDialog.dismiss();
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add tile opens the picker; taps on image tiles do nothing here.
        if(mAddCommentAdapter.getItem(position) == addItem){
            startImageChoose();
        }
    }

    private void startImageChoose() {
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        // With 3 images already in the grid, mImageNum is 3 and the picker allows at most 6 more;
        // a chosen list goes to startUpload.
        ImagePickerHelper.getInstance().execute(getActivity(), 9 - mImageNum, ImagePickerHelper.PickerType.Normal, new ImagePickerHelper.OnPictureChooseCallback() {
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
     * Restores the add-tile rule after the grid changes: a non-empty grid must end with the add
     * tile, and a grid holding only the add tile is emptied. For example, [a, b] becomes [a, b,
     * add], and [add] becomes [], which brings back the large add layout.
     */
    public void addImageBtn(){
        if(mAddCommentAdapter.size() > 0 && mAddCommentAdapter.getLastItem() != addItem) {
            mAddCommentAdapter.add(addItem);
        }
        if(mAddCommentAdapter.size() == 1 && mAddCommentAdapter.getLastItem() == addItem){
            mAddCommentAdapter.remove(addItem);
        }
        mImageNum = getUploadSize();
        mViewHolder.setVisibility(R.id.xi_comment_add_layout, mAddCommentAdapter.size() == 0 ? View.VISIBLE : View.GONE);
        for (int i=0;i<mAddCommentAdapter.size();i++){
            ImageItem imageItem = mAddCommentAdapter.getItem(i);
            XLog.e("i=" + i, imageItem.path);
        }
    }

    /**
     * Only places the chosen images in the grid; nothing is sent here. In an empty grid, 3 images
     * give [a, b, c, add]. Otherwise the images are inserted before the last tile, so with 7
     * images plus add, 2 more give size 10 and the add tile is removed, leaving 9.
     */
    private void startUpload(List<ImageItem> selectedImgsList) {
        if (!ArrayUtils.isEmpty(selectedImgsList)) {
            if (mAddCommentAdapter.getCount() == 0) {
                mAddCommentAdapter.addAll(selectedImgsList);
                mAddCommentAdapter.add(addItem);
            } else {
                mAddCommentAdapter.addAll(mAddCommentAdapter.getCount() - 1, selectedImgsList);
            }
            if(mAddCommentAdapter.size()>9&&mAddCommentAdapter.getLastItem() == addItem){
                mAddCommentAdapter.remove(addItem);
            }
            mImageNum = getUploadSize();
            mViewHolder.setVisibility(R.id.xi_comment_add_layout, mAddCommentAdapter.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private int getUploadSize(){
        // Counts the tiles without a trailing add tile, e.g. [a, b, add] gives 2.
        return mAddCommentAdapter.getLastItem() == addItem? mAddCommentAdapter.size() -1 :  mAddCommentAdapter.size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ImagePickerHelper so the picker it started can handle its own
        // result.
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
