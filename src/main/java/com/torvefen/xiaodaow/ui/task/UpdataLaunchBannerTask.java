/*
 * Fetches the splash banner on a background thread through the WorkTask base class. Only when the
 * reply has a non-empty list does it write that reply as JSON to a local file and then pull school
 * changes newer than the stored timestamp. It applies those changes as inserts, updates and
 * deletes, in that order.
 */
package com.torvefen.xiaodaow.ui.task;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.api.SchoolApi;
import com.torvefen.xiaodaow.app.SharedPrefManager;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.observer.WorkTask;
import com.torvefen.xiaodaow.model.domain.AdBannerResponse;
import com.torvefen.xiaodaow.newmodel.entry.SchoolModel;
import com.torvefen.xiaodaow.utils.IoExUtils;
import com.torvefen.xiaodaow.utils.JsonUtils;

/**
 * Caches the splash banner reply and then syncs the school list. The result is the school
 * timestamp from the server, or 0 when no banner list came back.
 */
public class UpdataLaunchBannerTask extends WorkTask<Void, Void, Long> {

    @Override
    public Long workInBackground(Void... params) throws TaskException {
        try {
            AdBannerResponse bannerlists = HomeApiV1.getHomeSplashBanner();
            // A null reply or an empty list skips both the file write and the school sync, so the
            // task returns 0.
            if (bannerlists != null && !ArrayUtils.isEmpty(bannerlists.getListResponse())) {
                IoExUtils.saveJsonFile(JsonUtils.getJsonStr(bannerlists), "MyPreloadTarget_splashBanner");

                // Defaults to 0 when no school timestamp has been saved yet.
                long timestamp=SharedPrefManager.getLong("school_timestamp",0L);
                SchoolModel tmpDtos = SchoolApi.getSchools(timestamp);
                // A null school reply throws here, and the catch below turns that into a
                // TaskException.
                SchoolApi.insertSchool(tmpDtos.insert);
                SchoolApi.updateSchool(tmpDtos.update);
                SchoolApi.deleteSchool(tmpDtos.delete);
                // The new timestamp is only returned to the caller; this task does not write it
                // back to preferences.
                return new Long(tmpDtos.timestamp);
            }
            return 0L;
        } catch (Exception e) {
            // Any failure, whether from the network, the file write or the school update, surfaces
            // as a TaskException that carries only the message.
            throw new TaskException(e.getMessage());
        }
    }
}
