/*
 * Wraps one page of part-time entries as returned by the server, with paging counters that Gson
 * maps from the annotated keys.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: 兼职列表
 */
public class PartTimeListData extends InstanceResponse{
    @SerializedName("data") public List<PartTimeData> items;
    @SerializedName("total_page") public int total_page;//总页数
    @SerializedName("page") public int page_num;//当前页码
    @SerializedName("page_count") public int page_count;//当前页数目
    @SerializedName("page_size") public int pager_size;//每页数目
}
