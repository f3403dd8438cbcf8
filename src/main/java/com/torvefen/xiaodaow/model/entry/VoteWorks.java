/*
 * Vote work entry parsed by Gson on top of the BaseResponse fields, and also Serializable. type is
 * parsed as an int, although the sample above shows it as a string. isStartAdd and isClose have no
 * annotation, so Gson matches them by field name.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseResponse;

import java.io.Serializable;

public class VoteWorks  extends BaseResponse implements Serializable{
    /**
     "id":"3",
     "url":"",
     "type":"1",
     "describe":"",
     "activity_id":"",
     "status":"",
     "sort":""
     */


    @SerializedName("id")
    public String id;

    @SerializedName("url")
    public String url;

    @SerializedName("type")
    public int type;

    @SerializedName("describe")
    public String describe;

    @SerializedName("activity_id")
    public String activity_id;

    /**
     * Both counts are boxed Longs, so a missing key leaves them null rather than 0. Unboxing one
     * while it is null throws.
     */
    @SerializedName("vote_count")
    public Long vote_count;

    @SerializedName("my_vote_count")
    public Long my_vote_count;

    @SerializedName("status")
    public String status;

    @SerializedName("sort")
    public String sort;

    @SerializedName("web_url")
    public String web_url;

    public boolean isStartAdd;

    public int isClose;

}
