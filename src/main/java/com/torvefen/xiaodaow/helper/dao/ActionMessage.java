/*
 * Row model of the action_message table, read and written by ActionMessageDao. It has no key
 * field, and every column is a nullable boxed value.
 */
package com.torvefen.xiaodaow.helper.dao;

/**
 * Entity mapped to table "action_message": a group join notice of a user, content in JSON.
 * Status 0 unread, 1 read, 2 processed.
 */
public class ActionMessage {

    /**
     * Boxed types let a missing column come back as null. ActionMessageDao binds only non-null
     * fields, so null fields are stored as SQL NULL.
     */
    private Long uid;
    private Long mid;
    private String index;
    private String content;
    private Integer status;

    public ActionMessage() {
    }

    public ActionMessage(Long uid, Long mid, String index, String content, Integer status) {
        this.uid = uid;
        this.mid = mid;
        this.index = index;
        this.content = content;
        this.status = status;
    }

    /**
     * Boxes the primitives and delegates, so an object built here never has a null field.
     */
    public ActionMessage(long uid, long mid, String index, String content, int status) {
        this(Long.valueOf(uid), Long.valueOf(mid), index, content, Integer.valueOf(status));
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
