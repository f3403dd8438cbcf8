/*
 * One page of home activity items, with page fields and a status code; data has no @SerializedName
 * and is read from the key data.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData extends InstanceResponse {

    public List<ActListItem> data;

    @SerializedName("page")
    public int page_num;
    @SerializedName("total_page")
    public int total_page;
    @SerializedName("page_size")
    public int page_size;
    @SerializedName("page_count")
    public int page_count;
    /**
     * Top-level status of the response, separate from ActListItem.status.
     */
    @SerializedName("status")
    public int status;


    /**
     * Each item's is_status key lands in status, apart from the outer status; hot, begin and title
     * are copied as sent.
     */
    public static class ActListItem {
        @SerializedName("hot")
        public int hot;
        @SerializedName("begin")
        public long begin;
        @SerializedName("id")
        public String act_id;
        @SerializedName("organize_name")
        public String organize_name;
        @SerializedName("thumb")
        public String pic;
        @SerializedName("title")
        public String title;
        @SerializedName("is_status")
        public int status;

        public ActListItem(){}
    }

}
