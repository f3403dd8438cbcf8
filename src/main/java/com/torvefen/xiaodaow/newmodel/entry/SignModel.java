/*
 * One sign-in entry; Gson fills the field time from the JSON key add_time. Its Member shape is
 * reused by GiftModel and HabitRankModel.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.Response;

public class SignModel implements Response {

    public class Member {
        @SerializedName("id")
        public long id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("logo")
        public String logo;
    }

    @SerializedName("ranking")
    public int ranking;
    @SerializedName("member")
    public Member member;
    @SerializedName("add_time")
    public long time;

}
