/*
 * Ties the camera to the fragment's resumed state and to the life of the preview surface. onResume
 * makes a new CameraManager and opens it at once if the surface already exists, otherwise it waits
 * for surfaceCreated. onPause stops the CaptureHandler, closes the camera and unhooks the surface
 * callback. initCamera opens the camera and starts a CaptureHandler, and handleDecode receives
 * each decoded code. mHasSurface records whether the surface exists across pause and resume.
 */
package com.torvefen.xiaodaow.ui.fragment.qrcode;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.Result;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.qrcode.camera.CameraManager;
import com.torvefen.xiaodaow.helper.qrcode.ui.BaseCaptureFragment;
import com.torvefen.xiaodaow.helper.qrcode.utils.CaptureHandler;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

/**
 * QR scanner: shows the camera preview and opens the scanned link the way any in-app link is
 * opened (a website log-in code opens the log-in page). A code that is not a link is shown as a
 * toast. The screen closes after a result.
 */
public class QrcodeCaptureFragment extends BaseCaptureFragment implements SurfaceHolder.Callback {

    private SurfaceView mPreviewView;
    private boolean mHasSurface;

    @Override
    protected int getContentView() {
        return R.layout.fragment_qrcode_capture;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("扫一扫");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPreviewView = (SurfaceView) view.findViewById(R.id.xi_qrcode_capture_preview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh manager on each resume, since onPause closed the previous one's driver.
        cameraManager = new CameraManager();
        SurfaceHolder holder = mPreviewView.getHolder();
        if (mHasSurface) {
            initCamera(holder);
        } else {
            // Registered only while there is no surface yet; surfaceCreated then opens the camera.
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            // Set to null so that the next initCamera creates a new handler.
            handler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // The callback is removed only while no surface exists; once one exists the callback stays
        // registered, so surfaceDestroyed can still clear mHasSurface.
        if (!mHasSurface && mPreviewView != null) {
            mPreviewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        // Skips a second open while the camera is already open.
        if (cameraManager.isOpen()) return;
        try {
            cameraManager.openDriver(holder);
            handler = new CaptureHandler(this, cameraManager);
        } catch (Exception e) {
            // On failure the handler stays null, so no decoding runs and the screen stays open
            // behind the toast.
            MaterialToast.makeText(getContext(), "无法打开相机").show();
        }
    }

    @Override
    public void handleDecode(Result result, Bundle barcode) {
        String text = result != null ? result.getText() : null;
        // Three cases show the raw text as a toast: no result, text without a scheme (for example
        // "hello" shows "hello"), and a link that UIHelper.openUrl returns false for.
        if (text == null || Uri.parse(text).getScheme() == null || !UIHelper.openUrl(getContext(), text)) {
            MaterialToast.makeText(getContext(), text == null ? "" : text).show();
        }
        // Finishes after every result, whether or not it was opened.
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next resume waits for a new surface instead of opening the camera on
        // the destroyed one.
        mHasSurface = false;
    }
}
