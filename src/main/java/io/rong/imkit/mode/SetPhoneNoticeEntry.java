package io.rong.imkit.mode;

/**
 * Notice asking the member to set a phone number ("set_phone"); sub_type 1 comes from a club,
 * organize_id names it.
 */
public class SetPhoneNoticeEntry extends NoticeEntry {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String header;
        private String msg;
        private int sub_type;
        private long organize_id;

        public String getHeader() {
            return header;
        }

        public String getMsg() {
            return msg;
        }

        public int getSub_type() {
            return sub_type;
        }

        public long getOrganize_id() {
            return organize_id;
        }
    }
}
