/*
 * Plain entity with an extra string and a nullable add_time, which NewActivityDao maps to columns
 * 0 and 1 of rc_new_activity.
 */
package com.torvefen.xiaodaow.helper.dao;

public class NewActivity {
    private String extra;
    private Long add_time;

    public NewActivity() {
    }

    public NewActivity(String extra, Long add_time) {
        this.extra = extra;
        this.add_time = add_time;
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
}
