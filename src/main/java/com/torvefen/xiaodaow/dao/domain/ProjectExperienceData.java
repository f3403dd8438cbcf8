/*
 * Describes one project-experience entry. Gson fills it from JSON, and it can also travel between
 * Android components as a Parcelable or be written with Java serialization. The Parcel constructor
 * reads the fields back in exactly the order writeToParcel writes them: id, name, description,
 * begin_time, end_time.
 */
package com.torvefen.xiaodaow.dao.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProjectExperienceData extends InstanceResponse implements Parcelable, Serializable {
    @SerializedName("id") public String id;
    @SerializedName("title") public String name;
    @SerializedName("content") public String description;
    @SerializedName("begin") public long begin_time;
    @SerializedName("end") public long end_time;

    /**
     * Leaves id null; a copy made this way parcels a null id, which readString hands back as null.
     */
    public ProjectExperienceData(
            String name,
            String description,
            long begin_time,
            long end_time
    ) {
        this.name = name;
        this.description = description;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    public ProjectExperienceData() {
    }

    public static final Creator<ProjectExperienceData> CREATOR = new Creator<ProjectExperienceData>() {

        @Override
        public ProjectExperienceData createFromParcel(Parcel source) {
            return new ProjectExperienceData(source);
        }

        @Override
        public ProjectExperienceData[] newArray(int size) {
            return new ProjectExperienceData[size];
        }
    };

    /**
     * Any change to the read order here must be mirrored in writeToParcel, or values shift into
     * the wrong fields.
     */
    public ProjectExperienceData(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.description = source.readString();
        this.begin_time = source.readLong();
        this.end_time = source.readLong();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
    }

}
