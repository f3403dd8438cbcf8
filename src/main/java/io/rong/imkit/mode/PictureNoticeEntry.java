package io.rong.imkit.mode;

/**
 * Picture notice pushed by the admin ("admin_push"): a title, a thumbnail, a text and the url it
 * opens.
 */
public class PictureNoticeEntry extends NoticeEntry {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String title;
        private String thumb;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
