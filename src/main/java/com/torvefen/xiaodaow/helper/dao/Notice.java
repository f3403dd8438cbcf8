/*
 * Holds one pushed notice as a plain entity of content, extra, add time and type. It has no id
 * field, and every value is boxed or a String, so any of them may be null.
 */
package com.torvefen.xiaodaow.helper.dao;

/**
 * Entity mapped to table "rc_push": one pushed notice.
 */
public class Notice {

    private String content;
    private String extra;
    /**
     * Boxed, so an unset time stays null rather than 0.
     */
    private Long add_time;
    private String type;

    public Notice() {
    }

    public Notice(String content, String extra, Long add_time, String type) {
        this.content = content;
        this.extra = extra;
        this.add_time = add_time;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(Long add_time) {
        this.add_time = add_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
