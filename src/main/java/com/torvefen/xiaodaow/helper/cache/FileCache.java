package com.torvefen.xiaodaow.helper.cache;

import android.net.Uri;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.image.ImageUrlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Keeps copies of the local images of pending posts in the app's cache folder, so an upload can
 * still read an image after the original file is gone. A copy is named after its original path.
 */
public class FileCache {

    static final String CACHE_DIR = "post_images";

    private static FileCache mFileCache;

    public static FileCache getInstance() {
        if (mFileCache == null) {
            synchronized (FileCache.class) {
                if (mFileCache == null) {
                    mFileCache = new FileCache();
                }
            }
        }
        return mFileCache;
    }

    private File getCacheDir() {
        File dir = new File(AppStructure.getInstance().getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File getCacheFile(String imgPath) {
        String path = ImageUrlUtils.getAbsolutePath(imgPath);
        return new File(getCacheDir(), Integer.toHexString(path.hashCode()) + "_" + path.length());
    }

    /**
     * The cached copy of a local image, as a file url.
     */
    public String getCacheLocalFile(String imgPath) {
        return ImageUrlUtils.getAbsolutePath(getCacheFile(imgPath).getAbsolutePath());
    }

    /**
     * Copies each local image that exists; other entries (web urls, missing files) are skipped.
     */
    public void cacheLocalFile(List<String> imgPaths) {
        if (imgPaths == null) return;
        for (String imgPath : imgPaths) {
            if (imgPath == null) continue;
            File source = new File(Uri.parse(ImageUrlUtils.getAbsolutePath(imgPath)).getPath());
            if (!source.isFile()) continue;
            try {
                copy(source, getCacheFile(imgPath));
            } catch (IOException e) {
                getCacheFile(imgPath).delete();
                e.printStackTrace();
            }
        }
    }

    public void cleanCache() {
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static void copy(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
