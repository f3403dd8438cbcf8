/*
 * Runs in the background to make sure the extended database file exists and is not older than a
 * fixed cutoff. When the file is missing or stale it is copied from the app's assets, and the
 * CopyResponse status reports whether that copy succeeded. Any exception becomes a TaskException
 * carrying only the message.
 */
package com.torvefen.xiaodaow.ui.task;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.observer.WorkTask;
import com.torvefen.xiaodaow.model.domain.CopyResponse;
import com.torvefen.xiaodaow.utils.IoExUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;

public class CopyExDataBaseTask extends WorkTask<Void, Void, CopyResponse> {

    @Override
    public CopyResponse workInBackground(Void... unused) throws TaskException {
        try {
            String dbName = StringUtils.and("xiaodao360Ext", ".db");
            File databaseFile = AppStructure.getInstance().getContext().getDatabasePath(dbName);
            XLog.e("文件最后的修改时间为:", TimerUtils.timestampFormat(databaseFile.lastModified(), "yyyy-MM-dd"));

            CopyResponse result = new CopyResponse(true);

            long dbUpdateTime = 1459353600000l;//2016-3-31   00:00:00 (UTC+8)
            // File.lastModified returns 0 for a missing file, so a missing file already passes the
            // first test; the exists check covers the same case.
            if (databaseFile.lastModified() < dbUpdateTime || !databaseFile.exists()) {
                XLog.e("1111111111111copy Database", "Database");
                result.status = IoExUtils.copyAssetsDatabase(AppStructure.getInstance().getContext(), dbName);
            } else {
                // A file modified at or after the cutoff is kept as it is and reported as a
                // success.
                result.status = true;
            }
            return result;
        } catch (Exception e) {
            throw new TaskException(e.getMessage());
        }
    }
}
