/*
 * Carries a grade's id and name between Android components as a Parcelable. It has no setters: the
 * Parcel constructor fills the fields, while the public no-argument constructor leaves id 0 and
 * name null.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school grade (year of study) of the server's list, passed between screens under "grade".
 */
public class Grade implements Parcelable {

    private long id;
    private String name;

    public Grade() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id then name, must match the read order in Grade(Parcel); swapping
        // either side misreads the parcel.
        dest.writeLong(id);
        dest.writeString(name);
    }

    protected Grade(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public static final Creator<Grade> CREATOR = new Creator<Grade>() {
        @Override
        public Grade createFromParcel(Parcel source) {
            return new Grade(source);
        }

        @Override
        public Grade[] newArray(int size) {
            return new Grade[size];
        }
    };
}
