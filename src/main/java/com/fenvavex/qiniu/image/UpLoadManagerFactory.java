/*
 * Builds one UploadManager eagerly when the class initializes and hands that same instance to
 * every caller. Its zone is given the server from Retrofit2Component as both of its addresses.
 */
package com.fenvavex.qiniu.image;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;

/**
 * Holds the one UploadManager every upload shares; it uploads to the server of the setting
 * (Retrofit2Component.getServer()).
 */
public class UpLoadManagerFactory {

    private static final UpLoadManagerFactory INSTANCE = new UpLoadManagerFactory();

    private final UploadManager uploadManager;

    private UpLoadManagerFactory() {
        // The server is read only once, here, so a later change to the setting does not reach the
        // existing manager.
        ServiceAddress server = new ServiceAddress(Retrofit2Component.getServer());
        uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(server, server)).build());
    }

    public static UpLoadManagerFactory getInstance() {
        return INSTANCE;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }
}
