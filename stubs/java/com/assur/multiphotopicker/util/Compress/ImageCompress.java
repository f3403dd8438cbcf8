// Stand-in for ImageCompress of the local module com.assur.multiphotopicker (no artifact of it
// exists): shrinks photos before upload. Each one is decoded at most 1080x1920 and written as a
// JPEG (quality 80) in the cache folder, on a worker thread; the new paths come back on the main
// thread.
package com.assur.multiphotopicker.util.Compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCompress {

    public interface ImageComplete {
        void onStart();

        void onComplete(List<String> paths);

        void onError();
    }

    private static final int MAX_WIDTH = 1080;
    private static final int MAX_HEIGHT = 1920;
    private static final int QUALITY = 80;

    private static ImageCompress mInstance;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private ImageCompress() {
    }

    public static ImageCompress getInstance() {
        if (mInstance == null) {
            synchronized (ImageCompress.class) {
                if (mInstance == null) {
                    mInstance = new ImageCompress();
                }
            }
        }
        return mInstance;
    }

    public void startCompress(Context context, final List<String> paths, final ImageComplete callback) {
        callback.onStart();
        final File dir = new File(context.getCacheDir(), "compress");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> out = new ArrayList<String>();
                try {
                    dir.mkdirs();
                    for (String path : paths) {
                        out.add(compress(path, dir));
                    }
                } catch (IOException e) {
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                    return;
                }
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(out);
                    }
                });
            }
        }, "ImageCompress").start();
    }

    private static String compress(String path, File dir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / options.inSampleSize > MAX_WIDTH || bounds.outHeight / options.inSampleSize > MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("can't decode: " + path);
        }
        File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        FileOutputStream stream = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("can't write: " + file);
            }
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return file.getPath();
    }
}
