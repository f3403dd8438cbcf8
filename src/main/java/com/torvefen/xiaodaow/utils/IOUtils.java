package com.torvefen.xiaodaow.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.app.AppStructure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps kept on disk under a key (e.g. the blurred copies of images), one file per key.
 */
public class IOUtils {

    static final String DIR = "bitmaps";

    private static File fileOf(String key) {
        Context context = AppStructure.getInstance().getContext();
        return new File(StorageUtils.getCacheDirectory(context, DIR), StringUtils.digestMD5(key));
    }

    /**
     * The file kept under the key; null when there is none.
     */
    public static File getExistingFile(String key) {
        File file = fileOf(key);
        return file.exists() ? file : null;
    }

    public static void saveBitmap(String key, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            XLog.e("IOUtils", "saveBitmap", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
