/*
 * Syncs the local school data incrementally. It sends the last saved timestamp to SchoolApi,
 * applies the returned inserts, updates and deletes in that order, and returns the server's new
 * timestamp. On success a non-zero timestamp is stored for the next run; on failure the stored
 * timestamp is reset to 0, so the next run asks from zero.
 */
package com.torvefen.xiaodaow.ui.task;

import com.torvefen.xiaodaow.api.SchoolApi;
import com.torvefen.xiaodaow.app.SharedPrefManager;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.observer.WorkTask;
import com.torvefen.xiaodaow.newmodel.entry.SchoolModel;
import com.torvefen.xiaodaow.utils.XLog;

public class UpdataSchoolTask extends WorkTask<Void, Void, Long> {
    @Override
    public Long workInBackground(Void... unused) throws TaskException {
        try {
            long timestamp = SharedPrefManager.getLong("school_timestamp",0l);
            SchoolModel tmpDtos = SchoolApi.getSchools(timestamp);
            SchoolApi.insertSchool(tmpDtos.insert);
            SchoolApi.updateSchool(tmpDtos.update);
            SchoolApi.deleteSchool(tmpDtos.delete);

            return new Long(tmpDtos.timestamp);
        } catch (Exception e) {
            throw new TaskException(e.getMessage());
        }
    }

    @Override
    protected void onFailure(TaskException exception) {
        SharedPrefManager.putLong("school_timestamp",0l);
        XLog.e("数据库更新onFailure",""+exception.getMessage());
    }

    @Override
    protected void onSuccess(Long time) {
        // A zero timestamp leaves the stored value as it was.
        if(time!=0){
            SharedPrefManager.putLong("school_timestamp",time);
            XLog.e("数据库更新完成","");
        }
    }
}
