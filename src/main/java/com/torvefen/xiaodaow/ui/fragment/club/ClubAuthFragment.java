/*
 * Lets the user pick two photos, one from the logo tile and one from the pic tile, and previews
 * each one scaled inside a fixed box. The submit button in the title bar uploads both photos and
 * sends the two returned URLs, with the club id, through ClubApi.putClubAuth. The club id arrives
 * as the "id" bundle argument written by launch, and it is saved and restored under the same key.
 * Picker results reach the callbacks only because onActivityResult forwards them to
 * ImagePickerHelper. Those callbacks store the local paths that submitData requires before it
 * starts any upload.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.lzy.imagepicker.ImageViewUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.qiniu.ImageIdUtils;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ImageUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubAuthFragment extends ABaseFragment implements View.OnClickListener {


    @InjectView(R.id.xi_auth_logo)
    ImageView mLogo;

    @InjectView(R.id.xi_auth_pic)
    ImageView mPic;

    /**
     * Club id read from the "id" argument and sent as the first argument of putClubAuth. It stays
     * 0 when no argument bundle is supplied.
     */
    private long oid;

    /**
     * Local paths of the picked logo and pic images. Each is null until its picker succeeds, and
     * submitData refuses to upload while either one is empty.
     */
    private String mLogoPath;
    private String mPicPath;


    /**
     * Stores oid under "id", the same key that parserParams reads and onSaveState writes, so all
     * three must change together.
     */
    public static void launch(Context mContext, long oid){
        Bundle bundle = new Bundle();
        bundle.putLong("id", oid);
        FragmentParameter temp = new FragmentParameter(ClubAuthFragment.class, bundle);
        CommonUtils.jumpFragment(mContext, temp);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_auth;
    }

    @Override
    protected void parserParams(Bundle arg) {
        // With a null bundle oid keeps its current value, which is 0 on a fresh instance.
        if (arg != null){
            oid = arg.getLong("id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (outState != null){
            outState.putLong("id", oid);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // The saved state is parsed just like the launch arguments, because onSaveState wrote oid
        // under the same "id" key.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_auth_title);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mLogo.setOnClickListener(this);
        mPic.setOnClickListener(this);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The submit item gets id android.R.id.button1, and onMenuClicked matches that id to call
        // submitData.
        titleBar.add(getString(R.string.xs_submit), getColor(R.color.xc_green$FF31C37C), android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1){
            submitData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xi_auth_logo) {
            // Asks the picker for 1 image, so onSuccess reads only index 0. The preview box is the
            // screen width minus twice the padding. For example, a 1080 px screen with 30 px
            // padding gives a 1020 px maximum width, and the maximum height is xd_auth_height.
            ImagePickerHelper.getInstance()
                    .execute(getActivity(), 1, ImagePickerHelper.PickerType.Normal, new ImagePickerHelper.OnPictureChooseCallback() {
                        @Override
                        public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                            mLogoPath = filePath.get(0).path;
                            // The preview is drawn into a separate view, xi_auth_logo_img, not
                            // into the tapped mLogo itself.
                            ImageView imageView = (ImageView) findViewById(R.id.xi_auth_logo_img);
                            setImageViewSize(imageView, mLogoPath, AppStructure.getInstance().getScreenWidth() - ResourceUtils.getDimension(R.dimen.xd_status_image_padding) *2, ResourceUtils.getDimension(R.dimen.xd_auth_height));
                            ImageLoaderHelper.displayDetail(getContext(), mLogoPath, imageView, R.mipmap.interact_color);
                        }

                        @Override
                        public void onError(Exception e) {
                            // On a pick error the path is left unchanged, so an earlier successful
                            // pick still counts for submit.
                            MaterialToast.makeText(getContext(), R.string.xs_head_portrait_change).show();
                        }
                    });

        }else if (v.getId() == R.id.xi_auth_pic){
            ImagePickerHelper.getInstance()
                    .execute(getActivity(), 1, ImagePickerHelper.PickerType.Normal, new ImagePickerHelper.OnPictureChooseCallback() {
                        @Override
                        public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                            // Mirrors the logo branch but fills mPicPath and the xi_auth_pic_img
                            // preview, using the same size limits.
                            mPicPath = filePath.get(0).path;

                            ImageView imageView = (ImageView) findViewById(R.id.xi_auth_pic_img);
                            setImageViewSize(imageView, mPicPath, AppStructure.getInstance().getScreenWidth() - ResourceUtils.getDimension(R.dimen.xd_status_image_padding) *2, ResourceUtils.getDimension(R.dimen.xd_auth_height));
                            ImageLoaderHelper.displayDetail(getContext(), mPicPath, imageView, R.mipmap.interact_color);
                        }

                        @Override
                        public void onError(Exception e) {
                            MaterialToast.makeText(getContext(), R.string.xs_head_portrait_change).show();
                        }
                    });
        }
    }

    private void submitData() {
        // Validation runs logo first, then pic. Each failure shows a fixed message and returns
        // without starting an upload.
        if (StringUtils.isEmpty(mLogoPath)){
            MaterialToast.makeText(getContext(), "请提交社团负责人学生证正面照片").show();
        }else if (StringUtils.isEmpty(mPicPath)){
            MaterialToast.makeText(getContext(), "学校确认盖章函数照片").show();
        }else{
            // The order of this list matters, because the upload callback sends url index 0 as the
            // logo and index 1 as the pic.
            final ArrayList<String> imgs = new ArrayList<>();
            imgs.add(mLogoPath);
            imgs.add(mPicPath);
            ImageUploadFactory.getInstance().startPostImage(imgs, new PostImageTask() {
                @Override
                protected void onStart() {
                    // The lock loading starts here and is hidden in each end branch: upload
                    // failure, API success or API failure.
                    showLockLoading();
                }

                @Override
                protected void onFailure(TaskException exception) {
                    super.onFailure(exception);
                    hideLockLoading();
                    // If the exception is null, a fixed text is shown instead of its message.
                    MaterialToast.makeText(getContext(), exception != null ? exception.getMessage() : "图片上传异常").show();
                }

                @Override
                protected void onSuccess(List<String> url) throws Exception {
                    super.onSuccess(url);
                    // The auth request is made only after both uploads succeed, and the loading
                    // lock stays up between the two steps.
                    ClubApi.putClubAuth(oid, url.get(0), url.get(1), new RetrofitStateCallback<ResultResponse>(ClubAuthFragment.this) {
                        @Override
                        public void onSuccess(ResultResponse resultResponse) {
                            hideLockLoading();
                            MaterialToast.makeText(getContext(), "提交成功").show();
                            // After a successful submit the fragment goes back at once, so the
                            // stored paths are not reused.
                            onGoBack();
                        }

                        @Override
                        protected void onFailure(ResultResponse resultResponse) {
                            hideLockLoading();
                            // On a failed response the server's error field is shown as the toast
                            // text.
                            MaterialToast.makeText(getContext(), resultResponse.error).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the picker would never deliver its results, and neither
        // onSuccess callback would run.
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setImageViewSize(View view, String path, int maxWidth, int maxHeight) {
        float width = 0.0f;
        float height = 0.0f;
        // The check uses contains, not startsWith, so a scheme found anywhere in the string
        // selects this branch.
        if (path.contains("http://") || path.contains("https://")) {
            width = ImageIdUtils.getUrlImageWidth(path);
            height = ImageIdUtils.getUrlImageHeight(path);
            ImageViewUtils.setImageViewSize(view, width, height, maxWidth, maxHeight);
        } else if (path.contains("file:///")) { //本地
            width = ImageUtils.getImageWidth(path);
            height = ImageUtils.getImageHeight(path);
            ImageViewUtils.setImageViewSize(view, width, height, maxWidth, maxHeight);
        }
    }
}
