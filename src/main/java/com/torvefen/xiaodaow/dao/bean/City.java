/*
 * Holds a Gson-mapped city that can be passed in an Intent or Bundle as a Parcelable. toCitySlogan
 * turns it into a CitySlogan and drops first.
 */
package com.torvefen.xiaodaow.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A city of the old home page: first is the letter (or fixed title) of the section it is listed
 * under, slogan the line shown for it.
 */
public class City implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("first")
    public String first;

    @SerializedName("slogan")
    public String slogan;

    public City(int id, String name, String first, String slogan) {
        this.id = id;
        this.name = name;
        this.first = first;
        this.slogan = slogan;
    }

    public City() {
    }

    /**
     * first is lost here, so CitySlogan.toCity has to be given it again.
     */
    public CitySlogan toCitySlogan() {
        return new CitySlogan(id, name, slogan);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (id, name, first, slogan).
     * Changing one side alone would put values in the wrong fields.
     */
    protected City(Parcel in) {
        id = in.readInt();
        name = in.readString();
        first = in.readString();
        slogan = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(first);
        dest.writeString(slogan);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable uses this to rebuild a City from a Parcel and to make arrays of them.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
