package com.torvefen.xiaodaow.helper.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.exception.NULLResponseException;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

/**
 * 图片选择，裁剪帮助
 */
public class ImagePickerHelper {

    /**
     * Request code checked in onActivityResult; results with other codes leave the pending
     * activity and callback alone.
     */
    public static final int REQUEST_CODE = 23;

    private static ImagePickerHelper mInstance;

    private Activity mActivity;

    private OnPictureChooseCallback mOnPictureChooseCallback;

    private ImagePickerHelper() {

    }

    /**
     * Lazy singleton; mActivity and the callback belong to the pending execute call.
     */
    public static ImagePickerHelper getInstance() {
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                if (mInstance == null) {
                    mInstance = new ImagePickerHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 默认 单选或者 多选参数，使用ratio =1 风格
     */
    public void execute(Activity activity, int selectLimit, OnPictureChooseCallback mOnPictureChooseCallback) {
        mActivity = activity;
        this.mOnPictureChooseCallback = mOnPictureChooseCallback;

        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());   //设置图片加载器
        // The crop box is square and 40 pixels narrower than the screen width; on a
        // 1080-pixel-wide screen it is 1040 by 1040.
        ImagePicker.getInstance().setFocusWidth(AppStructure.getInstance().getScreenWidth() - 40);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        ImagePicker.getInstance().setFocusHeight(AppStructure.getInstance().getScreenWidth() - 40);   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        ImagePicker.getInstance().setSelectLimit(selectLimit);              //选中数量限制

        ImagePicker.getInstance().setCrop(true);           //是否裁剪
        ImagePicker.getInstance().setShowCamera(true);      //显示拍照按钮

        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        // The activity is started before any overload-specific adjustment, so the crop and ratio
        // overloads change ImagePicker settings after this call.
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 可以自定义是否裁剪
     *
     * @param type                     PickerType.Crop 裁剪 ，PickerType.Normal 不裁剪
     */
    public void execute(Activity activity, int selectLimit, PickerType type, OnPictureChooseCallback mOnPictureChooseCallback) {
        execute(activity, selectLimit, mOnPictureChooseCallback);

        /**
         * 增加默认裁剪和不裁剪的部分
         */
        switch (PickerType.valueOf(type.type)) {
            case Crop:
                ImagePicker.getInstance().setCrop(true);
                break;
            case Normal:
                ImagePicker.getInstance().setCrop(false);
                break;
            default:
                break;

        }
    }

    /**
     * 可以根据宽高比，来定义圆角矩形的 宽高比，不设置的部分，就不裁剪
     */
    public void execute(Activity activity, int selectLimit, float ratio, OnPictureChooseCallback mOnPictureChooseCallback) {
        execute(activity, selectLimit, mOnPictureChooseCallback);
//        比例0为不裁剪，方便调用
        if (ratio != 0) {
            // The height is the base width times ratio, capped at the screen height; the width is
            // then recomputed from the height so the box keeps the ratio.
            int x = AppStructure.getInstance().getScreenWidth() - 40; // 裁剪输出的宽度 像素 pixel
            int y = (int) ((AppStructure.getInstance().getScreenWidth() - 40) * ratio); //裁剪输出的高度 像素 pixel

            int m = AppStructure.getInstance().getScreenHeight();
            if (y > m) {
                y = m;
            }

            // Example on a 1080 by 1920 screen: ratio 0.5 gives y = 520 and x = 1040; ratio 2.5
            // gives y = 2600, capped to 1920, then x = 1920 / 2.5 = 768.
            x = (int) (y / ratio);

            ImagePicker.getInstance().setFocusWidth(x);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
            ImagePicker.getInstance().setFocusHeight(y);   //裁剪框的高度。单位像素（圆形自动取宽高最小值）

            ImagePicker.getInstance().setOutPutX(x);
            ImagePicker.getInstance().setOutPutY(y);
        } else {
            // A ratio of 0 turns cropping off after the base call turned it on.
            ImagePicker.getInstance().setCrop(false);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1004: 选择图片后返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Item results with another request code or without data show a toast instead of
            // calling back.
            if (data != null && requestCode == REQUEST_CODE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                onSuccess(images);
            }else {
                MaterialToast.makeText(getContext(),"没有数据").show();
            }
        }
        // Cleanup runs for every result with this request code, including cancelled ones, so a
        // later result cannot reach a callback from an earlier pick.
        if (requestCode == REQUEST_CODE) {
            mActivity = null;
            mOnPictureChooseCallback = null;
        }
    }

    public void onSuccess(ArrayList<ImageItem> filePath) {
        // An empty selection is reported to the callback as a NULLResponseException through
        // onError.
        if (ArrayUtils.isEmpty(filePath)) {
            onError(new NULLResponseException("The filePath is NULL!"));
        } else {
            try {
                for (ImageItem item : filePath) {
                    // Paths are prefixed in place, so the list passed to the callback holds the
                    // prefixed values; an exception from the callback's onSuccess is routed to
                    // onError.
                    item.path = "file:///" + item.path;
                }

                if (mOnPictureChooseCallback != null) {
                    mOnPictureChooseCallback.onSuccess(filePath);
                }
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    public void onError(Exception e) {
        if (mOnPictureChooseCallback != null) {
            mOnPictureChooseCallback.onError(e);
        }

    }

    public interface OnPictureChooseCallback {
        void onError(Exception e);

        void onSuccess(ArrayList<ImageItem> items) throws Exception;
    }

    public enum PickerType {
        Crop(0),
        Normal(1);

        public int type;

        PickerType(int type) {
            this.type = type;
        }

        /**
         * Maps 0 to Crop and 1 to Normal; any other value falls back to Normal.
         */
        public static PickerType valueOf(int value) {
            switch (value) {
                case 0:
                    return PickerType.Crop;
                case 1:
                    return PickerType.Normal;
                default:
                    return PickerType.Normal;
            }
        }
    }


    public OnPictureChooseCallback getmOnPictureChooseCallback() {
        return mOnPictureChooseCallback;
    }

    public void setmOnPictureChooseCallback(OnPictureChooseCallback mOnPictureChooseCallback) {
        this.mOnPictureChooseCallback = mOnPictureChooseCallback;
    }

    /**
     * Returns null when no execute call is pending.
     */
    public Context getContext() {
        if (mActivity != null) {
            return mActivity;
        }

        return null;
    }

    public static class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            // Logs each path, then loads it with default_image passed for both drawable arguments.
            XLog.e("IMAGE_PATH", path);
            ImageLoadFactory.getInstance()
                    .getGlideLoadHandler()
                    .display(activity, path, imageView, R.mipmap.default_image, R.mipmap.default_image);
        }

        @Override
        public void clearMemoryCache() {
            //这里是清除缓存的方法,根据需要自己实现
        }
    }
}
