/*
 * Holds a project record read from JSON that can also travel as a Parcelable. writeToParcel and
 * the Parcel constructor both use three strings followed by two longs. getBeginTime and getEndTime
 * convert the raw times through TimerUtils.php2Java.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;

public class ProjectEntry implements Parcelable, Entry {

    @SerializedName("id")
    public String id;
    /**
     * The JSON key "title" fills name, and "content" fills description.
     */
    @SerializedName("title")
    public String name;
    @SerializedName("content")
    public String description;
    @SerializedName("begin")
    public long begin_time;
    @SerializedName("end")
    public long end_time;

    /**
     * Reads in writeToParcel's order; changing one side alone misreads every field after the
     * change.
     */
    public ProjectEntry(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        begin_time = in.readLong();
        end_time = in.readLong();
    }

    public ProjectEntry() {

    }

    /**
     * Only name is set; id and description stay null and both times stay 0.
     */
    public ProjectEntry(String name) {
        this.name = name;
    }

    /**
     * Returns the converted begin_time; the stored field keeps its raw value.
     */
    public long getBeginTime() {
        return TimerUtils.php2Java(begin_time);
    }

    public long getEndTime() {
        return TimerUtils.php2Java(end_time);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
    }


    public static final Parcelable.Creator<ProjectEntry> CREATOR =
            new Parcelable.Creator<ProjectEntry>() {
                @Override
                public ProjectEntry createFromParcel(Parcel source) {
                    return new ProjectEntry(source);
                }

                @Override
                public ProjectEntry[] newArray(int size) {
                    return new ProjectEntry[size];
                }
            };
}
