package io.rong.imkit.mode;

public class FollowNoticeEntry extends NoticeEntry{

    public Content content;

    public static class Content {
        public String logo;
        public int identity;
        public long id;
        public String nickname;
        public String job;
        public String company;
        public String school_name;
    }
}
