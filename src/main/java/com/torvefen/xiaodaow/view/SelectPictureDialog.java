/*
 * Bottom menu dialog that lets the user choose a gallery image or take a photo, crops it to a
 * square and returns a saved file. Each choice starts an activity through the owning fragment, so
 * the results arrive there, and the fragment must forward them to handleActivityResult. Pick and
 * capture results both lead to a crop request, and the crop result is saved and reported through
 * PictureSelectHandler. photoFile first holds the camera's output file for the capture result,
 * then the saved crop.
 */
package com.torvefen.xiaodaow.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.framework.app.Framework;
import com.teldenex.framework.core.surface.fragment.AbsFragment;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.io.File;

public class SelectPictureDialog extends DownMenuDialog {

    /**
     * Distinct request codes let handleActivityResult tell the three returning activities apart.
     */
    private static final int REQUEST_PICK = 201;
    private static final int REQUEST_CAPTURE = 302;
    private static final int REQUEST_CROP = 403;

    public interface PictureSelectHandler {
        void onPictureSelected(SelectPictureDialog dialog, File selectedFile);
        void onPictureError(SelectPictureDialog dialog, String error);
    }

    AbsFragment fragment;
    PictureSelectHandler selectHandler;

    public SelectPictureDialog(AbsFragment fragment, Context context) {
        this(fragment, context, R.style.FullHeightDialog);
    }

    public SelectPictureDialog(AbsFragment fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
        // The content height is 30 percent of the height reported by Framework.
        inflateContent(R.layout.dialog_select_photo_layout, (int) (Framework.getInstance().getHeight() * 0.3f));
    }

    @Override
    public void fillContent(View view, int contentWidth) {
        super.fillContent(view, contentWidth);
        // Binds the two click handlers once the content view exists.
        ButterKnife.inject(this, view);
        enableCancelButton(true);
    }

    public void setSelectHandler(PictureSelectHandler handler) {
        this.selectHandler = handler;
    }


    File photoFile;

    @OnClick(R.id.xi_dialog_photo_gallery_select)
    void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");// 选择图片
        intent.setAction(Intent.ACTION_GET_CONTENT);//使用Intent.ACTION_GET_CONTENT这个Action
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    @OnClick(R.id.xi_dialog_photo_now_pictures)
    void takePhoto() {
        // The camera writes its full image into photoFile, so external storage must be available;
        // otherwise the handler, if set, receives an error and no camera is started.
        if (CommonUtils.isSdcardAvailable()) {
            // 执行拍照前，应该先判断SD卡是否存在
            photoFile = CommonUtils.createPhotoFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            fragment.startActivityForResult(intent, REQUEST_CAPTURE);
        } else {
            if (selectHandler != null)
                selectHandler.onPictureError(this, "无可用存储空间");
        }
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with any other request code are ignored.
        switch (requestCode) {
            case REQUEST_PICK: {   // 图库
                // A cancelled pick gives null data and ends the flow; resultCode is not checked
                // here.
                if (data != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.android.camera.action.CROP");
                    intent.setDataAndType(data.getData(), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 350);
                    intent.putExtra("outputY", 350);
                    // Asks the crop activity for a 1:1 region scaled to 350 x 350 and returned as
                    // a bitmap in the result's data extra.
                    intent.putExtra("return-data", true);
                    fragment.startActivityForResult(intent, REQUEST_CROP);
                }
            } break;
            case REQUEST_CAPTURE: {  // 照相
                // Storage is checked again because the captured file lives there.
                if (CommonUtils.isSdcardAvailable()) {
                    if (photoFile != null && resultCode == Activity.RESULT_OK) {
                        Intent intent = new Intent();
                        intent.setAction("com.android.camera.action.CROP");
                        intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 350);
                        intent.putExtra("outputY", 350);
                        intent.putExtra("return-data", true);
                        fragment.startActivityForResult(intent, REQUEST_CROP);
                    }
                } else {
                    if (selectHandler != null)
                        selectHandler.onPictureError(this, "无可用存储空间");
                }
            } break;
            case REQUEST_CROP: { // 剪切
                if (data != null) {
                    // The cropped image comes back as a Bitmap extra, which is written to a new
                    // file.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        photoFile = CommonUtils.saveBitmap(bitmap);
                        // The do-while(false) runs once; after a successful save, break skips the
                        // rest once the file has been reported and the dialog closed.
                        do {
                            if (photoFile != null) {
                                if (selectHandler != null) {
                                    selectHandler.onPictureSelected(this, photoFile);
                                }

                                if (isShowing())
                                    dismiss();
                                break;
                            } else {
                                if (selectHandler != null)
                                    selectHandler.onPictureError(this, "存储失败");
                            }
                        } while (false);
                    }
                }
            } break;
        }
    }
}
