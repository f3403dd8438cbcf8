package com.torvefen.xiaodaow.app;

import android.app.Application;
import android.content.Context;

import com.torvefen.xiaodaow.callback.DanielUncaughtExceptionHandler;
import com.torvefen.xiaodaow.helper.cache.CacheHelper;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.utils.FakerGlobal;

import io.rong.imkit.RongIM;
import io.rong.imkit.provider.ClubRankMessageItemProvider;

/**
 * The application (named in the manifest). It sets up, before any component starts, what the
 * code reaches for everywhere: AppStructure, the screen size, the databases, the disk cache and
 * statistics, and the crash log. Services and receivers can start without the splash screen, so this cannot wait
 * for it.
 */
public class XDApplication extends Application {

    private static XDApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AppStructure.init(this);
        FakerGlobal.init(this);
        DbHelper.init(this);
        CacheHelper.init(this);
        StatisticsComponent.init(this);
        Thread.setDefaultUncaughtExceptionHandler(new DanielUncaughtExceptionHandler());
        RongIM.init(this);
        RongIM.registerMessageTemplate(new ClubRankMessageItemProvider());
        AccountManager.getInstance().connectRong();
    }

    public static XDApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }
}
