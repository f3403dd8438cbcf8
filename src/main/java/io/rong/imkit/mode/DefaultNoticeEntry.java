package io.rong.imkit.mode;

public class DefaultNoticeEntry extends NoticeEntry {


    public ContentData content_data;

    public String card_type;

    public Content content;

    public static class ContentData {
        public String content;
        public String type;
        public long organize_type;
        public long kick_mid;
        public String organize_id;
    }

    public static class Content {
        public String msg;
        public String type;
        public long kick_mid;
        public String organize_id;
        public long organize_type;
    }
}
