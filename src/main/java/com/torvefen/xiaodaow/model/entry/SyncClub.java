/*
 * A club reference (id, name, logo) that can be built directly, parsed from JSON via
 * @SerializedName, or passed between Android components as a Parcelable. It has no setters, so its
 * values are fixed after construction.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A club a habit record can also be posted to.
 */
public class SyncClub implements Entry, Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private String logo;

    public SyncClub(long id, String name, String logo) {
        this.id = id;
        this.name = name;
        this.logo = logo;
    }

    /**
     * Reads id, name and logo in exactly the order writeToParcel writes them. Changing one order
     * without the other misreads every value after the change.
     */
    protected SyncClub(Parcel in) {
        id = in.readLong();
        name = in.readString();
        logo = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SyncClub> CREATOR = new Creator<SyncClub>() {
        @Override
        public SyncClub createFromParcel(Parcel in) {
            return new SyncClub(in);
        }

        @Override
        public SyncClub[] newArray(int size) {
            return new SyncClub[size];
        }
    };
}
