package io.rong.imkit.mode;

public class CompereNoticeEntry extends NoticeEntry {


    public Content content;



    public static class Content {
        public String msg;
        public long id;
        public String title;
    }
}
