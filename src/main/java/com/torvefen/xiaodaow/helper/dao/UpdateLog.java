/*
 * Holds one update-log row of a time, a type and a log text. Every field is boxed or a String, so
 * any may be null, and the entity has no id field.
 */
package com.torvefen.xiaodaow.helper.dao;

/**
 * Entity mapped to table "UPDATE_LOG".
 */
public class UpdateLog {

    private Long update_time;
    private String type;
    private String log;

    public UpdateLog() {
    }

    public UpdateLog(Long update_time, String type, String log) {
        this.update_time = update_time;
        this.type = type;
        this.log = log;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
