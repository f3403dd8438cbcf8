/*
 * Holds one school row of the bundled database and lets it travel between Android components as a
 * Parcelable. The three ids are primitive longs, so an unset one reads as 0 rather than null, and
 * SchoolDao stores them in NOT NULL columns. writeToParcel and the Parcel constructor must keep
 * the same field order for a parcel to rebuild the same school.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table "SCHOOL" of the bundled database, kept in step with the server by
 * SchoolApi.updataSchool.
 */
public class School implements Parcelable {

    private long id;
    private String name;
    private String first;
    private long city_id;
    private long province_id;

    public School() {
    }

    /**
     * Leaves first null and both city_id and province_id at 0.
     */
    public School(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public School(long id, String name, String first, long city_id, long province_id) {
        this.id = id;
        this.name = name;
        this.first = first;
        this.city_id = city_id;
        this.province_id = province_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public long getCity_id() {
        return city_id;
    }

    /**
     * Returns the same city_id as getCity_id.
     */
    public long getCityId() {
        return city_id;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
    }

    public long getProvince_id() {
        return province_id;
    }

    public void setProvince_id(long province_id) {
        this.province_id = province_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, first, city_id, province_id, and School(Parcel) reads in exactly
        // this order.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(first);
        dest.writeLong(city_id);
        dest.writeLong(province_id);
    }

    protected School(Parcel in) {
        id = in.readLong();
        name = in.readString();
        first = in.readString();
        city_id = in.readLong();
        province_id = in.readLong();
    }

    /**
     * Android uses this to rebuild School objects and arrays from a parcel.
     */
    public static final Creator<School> CREATOR = new Creator<School>() {
        @Override
        public School createFromParcel(Parcel source) {
            return new School(source);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };
}
