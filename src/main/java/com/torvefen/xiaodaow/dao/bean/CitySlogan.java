package com.torvefen.xiaodaow.dao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The slogan shown for a city.
 */
public class CitySlogan {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("slogan")
    public String slogan;

    public CitySlogan(int id, String name, String slogan) {
        this.id = id;
        this.name = name;
        this.slogan = slogan;
    }

    public CitySlogan() {
    }

    /**
     * The city, listed under the section titled first.
     */
    public City toCity(String first) {
        return new City(id, name, first, slogan);
    }
}
