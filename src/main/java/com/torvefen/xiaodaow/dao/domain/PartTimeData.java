/*
 * Describes one part-time job entry. Gson fills it from JSON, and it can also move between Android
 * components as a Parcelable or be written with Java serialization. The Parcel constructor reads
 * the fields back in exactly the order writeToParcel writes them: id, company, description,
 * begin_time, end_time.
 */
package com.torvefen.xiaodaow.dao.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 兼职详情
 */
public class PartTimeData extends InstanceResponse implements Parcelable, Serializable {
    @SerializedName("id") public String id;
    @SerializedName("company") public String company;
    @SerializedName("content") public String description;
    @SerializedName("begin") public long begin_time;
    @SerializedName("end") public long end_time;

    /**
     * Leaves id null; a copy made this way parcels a null id, which readString hands back as null.
     */
    public PartTimeData(
            String company,
            String description,
            long begin_time,
            long end_time
    ) {
        this.company = company;
        this.description = description;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    public PartTimeData() {
    }

    public static final Creator<PartTimeData> CREATOR = new Creator<PartTimeData>() {

        @Override
        public PartTimeData createFromParcel(Parcel source) {
            return new PartTimeData(source);
        }

        @Override
        public PartTimeData[] newArray(int size) {
            return new PartTimeData[size];
        }
    };

    /**
     * Any change to the read order here must be mirrored in writeToParcel, or values shift into
     * the wrong fields.
     */
    public PartTimeData(Parcel source) {
        this.id = source.readString();
        this.company = source.readString();
        this.description = source.readString();
        this.begin_time = source.readLong();
        this.end_time = source.readLong();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(company);
        dest.writeString(description);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
    }
}
