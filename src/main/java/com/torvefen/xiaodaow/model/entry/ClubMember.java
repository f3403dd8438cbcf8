/*
 * A club member record parsed by Gson and Serializable along with its nested Member profile; the
 * role codes are listed in the comment above id.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClubMember implements Serializable {
    /**
     * role
     * 0:管理员  1:社长  2:申请中 3:副会长  4:普通成员
     * tmpRole == 0 的时候为"管理员"
     * tmpRole == 1 的时候为"社长"
     * tmpRole == 2 的时候为"申请中"
     * tmpRole == 3 的时候为"副会长"
     * tmpRole == 4 的时候为"组员"
     */

    @SerializedName("id")
    public long id;

    @SerializedName("mid")
    public long mid;

    @SerializedName("role")
    public int role;
    /**
     * group_role and isBoss have no SerializedName, so Gson matches them by field name; isBoss is
     * false unless the JSON or other code sets it.
     */
    public int group_role;
    public boolean isBoss;

    @SerializedName("add_time")
    public long add_time;

    @SerializedName("publicly_phone")
    public int publicly_phone;

    @SerializedName("status")
    public int status;

    /**
     * Reads the JSON key member_level into level.
     */
    @SerializedName("member_level")
    public int level;

    /**
     * A newly constructed ClubMember starts with an empty Member rather than null.
     */
    @SerializedName("member_obj")
    public Member member = new Member();

    public static class Member implements Serializable{

        @SerializedName("id")
        public long id;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("logo")
        public String logo;

        @SerializedName("identity")
        public int identity;

        @SerializedName("company")
        public String company;

        @SerializedName("city")
        public long city;

        @SerializedName("school")
        public SchoolEntryNew school;

        @SerializedName("job")
        public String job;

        @SerializedName("phone")
        public String phone;

        @SerializedName("mobile")
        public String mobile;

    }

}
