/*
 * Wraps a campus record for ICampusInfo: id, name, about text, an admin list, a stored admin
 * count, an owner id and a role, all copied from a CampusInfoModel. It can cross an Android
 * Parcel, with writeToParcel and the Parcel constructor keeping one field order, and the admin
 * list travels as a typed list rebuilt through ICampusAdminImpl.CREATOR. getBossCount is the only
 * computed value, counting list entries with the boss role, while getAdminCount returns the count
 * taken from the model's admin_count.
 */
package com.torvefen.xiaodaow.ui.fragment.campus.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvefen.xiaodaow.model.imp.ICampusInfo;
import com.torvefen.xiaodaow.newmodel.entry.CampusInfoModel;
import com.torvefen.xiaodaow.newmodel.entry.ICampusAdminImpl;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;

import java.util.List;

/**
 * 校园Model
 */
public class CampusInfoImpl extends ICampusInfo {
    private long id;
    private String name;
    private String about;
    private List<ICampusAdminImpl> adminList;
    /**
     * Holds the model's admin_count, not the list size, so it can differ from adminList.size().
     */
    private int count;
    private int owner;

    private int role;

    public CampusInfoImpl(CampusInfoModel mCampusInfo) {
        this.id = mCampusInfo.id;
        this.name = mCampusInfo.name;
        this.about = mCampusInfo.about;
        // The list reference is shared with the model, so changes made through the model's list
        // are visible here.
        this.adminList = mCampusInfo.adminList;
        this.count = mCampusInfo.admin_count;
        this.owner = mCampusInfo.owner;
        this.role = mCampusInfo.role;

    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAbout() {
        return about;
    }

    @Override
    public List<? extends ICampusInfo.ICampusAdmin> getAdminList() {
        return adminList;
    }

    @Override
    public int getBossCount() {
        int count = 0;
        // Walks adminList directly, so the list must not be null; for example roles [BOSS, other,
        // BOSS] give 2.
        for (ICampusAdminImpl iCampusAdmin : adminList) {
            if (iCampusAdmin.getRole() == ClubUserType.BOSS.type) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getAdminCount() {
        return this.count;
    }

    @Override
    public int getMasterId() {
        return this.owner;
    }

    @Override
    public int getRole() {
        return role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.about);
        // The typed list must be read back with createTypedArrayList at the same position, between
        // about and count.
        dest.writeTypedList(adminList);
        dest.writeInt(count);
        dest.writeInt(owner);
        dest.writeInt(role);
    }

    protected CampusInfoImpl(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.about = in.readString();
        // Builds a new list with the admin CREATOR, keeping the order in which entries were
        // written.
        this.adminList = in.createTypedArrayList(ICampusAdminImpl.CREATOR);
        this.count = in.readInt();
        this.owner = in.readInt();
        this.role = in.readInt();
    }

    public static final Parcelable.Creator<CampusInfoImpl> CREATOR = new Parcelable.Creator<CampusInfoImpl>() {
        @Override
        public CampusInfoImpl createFromParcel(Parcel source) {
            return new CampusInfoImpl(source);
        }

        @Override
        public CampusInfoImpl[] newArray(int size) {
            return new CampusInfoImpl[size];
        }
    };
}
