/*
 * Holds one page of a ticket list as parsed by Gson: the page number, the page size, the total
 * page count and the tickets taken from the data array.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketListData extends InstanceResponse{

    @SerializedName("page")
    public int page_num;
    @SerializedName("page_size")
    public int pager_size;
    @SerializedName("total_page")
    public int total_page;
    /**
     * Gson leaves this null when the JSON has no data key, so check it before iterating.
     */
    @SerializedName("data")
    public List<TicketListInfo> tickets;
    public static class TicketListInfo{
        @SerializedName("id")
        public String id;
        @SerializedName("activity_id")
        public String activity_id;
        @SerializedName("title")
        public String title;
        @SerializedName("organize_name")
        public String organize_name;
        @SerializedName("qr")
        public String Qr_code;
        @SerializedName("begin")
        public long begin_time;
        @SerializedName("end")
        public long end_time;


        public TicketListInfo(){
        }

        /**
         * Leaves id and activity_id unset. Title comes before code here, which is the reverse of
         * the TicketDetailsData constructor.
         */
        public TicketListInfo(String title,String code,String organize_name,long begin_time,long end_time){
            this.title = title;
            this.Qr_code = code;
            this.organize_name = organize_name;
            this.begin_time = begin_time;
            this.end_time = end_time;
        }

    }
}
