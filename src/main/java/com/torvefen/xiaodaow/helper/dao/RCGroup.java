/*
 * Extends the Rong IM Group so a group can be built from a parcel or from an id, a name and a
 * portrait URL string, and written back with ParcelUtils.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.Group;

public class RCGroup extends Group {
    /**
     * The creator returns RCGroup instances rather than plain Group objects.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public RCGroup createFromParcel(Parcel source) {
            return new RCGroup(source);
        }

        @Override
        public RCGroup[] newArray(int size) {
            return new RCGroup[size];
        }
    };

    public RCGroup(Parcel in) {
        super(in);
    }

    public RCGroup(String id, String name, String portraitUrl) {
        super(id, name, Uri.parse(portraitUrl));
    }

    /**
     * Values are written as id, name and then portrait URI, and must stay in the order that
     * Group's parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getId());
        ParcelUtils.writeToParcel(dest, this.getName());
        ParcelUtils.writeToParcel(dest, this.getPortraitUri());
    }
}
