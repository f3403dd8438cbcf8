/*
 * Holds one club's id, name, logo, brief, status count, follow count and flag, filled either from
 * a ClubModel or from a Parcel, and exposes them through the ICampusClub getters. writeToParcel
 * and the Parcel constructor use the same field order and types, which lets CREATOR rebuild an
 * equal instance after an Android parcel round trip. isRecommend turns the numeric flag into a
 * yes-or-no answer.
 */
package com.torvefen.xiaodaow.ui.fragment.campus.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvefen.xiaodaow.model.imp.ICampusClub;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

public class CampusClubImpl extends ICampusClub {
    private long id;
    private String name;
    private String logo;
    private String about;
    private int status_count;
    private long follow_count;
    private int flag;

    @Override
    public long getClubId() {
        return id;
    }

    @Override
    public String getClubLogo() {
        return logo;
    }

    @Override
    public String getClubName() {
        return name;
    }

    @Override
    public long getClubFollowCount() {
        return follow_count;
    }

    @Override
    public int getClubStatusCount() {
        return status_count;
    }

    @Override
    public String getClubBrief() {
        return about;
    }

    /**
     * Only a flag of exactly 1 means recommended; 0, 2 or -1 all give false.
     */
    @Override
    public boolean isRecommend() {
        return flag == 1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is long id, three strings, int status count, long follow count, int flag;
        // the Parcel constructor reads back in exactly this sequence, so changing one side without
        // the other shifts every later field.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.about);
        dest.writeInt(this.status_count);
        dest.writeLong(this.follow_count);
        dest.writeInt(this.flag);
    }

    public CampusClubImpl() {
    }

    /**
     * Copies each model field directly, so the model argument must not be null.
     */
    public CampusClubImpl(ClubModel clubModel) {
        this.id = clubModel.id;
        this.name = clubModel.name;
        this.logo = clubModel.logo;
        this.about = clubModel.about;
        this.status_count = clubModel.status_count;
        this.follow_count = clubModel.follow_count;
        this.flag = clubModel.flag;
    }

    /**
     * Reads the fields in the same order and with the same types that writeToParcel wrote them.
     */
    protected CampusClubImpl(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.logo = in.readString();
        this.about = in.readString();
        this.status_count = in.readInt();
        this.follow_count = in.readLong();
        this.flag = in.readInt();
    }

    /**
     * Android's Parcelable contract needs this static CREATOR; newArray only allocates an array of
     * the given size with every slot null.
     */
    public static final Parcelable.Creator<CampusClubImpl> CREATOR = new Parcelable.Creator<CampusClubImpl>() {
        @Override
        public CampusClubImpl createFromParcel(Parcel source) {
            return new CampusClubImpl(source);
        }

        @Override
        public CampusClubImpl[] newArray(int size) {
            return new CampusClubImpl[size];
        }
    };

    @Override
    public String toString() {
        return "CampusClubImpl{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", about='" + about + '\'' +
                ", status_count=" + status_count +
                ", follow_count=" + follow_count +
                ", flag=" + flag +
                '}';
    }
}
