/*
 * City row of the bundled database that can also be passed in an Intent or Bundle as a Parcelable.
 * writeToParcel and the Parcel constructor move the four fields in one fixed order, and CREATOR
 * rebuilds instances from a parcel.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table "CITY" of the bundled database; first is the initial letter used to
 * group and index the city list.
 */
public class City implements Parcelable {

    private Long id;
    private String name;
    private String first;
    private Long province_id;

    public City() {
    }

    /**
     * Builds a city with only its id set; name, first and province_id stay null.
     */
    public City(Long id) {
        this.id = id;
    }

    public City(Long id, String name, String first, Long province_id) {
        this.id = id;
        this.name = name;
        this.first = first;
        this.province_id = province_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public Long getProvince_id() {
        return province_id;
    }

    public void setProvince_id(Long province_id) {
        this.province_id = province_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue, unlike writeLong, can carry a null id, which readValue restores as null.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(first);
        dest.writeValue(province_id);
    }

    protected City(Parcel in) {
        // Reads must follow the write order exactly (id, name, first, province_id); swapping two
        // would give a field another field's value.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        first = in.readString();
        province_id = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field when it unparcels a City.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
