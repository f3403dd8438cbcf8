/*
 * One picture url with its index, mapped from the JSON keys "index" and "url".
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class PicList {

    @SerializedName(value = "index")
    public int index;
    @SerializedName(value = "url")
    public String url;

}
