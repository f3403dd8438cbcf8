/*
 * City list response; with no @SerializedName, Gson reads the keys count and data.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.torvefen.xiaodaow.dao.bean.City;

import java.util.List;

public class CityData extends InstanceResponse {

    public int count;

    public List<City> data;

}
