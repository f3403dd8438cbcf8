/*
 * A club summary that can travel between Android components as a Parcelable. getClubEntry copies a
 * ClubModel into it and replaces the nested city and school objects with their names. The Parcel
 * constructor and writeToParcel serialize all twelve fields in one fixed order, with group_role
 * last even though it is declared third.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

public class ClubEntry implements Parcelable {

    public long clubId;
    public int sub_type;
    public int group_role;
    public long cityId;
    public String cityname;
    public long schoolId;
    public String schoolname;
    public int recruiting;
    public int role; // 2,3,4为加入状态 1（待确认）
    public int review;  // 1 审核中
    public long member_count;
    public long member_limit;


    public ClubEntry() {
    }

    /**
     * Must read fields in the same order writeToParcel writes them, so group_role is read last
     * here as well.
     */
    protected ClubEntry(Parcel in) {
        clubId = in.readLong();
        sub_type = in.readInt();
        cityId = in.readLong();
        cityname = in.readString();
        schoolId = in.readLong();
        schoolname = in.readString();
        recruiting = in.readInt();
        role = in.readInt();
        review = in.readInt();
        member_count = in.readLong();
        member_limit = in.readLong();
        group_role = in.readInt();
    }

    /**
     * curDto must not be null, since its fields are read directly. Every field of the result is
     * assigned, so none keeps its default.
     */
    public static ClubEntry getClubEntry(ClubModel curDto) {
        ClubEntry tmpclub = new ClubEntry();
        tmpclub.clubId = curDto.id;
        tmpclub.sub_type = curDto.sub_type;
        // curDto.city and curDto.school supply the ids, while the names come from city_obj and
        // school_obj below.
        tmpclub.cityId = curDto.city;
        tmpclub.schoolId = curDto.school;
        tmpclub.recruiting = curDto.recruiting;
        tmpclub.role = curDto.role;
        tmpclub.group_role = curDto.group_role;
        tmpclub.review = curDto.review;

        ClubModel.City curCity = curDto.city_obj;
        ClubModel.School curSchool = curDto.school_obj;
        // A missing city or school object yields an empty name instead of a read through null.
        tmpclub.cityname = curCity != null ? StringUtils.valueOf(curCity.name) : "";
        tmpclub.schoolname = curSchool != null ? StringUtils.valueOf(curSchool.name) : "";
        tmpclub.member_count = curDto.member_count;
        tmpclub.member_limit = curDto.member_limit;
        return tmpclub;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the Parcel layout, so a new field must be added at the same position
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(clubId);
        dest.writeInt(sub_type);
        dest.writeLong(cityId);
        dest.writeString(cityname);
        dest.writeLong(schoolId);
        dest.writeString(schoolname);
        dest.writeInt(recruiting);
        dest.writeInt(role);
        dest.writeInt(review);
        dest.writeLong(member_count);
        dest.writeLong(member_limit);
        dest.writeInt(group_role);
    }

    public static final Creator<ClubEntry> CREATOR = new Creator<ClubEntry>() {
        public ClubEntry createFromParcel(Parcel in) {
            return new ClubEntry(in);
        }

        public ClubEntry[] newArray(int size) {
            return new ClubEntry[size];
        }
    };
}
