/*
 * Holds the sign-up form of an activity as read from JSON. Each fixed field, such as name, phone
 * or school, is one DataItem under its own key, and field holds any extra entries as a list of the
 * same shape.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinActivityResponse extends BaseResponse {

    @SerializedName("name")
    public DataItem name;

    @SerializedName("sex")
    public DataItem sex;

    @SerializedName("birthday")
    public DataItem birthday;

    @SerializedName("phone")
    public DataItem phone;

    @SerializedName("email")
    public DataItem email;

    @SerializedName("qq")
    public DataItem qq;

    @SerializedName("weixin")
    public DataItem weixin;

    /**
     * The JSON key is the plural "schools", while the field is named school.
     */
    @SerializedName("schools")
    public DataItem school;

    @SerializedName("major")
    public DataItem major;

    @SerializedName("entrance")
    public DataItem entrance;

    @SerializedName("practice")
    public DataItem practice;

    @SerializedName("evaluation")
    public DataItem evaluation;

    @SerializedName("experience")
    public DataItem experience;

    @SerializedName("field")
    public List<DataItem> field;


    /**
     * Common shape of every form entry. status is a primitive int, so it stays 0 when the key is
     * absent.
     */
    public static class DataItem {
        @SerializedName("describe")
        public String describe;

        @SerializedName("content")
        public String content;

        @SerializedName("status")
        public int status;

        @SerializedName("value")
        public String value;

        @SerializedName("title")
        public String title;
    }

}
