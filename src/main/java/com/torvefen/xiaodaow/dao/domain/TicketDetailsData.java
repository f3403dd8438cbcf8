/*
 * Carries one ticket's details. Gson fills it from JSON keys such as qr, begin and end, or the
 * second constructor builds it by hand.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class TicketDetailsData extends InstanceResponse{

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("organize_name")
    public String organize_name;
    @SerializedName("qr")
    public String Qr_code;
    @SerializedName("address")
    public String address;
    @SerializedName("begin")
    public long begin_time;
    @SerializedName("end")
    public long end_time;

    public TicketDetailsData(){
    }

    /**
     * Sets every field except id. The code argument is stored in Qr_code, which Gson otherwise
     * reads from the qr key.
     */
    public TicketDetailsData(String code,String title,String organize_name,String address,long begin_time,long end_time){
        this.Qr_code = code;
        this.title = title;
        this.organize_name = organize_name;
        this.address = address;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

}
