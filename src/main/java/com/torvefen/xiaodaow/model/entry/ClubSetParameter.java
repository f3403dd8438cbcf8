/*
 * Carries a club id and five int settings between Android components by flattening them into a
 * Parcel. writeToParcel writes the long id first and then the five ints. The Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ClubSetParameter implements Parcelable {

    public long clubId;
    public int clubUserType;
    public int clubType;
    public int messageState;
    public int phoneState;
    public int group_role;

    public ClubSetParameter() {

    }

    /**
     * Reads the fields in the same sequence that writeToParcel wrote them. Reordering either side
     * without the other puts each int into the wrong field.
     */
    protected ClubSetParameter(Parcel in) {
        clubId = in.readLong();
        clubUserType = in.readInt();
        clubType = in.readInt();
        messageState = in.readInt();
        phoneState = in.readInt();
        group_role = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(clubId);
        dest.writeInt(clubUserType);
        dest.writeInt(clubType);
        dest.writeInt(messageState);
        dest.writeInt(phoneState);
        dest.writeInt(group_role);
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<ClubSetParameter> CREATOR = new Creator<ClubSetParameter>() {
        @Override
        public ClubSetParameter createFromParcel(Parcel in) {
            return new ClubSetParameter(in);
        }

        @Override
        public ClubSetParameter[] newArray(int size) {
            return new ClubSetParameter[size];
        }
    };
}
