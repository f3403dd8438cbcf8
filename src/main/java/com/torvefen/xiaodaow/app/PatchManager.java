/*
 * Keeps a hot-patch file in one of two slots under the app's files folder, pending and installed,
 * each paired with a version and an MD5 in the "patch" preferences. download streams the file to a
 * temp name, checks it against the given hash, renames it to the pending file and only then
 * records the pending keys. loadPatch checks the pending file again, renames it over the installed
 * file and moves the keys across in one edit. One shared instance holds the application context,
 * so every caller works on the same folder and preferences.
 */
package com.torvefen.xiaodaow.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hot patches of the app. UpdateManager downloads a newer patch (checked against its MD5) into
 * the pending slot; on the next start loadPatch takes it into use as the installed patch, whose
 * MD5 getPatchMd5 reports back to the update check. The app holds no engine that rewrites its
 * own classes, so taking a patch into use means keeping the verified file and its version.
 */
public class PatchManager {

    /**
     * KEY_VERSION and KEY_MD5 describe PATCH_FILE, while the two pending keys describe
     * PENDING_FILE; each pair must change together with its file.
     */
    static final String PREF_NAME = "patch";
    static final String KEY_VERSION = "patch_version";
    static final String KEY_MD5 = "patch_md5";
    static final String KEY_PENDING_VERSION = "pending_version";
    static final String KEY_PENDING_MD5 = "pending_md5";
    static final String PATCH_DIR = "patch";
    static final String PATCH_FILE = "patch.apatch";
    static final String PENDING_FILE = "pending.apatch";

    public interface OnPatchUpdateListener {
        void onUpdateStart();

        void onUpdateFailed(Exception e);

        void onUpdateFinish();

        void onUpdateIgnore();
    }

    private static PatchManager mInstance;

    private final Context mContext;
    private final File mPatchDir;

    private PatchManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPatchDir = new File(mContext.getFilesDir(), PATCH_DIR);
    }

    /**
     * The context passed on the first call decides the instance; contexts passed on later calls
     * are ignored.
     */
    public static PatchManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PatchManager.class) {
                if (mInstance == null) {
                    mInstance = new PatchManager(context);
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * MD5 of the installed patch, null when none is installed.
     */
    public String getPatchMd5() {
        // The file is checked as well as the key, so an MD5 left in preferences after its file is
        // gone reports no patch.
        return new File(mPatchDir, PATCH_FILE).exists() ? getPreferences().getString(KEY_MD5, null) : null;
    }

    /**
     * Takes a downloaded patch into use: onUpdateFinish when one was installed, onUpdateFailed
     * when its file no longer matches its MD5 (it is then thrown away), onUpdateIgnore when there
     * is none.
     */
    public void loadPatch(OnPatchUpdateListener listener) {
        File pending = new File(mPatchDir, PENDING_FILE);
        String pendingMd5 = getPreferences().getString(KEY_PENDING_MD5, null);
        // Either half missing counts as nothing to install: the listener gets onUpdateIgnore
        // alone, without onUpdateStart.
        if (!pending.exists() || pendingMd5 == null) {
            listener.onUpdateIgnore();
            return;
        }
        listener.onUpdateStart();
        try {
            String md5 = md5(pending);
            // The file is hashed again because it may have changed on disk since download checked
            // it; case is ignored because md5 returns lowercase hex while the stored hash may not
            // be.
            if (!md5.equalsIgnoreCase(pendingMd5)) {
                throw new IOException("patch md5 mismatch: " + md5 + " != " + pendingMd5);
            }
            File installed = new File(mPatchDir, PATCH_FILE);
            // File.renameTo may refuse an existing target, so the old patch is deleted first; if
            // that delete fails, neither file is touched.
            if (installed.exists() && !installed.delete()) {
                throw new IOException("cannot replace " + installed);
            }
            if (!pending.renameTo(installed)) {
                throw new IOException("cannot install " + pending);
            }
            // The pending version is read before the same edit removes it; 0 is used when none was
            // stored.
            getPreferences().edit()
                    .putInt(KEY_VERSION, getPreferences().getInt(KEY_PENDING_VERSION, 0))
                    .putString(KEY_MD5, pendingMd5)
                    .remove(KEY_PENDING_VERSION)
                    .remove(KEY_PENDING_MD5)
                    .apply();
            listener.onUpdateFinish();
        } catch (IOException e) {
            // Dropping the pending file and keys on any failure stops the next start from retrying
            // the same file; the installed patch's keys are left as they were.
            pending.delete();
            getPreferences().edit().remove(KEY_PENDING_VERSION).remove(KEY_PENDING_MD5).apply();
            listener.onUpdateFailed(e);
        }
    }

    /**
     * Downloads the patch on a worker thread and keeps it for the next start when its MD5 is the
     * given hash.
     */
    public void downloadPatch(final String url, final int version, final String hash) {
        // download blocks on network and disk, so it runs on its own thread; a failure is only
        // logged and no listener hears of it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, version, hash);
                } catch (IOException e) {
                    XLog.e("PatchManager", "downloadPatch", e);
                }
            }
        }, "patch-download").start();
    }

    /**
     * Synchronous: it returns only once the pending file and keys are written, or throws.
     */
    void download(String url, int version, String hash) throws IOException {
        if (!mPatchDir.exists() && !mPatchDir.mkdirs()) {
            throw new IOException("cannot create " + mPatchDir);
        }
        // Writing under a .tmp name means an unfinished or unchecked download never appears under
        // the name loadPatch reads.
        File tmp = new File(mPatchDir, PENDING_FILE + ".tmp");
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        // A null hash rejects every download, because nothing can be compared.
        if (hash == null || !md5(tmp).equalsIgnoreCase(hash)) {
            tmp.delete();
            throw new IOException("downloaded patch does not match its hash");
        }
        File pending = new File(mPatchDir, PENDING_FILE);
        // The old pending file is removed only after the new one has passed its check, so the
        // rename can take its name.
        pending.delete();
        if (!tmp.renameTo(pending)) {
            throw new IOException("cannot keep " + pending);
        }
        getPreferences().edit().putInt(KEY_PENDING_VERSION, version).putString(KEY_PENDING_MD5, hash).apply();
    }

    /**
     * Reads the file in 8 KB chunks, so a large patch never sits in memory all at once.
     */
    static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // b & 0xff turns the signed byte into 0..255 and %02x pads it to two digits: byte -1
            // gives "ff" and byte 10 gives "0a", so the 16 digest bytes make 32 lowercase
            // characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
