/*
 * Draws a View into an RGB_565 bitmap and passes it to storage code, either as a capture file for
 * sharing or into the gallery, and reports the result through an rx Observer. Both public methods
 * share captureImageName. The first call sets it to the current milliseconds plus imgTag, and
 * nothing clears it, so later calls reuse that name. If a file for that name already exists, the
 * observer gets it through onNext and nothing is drawn again.
 */
package com.torvefen.xiaodaow.helper.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.torvefen.xiaodaow.utils.StorageUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;

import rx.Observer;

public class ImageShareHelper {

    /**
     * Null until the first capture sets it, then kept for the life of this helper.
     */
    private String captureImageName;

    private boolean checkCaptureImage() {
        // A null or empty name means nothing has been captured yet, so the caller has to draw.
        if (TextUtils.isEmpty(captureImageName)) {
            return false;
        }
        File captureFile = new File(StorageUtils.getCaptureUrl(captureImageName));

        return captureFile.exists();
    }

    public void captureShareImage(Activity context, View view, String imgTag, Observer<File> observable) {
        if (!checkCaptureImage()) {
            try {
                if (captureImageName == null)
                    captureImageName = String.format("%d-%s", System.currentTimeMillis(), imgTag);
                XLog.e("view.getWidth(), view.getHeight():", view.getWidth() + "   " + view.getHeight());
                // createBitmap throws when the view has zero width or height, for example before
                // layout, and the catch below sends that to onError. RGB_565 uses 2 bytes per
                // pixel and has no alpha.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);

                StorageUtils.saveCaptureBitmap(context, bitmap, captureImageName, observable, false);
            } catch (Exception e) {
                observable.onError(e);
            }
        } else {
            observable.onNext(new File(StorageUtils.getCaptureUrl(captureImageName)));
        }
    }

    private boolean checkSaveImage() {
        File captureFile = new File(StorageUtils.getXDWUrl(captureImageName));
        return captureFile.exists();
    }

    public void captureSaveImage(Activity context, View view, String imgTag, Observer<File> observable) {
        if (!checkSaveImage()) {
            try {
                if (captureImageName == null)
                    captureImageName = String.format("%d-%s.jpeg", System.currentTimeMillis(), imgTag);
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                ImageSaveHelper.galleryAddPic(context, bitmap, observable);
            } catch (Exception e) {
                observable.onError(e);
            }
        } else {
            observable.onNext(new File(StorageUtils.getXDWUrl(captureImageName)));
        }
    }
}
