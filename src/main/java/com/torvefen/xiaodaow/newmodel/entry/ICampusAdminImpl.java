/*
 * Adapts a JSON admin record, made of a role and a Member object, to ICampusInfo.ICampusAdmin by
 * reading id, name and portrait from that member. It is Parcelable: writeToParcel writes the
 * member first and the role second, and the Parcel constructor reads them back in that same order,
 * so the two must stay in step.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Member;
import com.torvefen.xiaodaow.model.imp.ICampusInfo;

public class ICampusAdminImpl implements ICampusInfo.ICampusAdmin {
    @SerializedName("role")
    public int role;

    @SerializedName("member_obj")
    public Member member;

    @Override
    public int getRole() {
        return role;
    }

    /**
     * All three member getters dereference member directly, so member must be set before they are
     * called or they throw NullPointerException.
     */
    @Override
    public long getId() {
        return member.id;
    }

    @Override
    public String getName() {
        return member.nickname;
    }

    @Override
    public String getPortrait() {
        return member.logo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.member, flags);
        dest.writeInt(this.role);
    }

    public ICampusAdminImpl() {
    }

    protected ICampusAdminImpl(Parcel in) {
        this.member = in.readParcelable(Member.class.getClassLoader());
        this.role = in.readInt();
    }

    public static final Parcelable.Creator<ICampusAdminImpl> CREATOR = new Parcelable.Creator<ICampusAdminImpl>() {
        @Override
        public ICampusAdminImpl createFromParcel(Parcel source) {
            return new ICampusAdminImpl(source);
        }

        @Override
        public ICampusAdminImpl[] newArray(int size) {
            return new ICampusAdminImpl[size];
        }
    };
}
