/*
 * Holds a part-time job record read from JSON that can also travel as a Parcelable. writeToParcel
 * and the Parcel constructor both use three strings followed by two longs. getBeginTime and
 * getEndTime convert the raw times through TimerUtils.php2Java.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;

public class PartTimeEntry implements Parcelable, Entry {

    @SerializedName("id")
    public String id;
    @SerializedName("company")
    public String company;
    /**
     * The JSON key "content" fills description, and "begin" and "end" fill begin_time and
     * end_time.
     */
    @SerializedName("content")
    public String description;
    @SerializedName("begin")
    public long begin_time;
    @SerializedName("end")
    public long end_time;

    public PartTimeEntry() {

    }

    /**
     * Only company is set; id and description stay null and both times stay 0.
     */
    public PartTimeEntry(String company) {
        this.company = company;
    }

    /**
     * Public, and used by CREATOR; it reads in writeToParcel's order, so changing one side alone
     * misreads the longs and strings after that point.
     */
    public PartTimeEntry(Parcel in) {
        id = in.readString();
        company = in.readString();
        description = in.readString();
        begin_time = in.readLong();
        end_time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(company);
        dest.writeString(description);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
    }

    public static final Parcelable.Creator<PartTimeEntry> CREATOR =
            new Parcelable.Creator<PartTimeEntry>() {
                @Override
                public PartTimeEntry createFromParcel(Parcel source) {
                    return new PartTimeEntry(source);
                }

                @Override
                public PartTimeEntry[] newArray(int size) {
                    return new PartTimeEntry[size];
                }
            };

    /**
     * Returns the converted begin_time; the stored field keeps its raw value.
     */
    public long getBeginTime() {
        return TimerUtils.php2Java(begin_time);
    }

    public long getEndTime() {
        return TimerUtils.php2Java(end_time);
    }
}
