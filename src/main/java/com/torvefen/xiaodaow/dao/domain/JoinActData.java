/*
 * Form description for an activity. Each standard field (name, phone, email, school, grade, major,
 * sex, experience, practice, evaluation, qq, weixin, birthday) arrives as one DataItem, and extra
 * fields arrive as a list under field.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinActData extends InstanceResponse {

    @SerializedName("field")
    public List<DataItem> field;

    @SerializedName("name")
    public DataItem name;

    @SerializedName("phone")
    public DataItem phone;

    @SerializedName("email")
    public DataItem email;

    /**
     * The key is the plural schools, but it holds a single DataItem like the others.
     */
    @SerializedName("schools")
    public DataItem school;

    @SerializedName("grade")
    public DataItem grade;

    @SerializedName("major")
    public DataItem major;

    @SerializedName("sex")
    public DataItem sex;

    @SerializedName("experience")
    public DataItem experience;

    @SerializedName("practice")
    public DataItem practice;

    @SerializedName("evaluation")
    public DataItem evaluation;

    @SerializedName("qq")
    public DataItem qq;

    @SerializedName("weixin")
    public DataItem weixin;

    @SerializedName("birthday")
    public DataItem birthday;

    public JoinActData(){}

    /**
     * One form entry: an int status, a title, a value, a describe text and a content text, all
     * copied as sent.
     */
    public static class DataItem {

        @SerializedName("status")
        public int status;
        @SerializedName("title")
        public String title;
        @SerializedName("value")
        public String value;
        @SerializedName("describe")
        public String describe;
        @SerializedName("content")
        public String content;

        public DataItem(int status, String title, String value, String describe, String content) {
            this.status = status;
            this.title = title;
            this.value = value;
            this.describe = describe;
            this.content = content;
        }

        /**
         * Gson builds entries through this constructor, so missing keys leave status 0 and the
         * strings null.
         */
        public DataItem(){}
    }

}
