package io.rong.imkit.mode;

import com.google.gson.annotations.SerializedName;

public class DeleteNoticeEntry extends NoticeEntry {


    @SerializedName("content")
    public Content content;


    public  static class Content {
        @SerializedName("member")
        public Member member;
        @SerializedName("comment_content")
        public String comment_content;
        @SerializedName("activity_title")
        public String activity_title;

        public  static class Member {
            @SerializedName("logo")
            public String logo;
            @SerializedName("id")
            public String id;
            @SerializedName("nickname")
            public String nickname;
        }
    }


}
