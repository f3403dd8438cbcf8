package com.torvefen.xiaodaow.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Facts about the running app: its context, screen size, version, cache folder and debug flag.
 * init(Application) must run before getInstance() (XDApplication and SplashActivity call it).
 */
public class AppStructure {

    private static AppStructure mInstance;
    private static boolean mDebug;

    private final Application mApplication;
    private final Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;
    private String mAppVersion;
    private int mAppVersionCode;
    private boolean mForceRestart;

    private AppStructure(Application application) {
        mApplication = application;
        mContext = application.getApplicationContext() != null ? application.getApplicationContext() : application;
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            mAppVersion = info.versionName;
            mAppVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            mAppVersion = "";
            mAppVersionCode = 0;
        }
        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        mDebug = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Later calls with the same application keep the existing instance.
     */
    public static void init(Application application) {
        synchronized (AppStructure.class) {
            if (mInstance == null || mInstance.mApplication != application) {
                mInstance = new AppStructure(application);
            }
        }
    }

    public static AppStructure getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("AppStructure is not initialize!");
        }
        return mInstance;
    }

    public static boolean isDebug() {
        return mDebug;
    }

    public Context getContext() {
        return mContext;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public int getAppVersionCode() {
        return mAppVersionCode;
    }

    public File getCacheDir() {
        return mContext.getCacheDir();
    }

    /**
     * Set when a patch was loaded during this run: leaving the app then ends the process, so the
     * next start runs with the patch.
     */
    public void setForceRestart(boolean forceRestart) {
        mForceRestart = forceRestart;
    }

    public boolean isForceRestart() {
        return mForceRestart;
    }
}
