/*
 * Drives a scan loop that hops between threads. The constructor asks the camera for one frame
 * addressed to the decode thread. The decode thread replies to this handler, which either stops
 * and passes the result on or asks for the next frame. mRunning gates every reply, and
 * quitSynchronously is needed to stop the preview and end the decode thread.
 */
package com.torvefen.xiaodaow.helper.qrcode.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torvefen.xiaodaow.helper.qrcode.camera.CameraManager;
import com.torvefen.xiaodaow.helper.qrcode.ui.BaseCaptureFragment;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs on the main thread for a capture fragment: asks the camera for preview frames, decodes them
 * for a QR code on a decode thread, and gives the first result to the fragment's handleDecode.
 * Frames without a code just ask for the next one.
 */
public class CaptureHandler extends Handler {

    /**
     * DECODE travels to the decode thread carrying a frame. SUCCEEDED and FAILED travel back to
     * this handler.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;

    private final BaseCaptureFragment mFragment;
    private final CameraManager mCameraManager;
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    /**
     * True from construction until a result is delivered or quitSynchronously runs. While it is
     * false, replies that reach the main thread are dropped.
     */
    private boolean mRunning;

    public CaptureHandler(BaseCaptureFragment fragment, CameraManager cameraManager) {
        // Bound to the main looper, so handleMessage and the fragment callback run on the UI
        // thread whichever thread builds this handler.
        super(Looper.getMainLooper());
        mFragment = fragment;
        mCameraManager = cameraManager;
        mDecodeThread = new HandlerThread("qrcode-decode");
        mDecodeThread.start();
        // The reader is touched only from the decode handler, so it stays on the decode thread. It
        // is limited to QR codes, so other formats are never tried.
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    Result result = decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                    if (result != null) {
                        CaptureHandler.this.obtainMessage(MSG_SUCCEEDED, result).sendToTarget();
                    } else {
                        CaptureHandler.this.sendEmptyMessage(MSG_FAILED);
                    }
                }
            }
        };
        mRunning = true;
        // The preview must start first, because requestPreviewFrame does nothing unless the camera
        // is previewing.
        mCameraManager.startPreview();
        mCameraManager.requestPreviewFrame(mDecodeHandler, MSG_DECODE);
    }

    private Result decode(MultiFormatReader reader, byte[] data, int width, int height) {
        if (data == null) return null;
        Rect rect = mFragment.getCropRect();
        // A crop area that runs past the frame would make the luminance source throw, so the full
        // frame is used instead. For example, a 1280x720 frame with a crop bottom of 800 falls
        // back to 0,0,1280,720.
        if (rect == null || rect.right > width || rect.bottom > height) {
            rect = new Rect(0, 0, width, height);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                rect.left, rect.top, rect.width(), rect.height(), false);
        try {
            // A frame with no readable code throws ReaderException, which is turned into null so
            // the loop asks for another frame.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reset runs after every attempt, whether a code was found or not, so one frame's
            // state does not carry into the next.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops replies that arrive after a result has been delivered or after quitSynchronously.
        if (!mRunning) return;
        switch (msg.what) {
            case MSG_SUCCEEDED:
                // Cleared before handing off, so a late reply can neither deliver a second result
                // nor request more frames.
                mRunning = false;
                mFragment.handleDecode((Result) msg.obj, new Bundle());
                break;
            case MSG_FAILED:
                // The camera callback is one-shot, so each frame needs its own request, and a
                // failed decode must ask again to keep scanning.
                mCameraManager.requestPreviewFrame(mDecodeHandler, MSG_DECODE);
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; no result is delivered afterwards.
     */
    public void quitSynchronously() {
        mRunning = false;
        mCameraManager.stopPreview();
        // quit drops decode messages still queued. A decode already running may still post a
        // reply, which the cleared mRunning and the removeMessages calls keep from having any
        // effect.
        mDecodeThread.quit();
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }
}
