/*
 * A user who asked to join an activity, parsed by Gson with a nested Member profile.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class ActivityWisher {

    /**
     * addtime, invited and comment have no SerializedName and map by their own names.
     */
    public  long addtime;
    public int invited;
    @SerializedName("member_id")
    public long member_id;@SerializedName("applied")
    public int applied;
    public String comment;
    @SerializedName("member")
    public Member member;

    public static class Member {
        public long id;
        @SerializedName("identity")
        public int identity;
        public int sex;
        @SerializedName("logo")
        public String logo;
        @SerializedName("company")
        public String company;
        @SerializedName("sign")
        public String sign;
        @SerializedName("job")
        public String job;
        public String nickname;
        public String username;
        public SchoolEntryNew school;
    }
}
