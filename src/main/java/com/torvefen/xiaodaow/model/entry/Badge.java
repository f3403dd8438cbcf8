/*
 * A badge parsed by Gson and Serializable, so it can go through Java serialization. toString lists
 * every field and wraps the string values in quotes.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Badge implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("img_url")
    public String img_url;
    @SerializedName("des")
    public String des;
    @SerializedName("id")
    public long id;


    @Override
    public String toString() {
        return "Badge{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", img_url='" + img_url + '\'' +
                ", des='" + des + '\'' +
                ", id=" + id +
                '}';
    }
}
