package com.torvefen.xiaodaow.helper.qrcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the back camera while a capture screen is shown: opens it onto a preview surface, runs the
 * preview and hands single preview frames (NV21 bytes, width, height) to a handler.
 */
public class CameraManager {

    private Camera mCamera;
    private boolean mPreviewing;

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /**
     * Opens the camera and shows its preview on holder. Throws when no camera can be opened.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("No camera");
            }
        }
        mCamera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as message what, with the frame size in arg1/arg2
     * and the bytes in obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    if (handler != null && size != null) {
                        handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                    }
                }
            });
        }
    }
}
