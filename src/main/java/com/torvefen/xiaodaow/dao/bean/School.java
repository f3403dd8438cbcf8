/*
 * Holds a Gson-mapped school, with its city and province ids, so it can be passed as a Parcelable.
 * The Java names differ from the JSON keys, so the SerializedName annotations are what tie them
 * together.
 */
package com.torvefen.xiaodaow.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A school of the old home page with its city and province ids and how many activities it holds.
 */
public class School implements Parcelable {

    @SerializedName("id")
    public int _id;

    @SerializedName("name")
    public String name;

    @SerializedName("city_id")
    public int _city;

    @SerializedName("province_id")
    public int _province;

    @SerializedName("act_count")
    public int act_count;

    /**
     * city and province are ids and are stored in _city and _province.
     */
    public School(int id, String name, int city, int province, int act_count) {
        this._id = id;
        this.name = name;
        this._city = city;
        this._province = province;
        this.act_count = act_count;
    }

    public School() {
    }

    /**
     * Reads one int, then a string, then three ints (_id, name, _city, _province, act_count), in
     * the exact order writeToParcel writes them. A change on one side alone would shift the
     * values.
     */
    protected School(Parcel in) {
        _id = in.readInt();
        name = in.readString();
        _city = in.readInt();
        _province = in.readInt();
        act_count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(name);
        dest.writeInt(_city);
        dest.writeInt(_province);
        dest.writeInt(act_count);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<School> CREATOR = new Creator<School>() {
        @Override
        public School createFromParcel(Parcel in) {
            return new School(in);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };
}
