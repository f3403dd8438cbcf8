package com.torvefen.xiaodaow.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An activity category of the old home page, with how many activities it holds. isSelector marks
 * the category picked in the list.
 */
public class Category implements Parcelable {

    @SerializedName("id")
    public int _id;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    @SerializedName("act_count")
    public int act_count;

    public boolean isSelector;

    public Category(int id, String name, int act_count) {
        this._id = id;
        this.name = name;
        this.act_count = act_count;
    }

    public Category() {
    }

    protected Category(Parcel in) {
        _id = in.readInt();
        name = in.readString();
        icon = in.readString();
        act_count = in.readInt();
        isSelector = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(act_count);
        dest.writeByte(isSelector ? (byte) 1 : (byte) 0);
    }

    /**
     * Categories are the same when their ids are (one handed on in a Bundle is a copy).
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Category && ((Category) o)._id == _id;
    }

    @Override
    public int hashCode() {
        return _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
