/*
 * Keeps one lazily created instance that turns a username into a UserInfo built from the locally
 * stored RCUser row. init must run before getInstance, whose state check fails otherwise. Lookups
 * give null for an empty name or when no row matches.
 */
package io.rong.imkit.mode;

import android.net.Uri;
import android.text.TextUtils;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.helper.dao.RCUser;
import com.torvefen.xiaodaow.helper.dao.RCUserDao;

import io.rong.imlib.model.UserInfo;

public class RCloudUserInfoResponse {
    static RCloudUserInfoResponse mRCloudUserInfoResponse;
    public static void init(){
        if(mRCloudUserInfoResponse==null){
            synchronized (RCloudUserInfoResponse.class){
                // The second check inside the lock keeps two threads that both passed the first
                // check from each creating an instance.
                if(mRCloudUserInfoResponse==null){
                    mRCloudUserInfoResponse = new RCloudUserInfoResponse();
                }
            }
        }
    }
    public static RCloudUserInfoResponse getInstance(){
        Preconditions.checkState( mRCloudUserInfoResponse != null,"UserInfoResponse is not initialize!");
        return mRCloudUserInfoResponse;
    }
    public UserInfo getUserInfoByUserId(String username){
        UserInfo userinfo;
        if(!TextUtils.isEmpty(username)) {
            // The query expects at most one stored row per username.
            RCUser rcUser = DbHelper.getDbHelper().getRCUserDao()
                    .queryBuilder()
                    .where(RCUserDao.Properties.Username.eq(username)).unique();
            // No cached user for this name
            if (rcUser == null) {
                return null;
            }
            // The username becomes the UserInfo id, the stored name its display name, and the logo
            // string its portrait Uri.
            userinfo = new UserInfo(rcUser.getUsername(), rcUser.getName(), Uri.parse(rcUser.getLogo()));
        }else{
            userinfo = null;
        }
        return userinfo;
    }
}
