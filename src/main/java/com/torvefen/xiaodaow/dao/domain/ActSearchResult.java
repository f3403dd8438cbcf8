/*
 * One page of activity search results: the items under data plus the page number, page size, total
 * page count and total item count.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActSearchResult extends InstanceResponse {

    @SerializedName("data")
    public List<ActSearchResultItem> data;

    @SerializedName("page")
    public int page_num;
    @SerializedName("total_page")
    public int total_page;
    @SerializedName("page_size")
    public int page_size;
    /**
     * The JSON key here is page_count, but the value lands in total_count.
     */
    @SerializedName("page_count")
    public int total_count;

    public static class ActSearchResultItem {
        @SerializedName("hot")
        public int hot;
        /** 场次开始时间 */
        public long begin;
        @SerializedName("id")
        public String act_id;
        @SerializedName("organize_id")
        public String organizer_id;
        @SerializedName("organize_name")
        public String organizer_name;
        @SerializedName("thumb")
        public String pic;
        @SerializedName("tag1")
        public String tag1;
        @SerializedName("tag2")
        public String tag2;
        @SerializedName("tag3")
        public String tag3;
        @SerializedName("title")
        public String title;

        public ActSearchResultItem(){}
    }

}
