package io.rong.imkit.mode;

public class NewActivityEntry {


    public Content content;
    public String type;
    public long sendTime;

    public static class Content {
        public long begin;
        public String address;
        public Organize organize;
        public long close;
        public String thumb;
        public String title;
        public String id;
        public int type;
        public String url;
        public String native_h5;

        public static class Organize {
            public String logo;
            public String name;
            public long id;
        }
    }
}
