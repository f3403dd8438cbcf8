package com.torvefen.xiaodaow.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.torvefen.xiaodaow.app.AppStructure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Observer;

/**
 * Where the app keeps files: caches, captured share images, camera photos and the photos it saves
 * for the user.
 */
public class StorageUtils {

    static final String CAPTURE_DIR = "capture";
    static final String XDW_DIR = "xiaodaow";

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A folder of that name in the app's cache, on external storage when it is there.
     */
    public static File getCacheDirectory(Context context, String name) {
        File cacheDir = isExternalMounted() && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return mkdirs(new File(cacheDir, name));
    }

    /**
     * Path of a captured image (a screen drawn to share) of that name; a screen that has drawn none
     * yet asks with a null name, which names no file.
     */
    public static String getCaptureUrl(String fileName) {
        Context context = AppStructure.getInstance().getContext();
        File filesDir = isExternalMounted() && context.getExternalFilesDir(CAPTURE_DIR) != null
                ? context.getExternalFilesDir(CAPTURE_DIR) : new File(context.getFilesDir(), CAPTURE_DIR);
        return new File(mkdirs(filesDir), String.valueOf(fileName)).getPath();
    }

    /**
     * Path of a photo of that name saved for the user in the pictures folder.
     */
    public static String getXDWUrl(String fileName) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(mkdirs(new File(pictures, XDW_DIR)), String.valueOf(fileName)).getPath();
    }

    /**
     * A new file for the camera to write a photo into.
     */
    public static File getCameraFile1(Context context) {
        return new File(getCacheDirectory(context, "camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A new scratch file in the cache.
     */
    public static File getTempFile(Context context) {
        return new File(getCacheDirectory(context, "temp"), "tmp_" + System.currentTimeMillis());
    }

    /**
     * A new scratch file in the cache named by the number and the suffix, e.g. (1450000000000,
     * ".apk") gives "1450000000000.apk".
     */
    public static File getTempFile(Context context, Long name, String suffix) {
        return new File(getCacheDirectory(context, "temp"), name + suffix);
    }

    /**
     * Bytes held by the files under the folder.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void removeFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    removeFile(child);
                }
            }
        }
        file.delete();
    }

    public static void saveCaptureBitmap(Activity activity, Bitmap bitmap, String fileName, Observer<File> observer) {
        saveCaptureBitmap(activity, bitmap, fileName, observer, true);
    }

    /**
     * Writes the bitmap as JPEG to getCaptureUrl(fileName) on a worker thread and hands the file
     * (or the failure) to the observer on the activity's UI thread. With recycle the bitmap is
     * recycled once written.
     */
    public static void saveCaptureBitmap(final Activity activity, final Bitmap bitmap, final String fileName,
                                         final Observer<File> observer, final boolean recycle) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(getCaptureUrl(fileName));
                IOException failure = null;
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } catch (IOException e) {
                    failure = e;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (recycle) {
                        bitmap.recycle();
                    }
                }
                final IOException error = failure;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            observer.onError(error);
                        } else {
                            observer.onNext(file);
                            observer.onCompleted();
                        }
                    }
                });
            }
        }, "capture-save").start();
    }
}
