/*
 * Activity type made of a long id and a name that can pass between Android components as a
 * Parcelable. The parcel constructor reads id and then name, which matches the order writeToParcel
 * writes them.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动类型
 */
public class TypeEntry implements Parcelable, Entry {
    public long id;
    public String name;

    public TypeEntry(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public TypeEntry() {
    }

    @Override
    public String toString() {
        // The output labels the id as activity_id, even though the field is named id.
        return "TypeEntry{" +
                "activity_id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    public TypeEntry(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays when it reads a parcel.
     */
    public static final Creator<TypeEntry> CREATOR = new Creator<TypeEntry>() {
        @Override
        public TypeEntry createFromParcel(Parcel source) {
            return new TypeEntry(source);
        }

        @Override
        public TypeEntry[] newArray(int size) {
            return new TypeEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }
}
