/*
 * One page of members under data, with total_pager, pager_num and pager_size. Unlike the other
 * page responses here, it has no total item count.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MembersData extends InstanceResponse {

    @SerializedName("data")
    public List<MembersItem> members;

    @SerializedName("total_page")
    public int total_pager;
    @SerializedName("page")
    public int pager_num;
    @SerializedName("page_size")
    public int pager_size;

    public MembersData(){}

    /**
     * Each member's mid, name and logo are read from keys of the same names.
     */
    public static class MembersItem {
        @SerializedName("mid")
        public String mid;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;

        public MembersItem(String mid, String name, String logo) {
            this.mid = mid;
            this.name = name;
            this.logo = logo;
        }

        public MembersItem(){}
    }



}
