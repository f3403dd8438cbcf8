/*
 * Gson model of an activity entry with its thumbnail, link, scope and city. The sample above shows
 * scope as "1" and city as empty, so both are kept as strings. toString lists every field for
 * logging.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class Specials implements Entry {
    /**
     * activity_name : 穷游消暑季报名开始啦
     * scope : 1
     * city :
     */

    @SerializedName("activity_name")
    public String activity_name;

    @SerializedName("home_thumb")
    public String home_thumb;

    @SerializedName("url")
    public String url;

    @SerializedName("scope")
    public String scope;

    @SerializedName("city")
    public String city;


    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example city='null'.
        return "Specials{" +
                "activity_name='" + activity_name + '\'' +
                ", home_thumb='" + home_thumb + '\'' +
                ", url='" + url + '\'' +
                ", scope='" + scope + '\'' +
                ", city='" + city + '\'' +
                '}';
    }

}
