/*
 * Describes a sync target: an optional club, a campus id, and a flag that starts as true. The club
 * constructors build a SyncClub from the given id, name and logo, while the campus-only and no-arg
 * constructors leave the club null. toString turns the whole object into JSON with Gson. The
 * parcel constructor and writeToParcel use the same field order: club, campus id, then the flag as
 * one byte.
 */
package com.torvefen.xiaodaow.model.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.model.entry.SyncClub;

/**
 * 同步Model
 */
public class SyncModel implements Parcelable {
    private SyncClub syncClub;
    private long syncCampusId;
    /**
     * Starts as true for every constructor except the parcel one, which reads the value from the
     * parcel.
     */
    private boolean isSyncCampus = true;

    public SyncModel() {
    }

    public SyncModel(long syncCampusId) {
        this.syncCampusId = syncCampusId;
    }

    public SyncModel(long clubId, String clubName, String clubLogo, long syncCampusId) {
        // Java requires the delegating this(...) call to come first, so the club is built before
        // the campus id is set.
        this(clubId, clubName, clubLogo);
        this.syncCampusId = syncCampusId;
    }

    public SyncModel(long clubId, String clubName, String clubLogo) {
        this.syncClub = new SyncClub(clubId, clubName, clubLogo);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public SyncClub getSyncClub() {
        return syncClub;
    }

    public void setSyncClub(SyncClub syncClub) {
        this.syncClub = syncClub;
    }

    public long getSyncCampusId() {
        return syncCampusId;
    }

    public void setSyncCampusId(long syncCampusId) {
        this.syncCampusId = syncCampusId;
    }

    public boolean isSyncCampus() {
        return isSyncCampus;
    }

    public void setSyncCampus(boolean syncCampus) {
        isSyncCampus = syncCampus;
    }

    protected SyncModel(Parcel in) {
        // Passes SyncClub's own class loader so the nested parcelable can be rebuilt. A club that
        // was written as null comes back as null.
        syncClub = in.readParcelable(SyncClub.class.getClassLoader());
        syncCampusId = in.readLong();
        // Any nonzero byte reads as true, which matches the 1 or 0 written below.
        isSyncCampus = in.readByte() != 0;
    }

    public static final Creator<SyncModel> CREATOR = new Creator<SyncModel>() {
        @Override
        public SyncModel createFromParcel(Parcel source) {
            return new SyncModel(source);
        }

        @Override
        public SyncModel[] newArray(int size) {
            return new SyncModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the parcel constructor above.
        dest.writeParcelable(syncClub, flags);
        dest.writeLong(syncCampusId);
        dest.writeByte(isSyncCampus ? (byte) 1 : (byte) 0);
    }


}
