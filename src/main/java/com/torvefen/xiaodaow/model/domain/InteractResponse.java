/*
 * Describes one interaction parsed from JSON: title, content, organize entry, compere list,
 * operator, flags and a nested Relation record.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Compere;
import com.torvefen.xiaodaow.model.entry.OrganizeEntry;

import java.util.List;

public class InteractResponse extends BaseResponse{

    @SerializedName("id")
    public long id;
    /**
     * close is kept raw here, with no php2Java getter as in CommActDetailResponse.
     */
    @SerializedName("close")
    public long close;
    @SerializedName("operator")
    public Operator operator;
    @SerializedName("is_close")
    public int is_close;
    @SerializedName("title")
    public String title;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("is_follow")
    public int is_follow;
    @SerializedName("reward")
    public String reward;
    @SerializedName("summary")
    public String summary;
    @SerializedName("content")
    public String content;
    @SerializedName("organize")
    public OrganizeEntry organize;
    @SerializedName("compere_list")
    public List<Compere> compere_list;
    /**
     * role and visible_group carry no annotation, so they bind to JSON keys equal to their field
     * names.
     */
    public int role;
    @SerializedName("tag")
    public String tag;
    @SerializedName("status")
    public int status;                  // 状态
    public int visible_group;

    @SerializedName("web_url")
    public String web_url;
    @SerializedName("relation_info")
    public Relation relation_info;

    /**
     * relation_id is a separate String next to relation_info; neither is derived from the other
     * here.
     */
    @SerializedName("relation_id")
    public String relation_id;

    /**
     * Static nested record reused by CommActDetailResponse.relation_info; its id is a String while
     * status is an int.
     */
    public static class Relation{
        @SerializedName("type")
        public String type;
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("native_h5")
        public String native_h5;
        @SerializedName("status")
        public int status;
    }


}
