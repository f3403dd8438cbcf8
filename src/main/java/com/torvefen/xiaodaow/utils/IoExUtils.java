/*
 * Copies a database bundled in the assets into the app's database folder and reads or writes whole
 * text files in the files folder as UTF-8. Each method catches IOException, logs it through XLog
 * and reports failure by returning false or null, or for saving by doing nothing. Streams are
 * closed through closeQuietly on every path.
 */
package com.torvefen.xiaodaow.utils;

import android.content.Context;

import com.torvefen.xiaodaow.app.AppStructure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files the app keeps for itself: the bundled database copied out of the assets, and small JSON
 * files in its files folder.
 */
public class IoExUtils {

    /**
     * Copies the database of that name from the assets to where the app opens databases; false
     * when it cannot.
     */
    public static boolean copyAssetsDatabase(Context context, String dbName) {
        File target = context.getDatabasePath(dbName);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The copy goes to a .tmp file first, so a failed copy never leaves a half-written
        // database under the real name.
        File tmp = new File(target.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(dbName);
            out = new FileOutputStream(tmp);
            copy(in, out);
            // Closed and nulled before the rename so that the bytes are fully written and the
            // finally block does not close the stream a second time.
            out.close();
            out = null;
            // If the first rename fails, the existing target is deleted and the rename is tried
            // once more; the result is false when that also fails.
            return tmp.renameTo(target) || (target.delete() && tmp.renameTo(target));
        } catch (IOException e) {
            XLog.e("IoExUtils", "copyAssetsDatabase " + dbName, e);
            // Removes the partial copy; the target itself was never written to, so it stays as it
            // was.
            tmp.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * The text of the JSON file of that name; null when there is none.
     */
    public static String getJsonString(String fileName) {
        File file = new File(AppStructure.getInstance().getContext().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            XLog.e("IoExUtils", "getJsonString " + fileName, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void saveJsonFile(String json, String fileName) {
        File file = new File(AppStructure.getInstance().getContext().getFilesDir(), fileName);
        OutputStream out = null;
        try {
            // Opening truncates the file, so the new JSON replaces any earlier content.
            out = new FileOutputStream(file);
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            XLog.e("IoExUtils", "saveJsonFile " + fileName, e);
        } finally {
            closeQuietly(out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
