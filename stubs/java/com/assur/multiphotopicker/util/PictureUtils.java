// Stand-in for PictureUtils of the local module com.assur.multiphotopicker (no artifact of it
// exists): saves photos into the device's picture folder and tells the media scanner.
package com.assur.multiphotopicker.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {

    public interface PictureListener {
        void onComplete();

        void onError();
    }

    private PictureUtils() {
    }

    /** Saves the bitmap as a JPEG in the picture folder; the listener hears how it went. */
    public static void galleryAddPic(Context context, Bitmap bitmap, PictureListener listener) {
        if (bitmap == null) {
            if (listener != null) listener.onError();
            return;
        }
        File file = new File(pictureDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
            scan(context, file);
            if (listener != null) listener.onComplete();
        } catch (IOException e) {
            if (listener != null) listener.onError();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Tells the media scanner about a photo the camera wrote to this file Uri; returns its file. */
    public static File galleryAddPic(Context context, Uri uri) {
        File file = new File(uri.getPath());
        scan(context, file);
        return file;
    }

    private static File pictureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    private static void scan(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
