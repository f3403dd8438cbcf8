/*
 * Holds one queued post row: an optional database id, a key, a numeric type, the JSON content, a
 * count and the time it was added.
 */
package com.torvefen.xiaodaow.helper.dao;

/**
 * Entity mapped to table "POST_FEED": a post waiting for upload, its content a JSON
 * PostFeedStatus.
 */
public class PostFeed {

    /**
     * Null until PostFeedDao inserts the row, which then writes the generated row id back through
     * setId.
     */
    private Long id;
    private String key;
    private Integer type;
    private String content;
    /**
     * Type, count and addtime are boxed. PostFeedDao leaves any null one unbound, so it is stored
     * as SQL NULL and read back as null.
     */
    private Integer count;
    private Long addtime;

    public PostFeed() {
    }

    public PostFeed(Long id, String key, Integer type, String content, Integer count, Long addtime) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.content = content;
        this.count = count;
        this.addtime = addtime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }
}
