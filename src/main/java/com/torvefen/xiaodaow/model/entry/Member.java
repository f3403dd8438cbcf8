/*
 * Describes a member carried inside other items and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must write and read fields in the same
 * order. The school is written only when present, behind a one-byte flag, and CREATOR rebuilds
 * instances from that stream.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A member as embedded in comments, replies and admin lists. A student (identity 1) shows the
 * school, others the company and job.
 */
public class Member implements Entry, Parcelable {

    @SerializedName("id")
    public long id;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("logo")
    public String logo;

    @SerializedName("identity")
    public int identity;

    @SerializedName("school")
    public School school;

    @SerializedName("company")
    public String company;

    @SerializedName("job")
    public String job;

    @SerializedName("is_compere")
    public int is_compere;

    public Member() {
    }

    /**
     * Reads in the order writeToParcel writes; the school comes last, after a 1/0 marker.
     */
    protected Member(Parcel in) {
        id = in.readLong();
        nickname = in.readString();
        logo = in.readString();
        identity = in.readInt();
        company = in.readString();
        job = in.readString();
        is_compere = in.readInt();
        // A nonzero flag byte means writeToParcel found a school. With 0, school stays null and
        // nothing more is read.
        if (in.readByte() != 0) {
            school = new School();
            // The school is rebuilt from id, cid, pid and name only, read in the same order they
            // are written below.
            school.id = in.readInt();
            school.cid = in.readInt();
            school.pid = in.readInt();
            school.name = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(nickname);
        dest.writeString(logo);
        dest.writeInt(identity);
        dest.writeString(company);
        dest.writeString(job);
        dest.writeInt(is_compere);
        // The flag must come before the school fields so the reader knows whether to read them.
        // Adding a member field means inserting it at the same position in both methods.
        dest.writeByte(school != null ? (byte) 1 : (byte) 0);
        if (school != null) {
            dest.writeInt(school.id);
            dest.writeInt(school.cid);
            dest.writeInt(school.pid);
            dest.writeString(school.name);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild Member objects and arrays from a Parcel; without
     * it, a parcelled Member cannot be read back.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
