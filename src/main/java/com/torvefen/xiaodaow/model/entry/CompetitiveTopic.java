package com.torvefen.xiaodaow.model.entry;

/**
 * A featured interactive topic on the find page; it opens its activity.
 */
public class CompetitiveTopic implements Entry {

    private long activity_id;
    private String title;
    private String content;
    private String thumb;
    private int hot;

    public long getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }

    public int getHot() {
        return hot;
    }
}
