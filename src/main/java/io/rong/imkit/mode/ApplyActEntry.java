/*
 * Holds the details of a notice that a member signed up for an activity: a message text, the
 * member (logo, nickname, school name) and the activity (id and title). The nested classes have
 * only getters, so their fields are filled from outside rather than through constructors or
 * setters.
 */
package io.rong.imkit.mode;

/**
 * Notice that a member signed up for an activity ("enroll").
 */
public class ApplyActEntry extends NoticeEntry {

    public Content content;

    public static class Content {
        private String msg;
        private Member member;
        private Activity activity;

        public String getMsg() {
            return msg;
        }

        public Member getMember() {
            return member;
        }

        public Activity getActivity() {
            return activity;
        }
    }

    public static class Member {
        private String logo;
        private String nickname;
        private String school_name;

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSchool_name() {
            return school_name;
        }
    }

    public static class Activity {
        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
