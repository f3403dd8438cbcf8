/*
 * Writes a bitmap to a new JPEG under the shared pictures directory and asks the media scanner to
 * index it. It reports the file in one of three ways: as a return value, through an RxJava
 * Observer, or through a PictureListener. Both galleryAddPic overloads call galleryAddFile and
 * differ only in how they report the outcome.
 */
package com.torvefen.xiaodaow.helper.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.observer.TaskException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observer;

/**
 * Saves a bitmap as a JPEG into the public pictures folder and tells the media scanner, so it
 * shows in the gallery.
 */
public class ImageSaveHelper {

    static final String ALBUM_DIR = "xiaodaow";

    public interface PictureListener {
        void onComplete(String path);

        void onError();
    }

    /**
     * Writes the bitmap and returns the new file; a file that can't be written is a TaskException.
     */
    public static File galleryAddFile(Bitmap bitmap) throws TaskException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_DIR);
        // mkdirs runs only when the folder is missing, so a false result here means it could not
        // be made, and the save stops before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new TaskException("can not create " + dir);
        }
        // The file name is the current time in milliseconds followed by .jpg.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                // The stream is closed in finally so it is released even when compress or flush
                // throws. An IOException from writing or closing becomes a TaskException carrying
                // its message.
                out.close();
            }
        } catch (IOException e) {
            throw new TaskException(e.getMessage());
        }
        Context context = AppStructure.getInstance().getContext();
        // The broadcast is sent only after the file is fully written and closed, so the scanner
        // reads a complete image.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    public static void galleryAddPic(Context context, Bitmap bitmap, Observer<File> observer) {
        File file;
        try {
            file = galleryAddFile(bitmap);
        } catch (Exception e) {
            // On failure the observer gets only onError and the method returns, so onNext and
            // onCompleted never follow an error.
            observer.onError(e);
            return;
        }
        observer.onNext(file);
        observer.onCompleted();
    }

    public static void galleryAddPic(Context context, Bitmap bitmap, PictureListener listener) {
        try {
            File file = galleryAddFile(bitmap);
            listener.onComplete(file.getAbsolutePath());
        } catch (Exception e) {
            // Any exception ends up here, not only TaskException, and the listener is told nothing
            // about its cause.
            listener.onError();
        }
    }
}
