/*
 * Holds one habit's details for a record calendar: id, logo, title and category, follow and sign
 * counters, several int flags, a campus id and an integer list in sign_list. Unlike most responses
 * here it keeps its fields private behind getters and setters, and Gson fills them by reflection
 * using the field names as JSON keys.
 */
package com.torvefen.xiaodaow.model.domain;

import java.util.List;

public class HabitRecordCalendarResponse extends BaseResponse{

    private int id;
    private String logo;
    private String title;
    private int addtime;
    private int category_id;
    private int follow_count;
    private int status;
    private int is_follow;
    private int sign_days;
    private int consecutive_days;
    private int is_record;
    private int is_sign;
    /**
     * campus_id is typed String, unlike the int ids above.
     */
    private String campus_id;
    /**
     * Left null if the JSON has no sign_list key; callers of getSign_list must check for that.
     */
    private List<Integer> sign_list;

    /**
     * Plain accessors follow; each returns or sets one field with no checks.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAddtime() {
        return addtime;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getSign_days() {
        return sign_days;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }

    public int getConsecutive_days() {
        return consecutive_days;
    }

    public void setConsecutive_days(int consecutive_days) {
        this.consecutive_days = consecutive_days;
    }

    public int getIs_record() {
        return is_record;
    }

    public void setIs_record(int is_record) {
        this.is_record = is_record;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getCampus_id() {
        return campus_id;
    }

    public void setCampus_id(String campus_id) {
        this.campus_id = campus_id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by a caller alter this object.
     */
    public List<Integer> getSign_list() {
        return sign_list;
    }

    /**
     * Stores the given reference as is; a later change to the caller's list shows here too.
     */
    public void setSign_list(List<Integer> sign_list) {
        this.sign_list = sign_list;
    }

    /**
     * Lists every field in declaration order; strings are wrapped in single quotes, and null
     * values print as null.
     */
    @Override
    public String toString() {
        return "HabitRecordCalendarResponse{" +
                "id=" + id +
                ", logo='" + logo + '\'' +
                ", title='" + title + '\'' +
                ", addtime=" + addtime +
                ", category_id=" + category_id +
                ", follow_count=" + follow_count +
                ", status=" + status +
                ", is_follow=" + is_follow +
                ", sign_days=" + sign_days +
                ", consecutive_days=" + consecutive_days +
                ", is_record=" + is_record +
                ", is_sign=" + is_sign +
                ", campus_id='" + campus_id + '\'' +
                ", sign_list=" + sign_list +
                '}';
    }
}
