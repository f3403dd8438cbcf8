/*
 * Keeps one process-wide AccessCache that reads and writes login Access records through AccessDao,
 * checking each record with checkAccessValid before returning or saving it. A token is disabled by
 * negating its expire value, which drops it from the expire-later-than-now query in
 * getLoginedAccessCache.
 */
package com.torvefen.xiaodaow.helper.cache;

import android.text.TextUtils;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.helper.cache.exception.AccessException;
import com.torvefen.xiaodaow.helper.dao.Access;
import com.torvefen.xiaodaow.helper.dao.AccessDao;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.utils.JsonUtils;
import com.torvefen.xiaodaow.utils.NetLog;

import java.util.List;

public class AccessCache {

    private static AccessCache mAccessInstance = null;

    private AccessCache(){

    }

    public static AccessCache getInstance(){
        if(mAccessInstance == null){
            synchronized (AccessCache.class){
                if(mAccessInstance == null){
                    mAccessInstance = new AccessCache();
                }
            }
        }
        return mAccessInstance;
    }

    /**
     * 获取缓存中的access信息
     */
    public Access getAccessCache(long uid)throws AccessException{
        // Throws AccessException when no row has this uid or its token is empty, so callers never
        // receive null.
        Access access = DbHelper.getDbHelper().getAccessDao().load(uid);
        checkAccessValid(access);
        return access;
    }

    /**
     * 获得最近一次有效登录的用户
     *
     * @throws AccessException
     */
    public Access getLoginedAccessCache() throws AccessException {
        // Keeps rows whose expire is later than the current time in the same unit, latest expiry
        // first; an empty result leaves access null, and checkAccessValid then throws.
        List<Access> list = DbHelper.getDbHelper().getAccessDao().queryBuilder()
                .where(AccessDao.Properties.Expire.gt(TimerUtils.java2Php(System.currentTimeMillis())))
                .orderDesc(AccessDao.Properties.Expire).list();
        Access access = null;
        if(list != null && list.size()>0){
            access = list.get(0);
        }

        checkAccessValid(access);
        return access;
    }

    /**
     * 缓存用户的Access
     */
    public void saveAccessCache(AccountTokenResponse response)throws AccessException{
        if(response == null){
            throw new AccessException("登录信息为null!");
        }
        // The response's toString output is parsed as JSON into Access; insertOrReplace then
        // overwrites any stored row that has the same key.
        Access access = JsonUtils.getEntity(response.toString(), Access.class);
        checkAccessValid(access);
        DbHelper.getDbHelper().getAccessDao().insertOrReplace(access);
    }

    /**
     * 清空用户信息
     */
    public void clearAccessCache()throws AccessException{
        DbHelper.getDbHelper().getAccessDao().deleteAll();
    }

    /**
     * 设置用户token失效
     */
    public void disableAccessCache(long uid)throws AccessException{
        Access access = getAccessCache(uid);
        // Only positive values are negated, so 5000 becomes -5000; repeat calls leave it disabled
        // instead of flipping it back.
        if(access.getExpire() > 0){
            access.setExpire(- access.getExpire());
        }
        DbHelper.getDbHelper().getAccessDao().update(access);
    }

    /**
     * 检查Access是否有效
     * @throws AccessException
     */
    public void checkAccessValid(Access access) throws AccessException{
        if(access == null){
            throw new AccessException("用户登录缓存信息不存在!");
        }
        if(TextUtils.isEmpty(access.getActoken())){
            throw new AccessException("接口token异常!");
        }
        // A missing image domain is only logged and does not throw.
        if(TextUtils.isEmpty(access.getImg_domain())){
            NetLog.error(AccessCache.class, "getAccessCache", "七牛domain异常!");
        }
    }
}
