/*
 * Binder that hands out the UploadService instance it was built with, so bound clients can call
 * addFeedHabit and deleteFeedHabit directly.
 */
package com.torvefen.xiaodaow.helper.upload.service;

import android.os.Binder;

public class UploadBinder extends Binder {
    private UploadService service;

    public UploadBinder(UploadService service) {
        this.service = service;
    }

    public UploadService getService() {
        return service;
    }
}
