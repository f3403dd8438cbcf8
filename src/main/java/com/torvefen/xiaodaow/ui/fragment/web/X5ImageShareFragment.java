/*
 * Reuses the browser fragment with a layout that adds share and save buttons, and shares a
 * screenshot of the web view rather than a link. Each button first checks whether the capture file
 * exists. If it does not, the button shows a lock loading, draws mPullWebView into a bitmap, saves
 * it through StorageUtils, and continues in the observer. The four share buttons pass the capture
 * path to SocialSDK.shareTo with scene type 1 to 4, and share progress returns through the
 * OnShareCallback methods, which hide the loading.
 */
package com.torvefen.xiaodaow.ui.fragment.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import butterknife.OnClick;

import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.model.ShareResult;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.sharesdk.share.OnShareCallback;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.StorageUtils;

import java.io.File;

import rx.Observer;

public class X5ImageShareFragment extends X5BrowserFragment implements OnShareCallback {

    @Override
    public int getContentView() {
        return R.layout.comm_imageshare_webbridge;
    }


    @OnClick(R.id.share_to_qq)
    void onShareQQClick() {
        // With no capture yet, sharing waits for the save's onNext; otherwise the existing file is
        // shared at once. A failed capture only hides the loading.
        if (!checkCaptureImage()) {
            showLockLoading();
            captureShareImage(new Observer<File>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLockLoading();
                }

                @Override
                public void onNext(File file) {
                    SocialSDK.shareTo(getActivity(), new SocialShareScene(3, StorageUtils.getCaptureUrl(captureImageName)), X5ImageShareFragment.this);
                }
            });
        } else {
            SocialSDK.shareTo(getActivity(), new SocialShareScene(3, StorageUtils.getCaptureUrl(captureImageName)), X5ImageShareFragment.this);
        }
    }

    /**
     * Same flow as onShareQQClick, using scene type 1.
     */
    @OnClick(R.id.share_to_wx)
    void onShareWXClick() {
        if (!checkCaptureImage()) {
            showLockLoading();
            captureShareImage(new Observer<File>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLockLoading();
                }

                @Override
                public void onNext(File file) {
                    SocialSDK.shareTo(getActivity(), new SocialShareScene(1, StorageUtils.getCaptureUrl(captureImageName)), X5ImageShareFragment.this);
                }
            });
        } else {
            SocialSDK.shareTo(getActivity(), new SocialShareScene(1, StorageUtils.getCaptureUrl(captureImageName)), X5ImageShareFragment.this);
        }
    }

    /**
     * Same flow as onShareQQClick, using scene type 4.
     */
    @OnClick(R.id.share_to_qzone)
    void onShareQzoneClick() {
        if (!checkCaptureImage()) {
            showLockLoading();
            captureShareImage(new Observer<File>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLockLoading();
                }

                @Override
                public void onNext(File file) {
                    SocialSDK.shareTo(getActivity(), new SocialShareScene(4, StorageUtils.getCaptureUrl(captureImageName)), X5ImageShareFragment.this);
                }
            });
        } else {
            SocialSDK.shareTo(getActivity(), new SocialShareScene(4, StorageUtils.getCaptureUrl(captureImageName)), X5ImageShareFragment.this);
        }
    }

    /**
     * Same flow as onShareQQClick, using scene type 2.
     */
    @OnClick(R.id.share_to_wx_timeline)
    void onShareWxFriendsClick() {
        if (!checkCaptureImage()) {
            showLockLoading();
            captureShareImage(new Observer<File>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLockLoading();
                }

                @Override
                public void onNext(File file) {
                    SocialSDK.shareTo(getActivity(), new SocialShareScene(2, StorageUtils.getCaptureUrl(captureImageName)), X5ImageShareFragment.this);
                }
            });
        } else {
            SocialSDK.shareTo(getActivity(), new SocialShareScene(2, StorageUtils.getCaptureUrl(captureImageName)), X5ImageShareFragment.this);
        }

    }

    @OnClick(R.id.save_local)
    void onSaveClick() {
        // Saving is just the capture step. A new capture reports success or failure with a toast,
        // and an existing file reports success without capturing again.
        if (!checkCaptureImage()) {
            showLockLoading();
            captureShareImage(new Observer<File>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLockLoading();
                    MaterialToast.makeText(getContext(), "保存失败").show();
                }

                @Override
                public void onNext(File file) {
                    hideLockLoading();
                    MaterialToast.makeText(getContext(), "已成功保存到校导相册").show();
                }
            });
        } else {
            hideLockLoading();
            MaterialToast.makeText(getContext(), "已成功保存到校导相册").show();
        }
    }

    /**
     * Set on the first capture and never changed after that, so later checks and shares all point
     * at the same image.
     */
    private String captureImageName;

    private boolean checkCaptureImage() {
        File file = new File(StorageUtils.getCaptureUrl(captureImageName));
        return file.exists();
    }

    private void captureShareImage(Observer<File> observable) {
        try {
            if (captureImageName == null) {
                // Names have the form x5-<millis>.jpeg; for example, currentTimeMillis 1000 gives
                // x5-1000.jpeg.
                captureImageName = String.format("%s-%d.jpeg", "x5", System.currentTimeMillis());
            }
            // The bitmap matches the view's current size. RGB_565 takes 2 bytes per pixel with no
            // alpha, so a 1080x1920 view needs about 4 MB. A zero width or height makes
            // createBitmap throw; the catch then only hides the loading, and the observer is never
            // called.
            Bitmap bitmap = Bitmap.createBitmap(mPullWebView.getWidth(), mPullWebView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            mPullWebView.draw(canvas);
            StorageUtils.saveCaptureBitmap(getActivity(), bitmap, captureImageName, observable);
        } catch (Exception e) {
            hideLockLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SocialSDK.shareToQCallback(requestCode, resultCode, data);
    }

    /**
     * The lock loading shown when a share starts is hidden by whichever of onSuccess, onError or
     * onCancel follows.
     */
    @Override
    public void onStarts() {
        showLockLoading();
    }

    @Override
    public void onSuccess(int platformId, ShareResult result) {
        hideLockLoading();
        // A success result can still carry an exception, which is only printed.
        if (result != null && result.getException() != null)
            result.getException().printStackTrace();
    }

    @Override
    public void onError(int platformId, Exception e) {
        hideLockLoading();
        // An error is shown as a toast of its message; a null exception just hides the loading.
        if (e != null)
            MaterialToast.makeText(getContext(), e.getMessage()).show();
    }

    @Override
    public void onCancel(int platformId) {
        hideLockLoading();
    }
}
