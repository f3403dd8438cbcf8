/*
 * Saves group records in the local greenDAO table. Updating merges the name and portrait into a
 * row with the same id, or inserts one if none exists. Removing deletes by id if present, and
 * listing returns every stored row.
 */
package com.torvefen.xiaodaow.helper.cache;

import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.helper.dao.RCGroup;
import com.torvefen.xiaodaow.helper.dao.RCGroupDao;

import java.util.List;

public class RCGroupCache {

    public void updataRCGroup(RCGroup RcGroup){
        RCGroup RcGroup1 = DbHelper.getDbHelper().getRCGroupDao().load(RcGroup.getId());
        if (RcGroup1 != null){
            // Only portrait and name are copied, so other fields of an existing row keep their
            // stored values.
            RcGroup1.setPortraitUri(RcGroup.getPortraitUri());
            RcGroup1.setName(RcGroup.getName());
            DbHelper.getDbHelper().getRCGroupDao().update(RcGroup1);
        }else {
            DbHelper.getDbHelper().getRCGroupDao().insertOrReplace(RcGroup);
        }
    }

    public void removeRCGroup(String id){
        RCGroup rcGroup = DbHelper.getDbHelper().getRCGroupDao().queryBuilder().where(RCGroupDao.Properties.Id.eq(id))
                .unique();
        if (rcGroup != null)
            DbHelper.getDbHelper().getRCGroupDao().delete(rcGroup);
    }


    public List<RCGroup> getRCGroupList(){
        return DbHelper.getDbHelper().getRCGroupDao().queryBuilder().list();
    }



}
