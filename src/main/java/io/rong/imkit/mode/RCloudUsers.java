/*
 * Keeps the IM library's user and group caches filled from a local database and a remote API.
 * Lookups check the IM library's in-memory cache first, then a local store (RCUserCache for users,
 * the group DAO for groups). A local hit is pushed into the IM cache. A miss starts an
 * asynchronous request and returns null, so the fetched data only shows up on a later lookup. The
 * bulk sync methods join ids from the database into one comma-separated request, and on success
 * both refresh the IM cache and upsert the database rows.
 */
package io.rong.imkit.mode;

import android.net.Uri;
import android.text.TextUtils;

import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.helper.cache.RCUserCache;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.helper.dao.RCGroup;
import com.torvefen.xiaodaow.helper.dao.RCGroupDao;
import com.torvefen.xiaodaow.helper.dao.RCUser;
import com.torvefen.xiaodaow.helper.dao.RCUserDao;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.RCUserInfoResponse;
import com.torvefen.xiaodaow.model.entry.RCUserInfo;
import com.torvefen.xiaodaow.utils.XLog;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RCloudUsers {

    /**
     * 从数据库获取用户信息
     */
    public static UserInfo getDbUserInfo(String id){
        UserInfo userInfo = null;
        if (!TextUtils.isEmpty(id)){
            // Matches on the username column, not the numeric Id, and the returned UserInfo uses
            // that username as its user id.
            RCUser rcUser= DbHelper.getDbHelper().getRCUserDao().queryBuilder().where(RCUserDao.Properties.Username.eq(id)).unique();
            if (rcUser != null) {
                userInfo = new UserInfo(rcUser.getUsername(), rcUser.getName(), Uri.parse(rcUser.getLogo()));
            }
        }
        return userInfo;
    }

    /**
     * Called only for its side effect: either the IM cache is filled from the local store, or a
     * fetch is started. The returned value is discarded.
     */
    public static void refreshSelfCache(String targetId){
        getCacheUserInfo(targetId);
    }

    /**
     * @comment 同步融云用户的前100个头像信息
     */
    public static void rsyncUserInfo(){
        // Each call starts a fresh thread, which reads the database and sends one request;
        // overlapping calls are not merged.
        new Thread(){
            @Override
            public void run() {
                updateUserInfo();
            }
        }.start();
    }

    /**
     * @comment 同步融云组信息
     */
    public static void rsyncGroupInfo(){
        new Thread(){
            @Override
            public void run() {
                updateGroupInfo();
            }
        }.start();
    }

    /**
     * @comment 更新融云用户数据
     */
    private static void updateUserInfo() {
        // Takes the newest 100 rows by descending Id, so older contacts are not refreshed by this
        // sync.
        List<RCUser> rcUserList = DbHelper.getDbHelper().getRCUserDao().queryBuilder().orderDesc(RCUserDao.Properties.Id).limit(100).list();
        String requestUsernames = "";
        for (RCUser rcUser : rcUserList) {
            // Null rows, empty usernames and three fixed service account usernames are left out of
            // the request, so bulk sync never refreshes those accounts.
            if (rcUser == null || TextUtils.isEmpty(rcUser.getUsername()) || rcUser.getUsername().equals("assistant@app.example") || rcUser.getUsername().equals("service@app.example") || rcUser.getUsername().equals("admin@app.example")) {
                continue;
            }
            // A comma goes only between entries: usernames "a" and "b" give "a,b".
            if (!TextUtils.isEmpty(requestUsernames)) {
                requestUsernames += ",";
            }
            requestUsernames += rcUser.getUsername();
        }
        // If every row was skipped or the table is empty, no request is sent.
        if (!TextUtils.isEmpty(requestUsernames)) {
            updateUserInfo(requestUsernames);
        }
    }

    /**
     * @comment 更新缓存数据--用户信息
     */
    private static void updateUserInfo(String requestUsernames) {
        // Used both for bulk sync and for single-id misses; a single username is simply a
        // one-entry list.
        UserApiV1.getUserInfoList(requestUsernames, new RetrofitCallback<RCUserInfoResponse>() {
            @Override
            public void onSuccess(RCUserInfoResponse rcUserInfoResponse) throws Exception {
                if (rcUserInfoResponse == null || rcUserInfoResponse.getListResponse() == null){
                    return;
                }
                RCUser rcUser;
                List<RCUser> userList = new ArrayList<>();
                for (RCUserInfo rcUserInfo : rcUserInfoResponse.getListResponse()){
                    try {
                        // Integer.valueOf throws on a non-numeric or null type; the catch drops
                        // only that item, and the rest of the batch is still cached and saved.
                        rcUser = new RCUser(rcUserInfo.id,rcUserInfo.name,rcUserInfo.logo,rcUserInfo.username,Integer.valueOf(rcUserInfo.type));
                        // The IM cache is refreshed item by item, while the database gets a single
                        // batched write after the loop.
                        RongIM.getInstance().refreshUserInfoCache(rcUser.converInfo());
                        userList.add(rcUser);
                    }catch (Exception e){}
                }
                if (userList != null && userList.size() > 0) {
                    // Rows whose key already exists are replaced, so repeated syncs do not
                    // duplicate users.
                    DbHelper.getDbHelper().getRCUserDao().insertOrReplaceInTx(userList);
                }
            }

            // Failures are dropped; a later cache miss sends the request again.
            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * @comment 更新组的数据
     */
    public static void updateGroupInfo() {
        // Public and runs on the caller's thread; rsyncGroupInfo is the variant that moves it to a
        // background thread.
        List<RCGroup> rcGroupList = DbHelper.getDbHelper().getRCGroupDao().getRCGroupList();
        String requestGroupnames = "";
        for (RCGroup rcGroup : rcGroupList) {
            if (rcGroup == null || TextUtils.isEmpty(rcGroup.getId())) {
                continue;
            }
            if (!TextUtils.isEmpty(requestGroupnames)) {
                requestGroupnames += ",";
            }
            requestGroupnames += rcGroup.getId();
        }
        if (!TextUtils.isEmpty(requestGroupnames)) {
            updateGroupInfo(requestGroupnames);
        }
    }

    /**
     * @comment 更新缓存数据--组信息
     */
    private static void updateGroupInfo(String requestGroupIds) {
        // The group endpoint reuses the user response type, and only its id, name and logo fields
        // are used.
        UserApiV1.getGroupInfoList(requestGroupIds, new RetrofitCallback<RCUserInfoResponse>() {
            @Override
            public void onSuccess(RCUserInfoResponse rcUserInfoResponse) throws Exception {
                if (rcUserInfoResponse == null || rcUserInfoResponse.getListResponse() == null){
                    return;
                }
                RCGroup rcGroup;
                List<RCGroup> groupList = new ArrayList<>();
                for (RCUserInfo rcUserInfo : rcUserInfoResponse.getListResponse()){
                    try {
                        // The logo field becomes the group's portrait.
                        rcGroup = new RCGroup(rcUserInfo.id,rcUserInfo.name,rcUserInfo.logo);
                        RongIM.getInstance().refreshGroupInfoCache(new Group(rcGroup.getId(),rcGroup.getName(),rcGroup.getPortraitUri()));
                        groupList.add(rcGroup);
                    }catch (Exception e){}
                }
                if (groupList != null && groupList.size() > 0){
                    DbHelper.getDbHelper().getRCGroupDao().insertOrReplaceInTx(groupList);
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * 获取组头像用户的信息
     */
    public static RCUser getGroupRCUserInfo(String username){
        // Reads the database directly, bypassing both the IM cache and RCUserCache. A miss starts
        // a fetch that will fill the database for the next call.
        RCUser rcUser = null;
        if (TextUtils.isEmpty(username)){
            return null;
        }else {
            rcUser = DbHelper.getDbHelper().getRCUserDao().queryBuilder().where(RCUserDao.Properties.Username.eq(username)).unique();
            if (rcUser == null){
                updateUserInfo(username);
            }
        }
        return rcUser;
    }

    /**
     * Lookup order is the IM in-memory cache, then RCUserCache, then a remote fetch. Only the
     * first two can produce a non-null result on this call.
     */
    public static UserInfo getCacheUserInfo(String id){
        UserInfo userInfo = null;
        if (TextUtils.isEmpty(id)){
            return null;
        }else {
            userInfo = RongContext.getInstance().getUserInfoCache().get(id);
            if (userInfo == null){
                RCUser rcUser = RCUserCache.getInstance().getRcUser(id);
                if (rcUser != null){
                    // Keyed by the username (the RongCloud user id), as getDbUserInfo builds it.
                    userInfo = new UserInfo(rcUser.getUsername(),rcUser.getName(),Uri.parse(rcUser.getLogo()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
                if (userInfo == null){
                    // The id is sent to the username-list endpoint, so callers must pass the
                    // RongCloud user id (the username).
                    updateUserInfo(id);
                }
            }
        }
        return userInfo;
    }

    public static Group getCacheGroupInfo(String id){
        // Logs every group lookup at error level.
        XLog.e("读取groupId",id);
        Group group = null;
        if (TextUtils.isEmpty(id)){
            return null;
        }else {
            group = RongContext.getInstance().getGroupInfoCache().get(id);
            if (group == null){
                if (group == null){
                    // Unlike users, groups fall back to the database directly rather than to a
                    // separate memory cache.
                    RCGroup rcGroup = DbHelper.getDbHelper().getRCGroupDao().queryBuilder().where(RCGroupDao.Properties.Id.eq(id)).unique();
                    if (rcGroup != null ){
                        group = new Group(rcGroup.getId(),rcGroup.getName(),rcGroup.getPortraitUri());
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                    if (group == null){
                        // Returns null now; the fetch fills both the IM cache and the database
                        // when it succeeds.
                        updateGroupInfo(id);
                    }
                }
            }
        }
        return group;
    }
}
