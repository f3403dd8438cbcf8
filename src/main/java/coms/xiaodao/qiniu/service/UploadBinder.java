/*
 * A Binder that gives a bound client direct access to the UploadService instance passed in at
 * construction.
 */
package coms.xiaodao.qiniu.service;

import android.os.Binder;

import com.torvefen.xiaodaow.helper.upload.service.UploadService;

public class UploadBinder extends Binder {
    private UploadService service;

    public UploadBinder(UploadService service) {
        this.service = service;
    }

    public UploadService getService() {
        return service;
    }
}
