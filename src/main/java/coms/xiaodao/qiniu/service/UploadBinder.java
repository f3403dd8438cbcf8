package coms.xiaodao.qiniu.service;

import android.os.Binder;

/**
 * Returned to bound clients so they can reach the UploadService instance.
 */
public class UploadBinder extends Binder {
    private UploadService service;

    public UploadBinder(UploadService service) {
        this.service = service;
    }

    public UploadService getService() {
        return service;
    }
}
