/*
 * Holds a school record that can pass between Android components as a Parcelable and also as a
 * Serializable. The parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SchoolEntryNew implements Entry, Parcelable,Serializable {

    public int id;
    public int pid;
    public int cid;
    public String name;

    /**
     * Reads id, pid, cid, then name, in the order writeToParcel writes them. Reordering one side
     * without the other would put values into the wrong fields.
     */
    protected SchoolEntryNew(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        cid = in.readInt();
        name = in.readString();
    }

    public static final Creator<SchoolEntryNew> CREATOR = new Creator<SchoolEntryNew>() {
        @Override
        public SchoolEntryNew createFromParcel(Parcel in) {
            return new SchoolEntryNew(in);
        }

        @Override
        public SchoolEntryNew[] newArray(int size) {
            return new SchoolEntryNew[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(pid);
        dest.writeInt(cid);
        dest.writeString(name);
    }
}
