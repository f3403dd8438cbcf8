/*
 * Reads the reply's "data" object, which holds a nested "relation" block of follow, follower and
 * friend counts plus a resume URL.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

public class SelfResponse extends BaseResponse {


    /**
     * {
     * "relation": {
     * "friends_count": 6,
     * "followers_count": 0,
     * "follow_count": 215
     * }
     * }
     */

    @SerializedName("data")
    public SelfDataResponse mSelfResponse;

    public static class SelfDataResponse {

        @SerializedName("relation")
        public MyPeopleCount mPeopleCount;

        public String resume_url;

        /**
         * The counts are longs, so a key missing from "relation" leaves that count at 0.
         */
        public static class MyPeopleCount {
            /**
             * 关注
             */
            @SerializedName("follow_count")
            public long mfollow_count;
            /**
             * 粉丝
             */
            @SerializedName("followers_count")
            public long mfollowers_count;
            /**
             * 好友的数目
             */
            @SerializedName("friends_count")
            public long mfriends_count;
        }
    }

}
