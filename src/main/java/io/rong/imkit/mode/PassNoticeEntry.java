package io.rong.imkit.mode;

public class PassNoticeEntry extends NoticeEntry{


    public Content content;

    public static class Content {
        public String msg;
        public String id;
        public String native_h5;
        public Organize organize;
        public String title;
        public String type;

        public static class Organize {
            public String logo;
            public String id;
            public String type;
            public String name;
        }
    }
}
