/*
 * Carries one page of organizers parsed by Gson, with the page counters from the same response;
 * the JSON keys come from the annotations.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:org信息
 */
public class OrganizerData extends InstanceResponse{
    @SerializedName("total_page") public int total_pager;
    @SerializedName("page") public int pager_num;
    @SerializedName("page_size") public int pager_size;
    @SerializedName("data") public List<OrganizerItem> organizers;

    public static class OrganizerItem{
        @SerializedName("organize_id") public String oid;
        @SerializedName("name") public String name;
        @SerializedName("logo") public String logo;
        public OrganizerItem(){}
        /**
         * Leaves oid null; only name and logo are set for items built locally.
         */
        public OrganizerItem(String name , String logo){
            this.name = name;
            this.logo = logo;
        }

    }
}
