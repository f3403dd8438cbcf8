/*
 * Lazily created singleton that sends one or more image paths to HabitEditImageListFragment for
 * editing and hands the returned list to a callback. execute stores the callback before launching,
 * and onActivityResult reads it later, so the host must forward its results here; a second execute
 * replaces the pending callback.
 */
package com.torvefen.xiaodaow.helper.image;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvefen.xiaodaow.ui.fragment.habit.HabitEditImageListFragment;

import java.util.ArrayList;
import java.util.List;

public class ImageBeautifyHelper {

    private static ImageBeautifyHelper mInstance;

    private OnPictureChooseCallback mOnPictureChooseCallback;

    public static ImageBeautifyHelper getInstance() {
        if (mInstance == null) {
            synchronized (ImageBeautifyHelper.class) {
                if (mInstance == null) {
                    mInstance = new ImageBeautifyHelper();
                }
            }
        }
        return mInstance;
    }

    private ImageBeautifyHelper() {
    }


    /**
     * Wraps the single path in a one-element list for the list overload.
     */
    public void execute(Fragment fragment, String filePath, OnPictureChooseCallback mOnPictureChooseCallback) {
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        execute(fragment, list, mOnPictureChooseCallback);
    }

    public void execute(Fragment fragment, ArrayList<String> filePath, OnPictureChooseCallback mOnPictureChooseCallback) {
        this.mOnPictureChooseCallback = mOnPictureChooseCallback;
        HabitEditImageListFragment.launch(fragment, filePath);
    }

    /**
     * Only RESULT_OK with the fragment's request code is handled; the list comes from the "url"
     * extra, and any exception, including one thrown by the callback's onSuccess, goes to its
     * onError. The callback stays set afterwards.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_OK && requestCode == HabitEditImageListFragment.REQUEST_CODE) {

                if (data != null && data.getExtras() != null) {
                    List<String> url = data.getExtras().getStringArrayList("url");

                    if (mOnPictureChooseCallback != null) {
                        mOnPictureChooseCallback.onSuccess(url);
                    }
                }
            }
        } catch (Exception e) {
            if (mOnPictureChooseCallback != null) {
                mOnPictureChooseCallback.onError(e);
            }

        }

    }

    public interface OnPictureChooseCallback {
        void onError(Exception e);

        void onSuccess(List<String> url) throws Exception;
    }
}
