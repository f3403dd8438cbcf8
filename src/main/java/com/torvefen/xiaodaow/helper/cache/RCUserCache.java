/*
 * Lazily created singleton that caches chat user records in the local greenDAO table. updataRCUser
 * merges the incoming fields into a stored row with the same id or inserts one. getRcUser looks a
 * user up by username and deletes any extra rows with that username.
 */
package com.torvefen.xiaodaow.helper.cache;

import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.helper.dao.RCUser;
import com.torvefen.xiaodaow.helper.dao.RCUserDao;

import java.util.List;

public class RCUserCache {

    private static RCUserCache mCacheInstance = null;

    private RCUserCache(){}

    public static RCUserCache getInstance(){
        if (mCacheInstance == null){
            synchronized (RCUserCache.class) {
                if (mCacheInstance == null) {
                    mCacheInstance = new RCUserCache();
                }
            }
        }
        return mCacheInstance;
    }


    public void updataRCUser(RCUser rcUser){
        // On a match only logo, name, type and username are copied, so other stored fields
        // survive.
        RCUser storedUser = DbHelper.getDbHelper().getRCUserDao().load(rcUser.getId());
        if (storedUser != null){
            storedUser.setLogo(rcUser.getLogo());
            storedUser.setName(rcUser.getName());
            storedUser.setType(rcUser.getType());
            storedUser.setUsername(rcUser.getUsername());
            DbHelper.getDbHelper().getRCUserDao().update(storedUser);
            }else {
            DbHelper.getDbHelper().getRCUserDao().insertOrReplace(rcUser);
        }
    }

    public void removeRcUser(String username){
        DbHelper.getDbHelper().getRCUserDao().removeRcUser(username);
    }


    public RCUser getRcUser(String username){
        List<RCUser> rcUser = DbHelper.getDbHelper().getRCUserDao().queryBuilder().where(RCUserDao.Properties.Username.eq(username)).list();

        if (rcUser != null && !rcUser.isEmpty()){
            // Keeps the first row and deletes the rest; with three matches, two are deleted and
            // the first is returned. The query has no ordering, so which row survives follows the
            // database's return order.
            for (int i = 1;i < rcUser.size();i++){
                DbHelper.getDbHelper().getRCUserDao().delete(rcUser.get(i));
            }
            return rcUser.get(0);
        }else {
            // No stored user with this username gives null.
            return null;
        }

    }



}
