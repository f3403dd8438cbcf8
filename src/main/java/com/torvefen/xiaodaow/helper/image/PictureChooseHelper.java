package com.torvefen.xiaodaow.helper.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Picks one picture from the gallery (execute(32)) or takes one with the camera (execute(64)),
 * started from a fragment or an activity; the owner passes its onActivityResult here and the
 * picture's uri and file path reach the callback. ImagePickerHelper replaces it.
 */
@Deprecated
public final class PictureChooseHelper{

    public static final int FLAG_GALLERY = 32;
    public static final int FLAG_CAMERA = 64;

    public interface OnPictureChooseCallback {
        void onSuccess(Uri uri, String picturePath) throws Exception;

        void onError(Exception e);
    }

    private Fragment mFragment;
    private Activity mActivity;
    private OnPictureChooseCallback mCallback;
    private File mCameraFile;

    public PictureChooseHelper() {
    }

    public PictureChooseHelper(Fragment fragment, OnPictureChooseCallback callback) {
        this.mFragment = fragment;
        this.mCallback = callback;
    }

    /**
     * The older form. Its flag (false at its one caller) has no counterpart in this helper.
     */
    public PictureChooseHelper(Fragment fragment, OnPictureChooseCallback callback, boolean flag) {
        this(fragment, callback);
    }

    public PictureChooseHelper(Activity activity, OnPictureChooseCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    private Activity getActivity() {
        return mFragment != null ? mFragment.getActivity() : mActivity;
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public void execute(int flag) {
        try {
            if (flag == FLAG_GALLERY) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, FLAG_GALLERY);
            } else if (flag == FLAG_CAMERA) {
                mCameraFile = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                startActivityForResult(intent, FLAG_CAMERA);
            }
        } catch (Exception e) {
            if (mCallback != null) mCallback.onError(e);
        }
    }

    /**
     * The older camera form: the photo goes to output and the owner takes it in its own
     * onActivityResult under request code 6124. The camera takes no size: maxWidth is left to the
     * owner's compression before upload.
     */
    public void execute(Uri output, int maxWidth) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        try {
            startActivityForResult(intent, 6124);
        } catch (Exception e) {
            if (mCallback != null) mCallback.onError(e);
        }
    }

    /**
     * Other request codes and cancelled picks are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || mCallback == null) return;
        try {
            if (requestCode == FLAG_GALLERY && data != null && data.getData() != null) {
                Uri uri = data.getData();
                mCallback.onSuccess(uri, getPath(uri));
            } else if (requestCode == FLAG_CAMERA && mCameraFile != null) {
                mCallback.onSuccess(Uri.fromFile(mCameraFile), mCameraFile.getAbsolutePath());
            }
        } catch (Exception e) {
            mCallback.onError(e);
        }
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
