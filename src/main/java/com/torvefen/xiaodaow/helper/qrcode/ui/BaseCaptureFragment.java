/*
 * Base class for fragments that scan codes with ZXing. Subclasses fill in the camera manager, the
 * decode handler and the crop rectangle, and the getters expose them to other code. Decoded
 * results come back to the subclass through handleDecode, together with a Bundle.
 */
package com.torvefen.xiaodaow.helper.qrcode.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.qrcode.camera.CameraManager;
import com.torvefen.xiaodaow.helper.qrcode.utils.CaptureHandler;

public abstract class BaseCaptureFragment extends BaseFragment {

    public static final int REQUEST_CODE = 9001;
    public static final int RESULT_OK = 900;
    public static final String RESULT_DATA = "capture.result";

    protected CameraManager cameraManager;
    protected CaptureHandler handler;
    /**
     * Stays null until a subclass assigns it, so getCropRect returns null before then.
     */
    protected Rect mCropRect = null;

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    /**
     * Handle scan result
     *
     * @param result
     * @param barcode
     */
    public abstract void handleDecode(Result result, Bundle barcode);

}
