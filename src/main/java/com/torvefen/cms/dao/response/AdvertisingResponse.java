/*
 * Gson target that maps the "banners" JSON array of a response onto a list of Advertising models.
 */
package com.torvefen.cms.dao.response;

import com.google.gson.annotations.SerializedName;
import com.torvefen.cms.dao.model.Advertising;

import java.util.List;

public class AdvertisingResponse {

    @SerializedName("banners")
    public List<Advertising> advertisings;
}
