/*
 * Renders a subclass-supplied view into an image and either shares it through SocialSDK or saves
 * it to the gallery. onPrepare inflates the subclass's ViewHolder into the capture container. Each
 * share button checks whether a capture file named by captureImageName already exists; if not, it
 * draws the container into a bitmap, writes it through StorageUtils and shares from onNext.
 * captureImageName is shared state: set on the first capture, it lets later shares reuse the same
 * file without drawing again. The fragment is its own OnShareCallback, so the SDK's start,
 * success, error and cancel events drive the lock loading overlay.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.model.ShareResult;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.sharesdk.share.OnShareCallback;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.image.ImageSaveHelper;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.StorageUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import rx.Observer;

public abstract class PublicImageShareFragment extends ABaseFragment implements OnShareCallback {

    @InjectView(R.id.xi_share_action_bar)
    HorizontalScrollView actionBar;

    @Override
    protected int getContentView() {
        return R.layout.fragment_pic_share;
    }

    @Override
    public void setListener() {
        super.setListener();
        // The over-scroll effect is attached to the capture scroll view, while the listener below
        // moves the separate actionBar by that view's offset.
        IOverScrollDecor decor = OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // Keep the share bar attached to the bottom edge while the capture view is over-scrolled
        decor.setOverScrollUpdateListener(new IOverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                XLog.e("IOverScrollState", offset + "");
                // States 0 and 1 reset the bar, and state 2 shifts it by the negated offset, so an
                // offset of 40 gives a translation of -40. State 3 follows only while the offset
                // is zero or below, so a positive offset there leaves the last translation in
                // place. Any other state is ignored.
                switch (state) {
                    case 0:
                        actionBar.setTranslationY(0f);
                        break;
                    case 1:
                        actionBar.setTranslationY(0f);
                        break;
                    case 2:
                        actionBar.setTranslationY(0f - offset);
                        break;
                    case 3:
                        if (offset <= 0) {
                            actionBar.setTranslationY(0f - offset);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // A subclass may return null, which leaves the capture container with only its layout's
        // own children; a non-null holder's view is added after them.
        if (getViewHolder() != null) {
            mLinearLayout.addView(getViewHolder().inflate(getContext(), null, false));
        }
    }

    @InjectView(R.id.xi_xi_capture_scroll)
    ScrollView scrollView;

    @OnClick(R.id.share_to_qq)
    void onShareQQClick() {
        // When a capture file for captureImageName already exists, the share goes out at once;
        // otherwise the container is rendered first and the share waits for onNext. The overlay
        // shown here is hidden by onError or, once a share starts, by the OnShareCallback methods.
        // The other three share buttons follow the same pattern.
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
                    // Channel 3 goes through the private shareToImage helper, which builds the
                    // same kind of SocialShareScene that the other buttons build inline.
                    shareToImage(getActivity(), 3,
                            StorageUtils.getCaptureUrl(captureImageName),
                            PublicImageShareFragment.this);
                }
            });
        } else {
            shareToImage(getActivity(), 3,
                    StorageUtils.getCaptureUrl(captureImageName),
                    PublicImageShareFragment.this);
        }
    }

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
                    SocialSDK.shareTo(getActivity(),
                            new SocialShareScene(1, StorageUtils.getCaptureUrl(captureImageName)),
                            PublicImageShareFragment.this);
                }
            });
        } else {
            SocialSDK.shareTo(getActivity(),
                    new SocialShareScene(1, StorageUtils.getCaptureUrl(captureImageName)),
                    PublicImageShareFragment.this);
        }
    }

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
                    SocialSDK.shareTo(getActivity(),
                            new SocialShareScene(4, StorageUtils.getCaptureUrl(captureImageName)),
                            PublicImageShareFragment.this);
                }
            });
        } else {
            SocialSDK.shareTo(getActivity(),
                    new SocialShareScene(4, StorageUtils.getCaptureUrl(captureImageName)),
                    PublicImageShareFragment.this);
        }


    }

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
                    SocialSDK.shareTo(getActivity(),
                            new SocialShareScene(2, StorageUtils.getCaptureUrl(captureImageName)),
                            PublicImageShareFragment.this);
                }
            });
        } else {
            SocialSDK.shareTo(getActivity(),
                    new SocialShareScene(2, StorageUtils.getCaptureUrl(captureImageName)),
                    PublicImageShareFragment.this);
        }
    }

    private void shareToImage(Context context, int channel, String localUrl, OnShareCallback callback) {
        SocialShareScene shareScene = new SocialShareScene(channel, localUrl);
        SocialSDK.shareTo(context, shareScene, callback);
    }

    @OnClick(R.id.save_local)
    void onSaveClick() {
        // The check uses the path from getXDWUrl rather than getCaptureUrl, so whether a share
        // capture exists has no bearing on this branch.
        if (!checkSaveImage()) {
            showLockLoading();
            onSavaShareImage(new Observer<File>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLockLoading();
                    // Unlike the share buttons, saving reports both failure and success with a
                    // toast.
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
     * Null until the first capture or save, and never reset in this class, so every later check
     * and share in this fragment uses the same file name.
     */
    private String captureImageName;

    private boolean checkCaptureImage() {
        // Builds the expected capture path from captureImageName and reports whether a file is
        // there; a true result lets the share handlers skip rendering.
        File file = new File(StorageUtils.getCaptureUrl(captureImageName));
        return file.exists();
    }

    private boolean checkSaveImage() {
        File file = new File(StorageUtils.getXDWUrl(captureImageName));
        return file.exists();
    }

    private void captureShareImage(Observer<File> callback) {
        try {
            if (captureImageName == null) {
                // The name joins the current time in milliseconds and the subclass's image id; for
                // example, 1234 and 7 give 1234-7.jpeg.
                captureImageName = String.format("%d-%d.jpeg", System.currentTimeMillis(), getImageId());
            }
            // The bitmap matches the container's current laid-out size. RGB_565 uses two bytes per
            // pixel and has no alpha, so a 1080 by 3000 container takes 6,480,000 bytes. A width
            // or height of zero makes createBitmap throw, which lands in the catch below.
            Bitmap bitmap = Bitmap.createBitmap(mLinearLayout.getWidth(),
                    mLinearLayout.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // The container itself is drawn, not the scroll window, so rows scrolled out of view
            // are included in the bitmap.
            mLinearLayout.draw(canvas);
            StorageUtils.saveCaptureBitmap(getActivity(),
                    bitmap, captureImageName, callback);
        } catch (Exception e) {
            hideLockLoading();
        }
    }

    private void onSavaShareImage(Observer<File> callback) {
        try {
            if (captureImageName == null) {
                captureImageName = String.format("%d-%d.jpeg", System.currentTimeMillis(), getImageId());
            }
            Bitmap bitmap = Bitmap.createBitmap(mLinearLayout.getWidth(),
                    mLinearLayout.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            mLinearLayout.draw(canvas);
            // The gallery save is given only the bitmap; captureImageName is still set above
            // because checkSaveImage builds its path from it.
            ImageSaveHelper.galleryAddPic(getActivity(),
                    bitmap, callback);
        } catch (Exception e) {
            hideLockLoading();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to SocialSDK.shareToQCallback, and the superclass method
        // is not called.
        SocialSDK.shareToQCallback(requestCode, resultCode, data);
    }

    @InjectView(R.id.xi_capture_container)
    LinearLayout mLinearLayout;

    @Override
    public void onStarts() {
        // The SDK's start event shows the overlay; each of the three end events below hides it.
        showLockLoading();
    }

    @Override
    public void onSuccess(int channel, ShareResult result) {
        hideLockLoading();
        // A result that carries an exception still counts as success here: the trace is printed
        // and no message is shown.
        if (result != null && result.getException() != null) {
            result.getException().printStackTrace();
        }
    }

    @Override
    public void onError(int channel, Exception e) {
        hideLockLoading();
        if (e != null) {
            // A null error only hides the overlay; otherwise the exception's message is shown as
            // it is.
            MaterialToast.makeText(getContext(), e.getMessage()).show();
        }
    }

    @Override
    public void onCancel(int channel) {
        hideLockLoading();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // Enables the options menu and the up arrow on top of the base layout setup.
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
    }

    /**
     * Second part of the capture file name, used for both share captures and gallery saves.
     */
    public abstract int getImageId();

    /**
     * The view to capture, inflated into mLinearLayout in onPrepare; it may be null.
     */
    public abstract ViewHolder getViewHolder();

}
