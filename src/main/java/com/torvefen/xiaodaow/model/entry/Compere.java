/*
 * Holds a person's profile, read from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor use the same field order. The nested
 * SchoolEntryNew is written with writeParcelable and rebuilt with its own class loader.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Compere implements Parcelable {


    @SerializedName("id")
    public long id;
    @SerializedName("logo")
    public String logo;
    @SerializedName("nickname")
    public String nickname;
    public SchoolEntryNew school;
    @SerializedName("identity")
    public int identity; //认证身份：0未认证;1职业未修改;2教师;3学生
    @SerializedName("company")
    public String company;
    @SerializedName("job")
    public String job;
    @SerializedName("member_level")
    public int level;

    /**
     * The read order must mirror writeToParcel: long, two strings, parcelable, int, two strings,
     * int. If one side changes alone, every later field is read as the wrong value.
     */
    protected Compere(Parcel in) {
        id = in.readLong();
        logo = in.readString();
        nickname = in.readString();
        // readParcelable needs SchoolEntryNew's class loader to rebuild the nested object; a null
        // school that was written comes back as null.
        school = in.readParcelable(SchoolEntryNew.class.getClassLoader());
        identity = in.readInt();
        company = in.readString();
        job = in.readString();
        level = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(logo);
        dest.writeString(nickname);
        dest.writeParcelable(school, flags);
        dest.writeInt(identity);
        dest.writeString(company);
        dest.writeString(job);
        dest.writeInt(level);
    }

    public static final Creator<Compere> CREATOR = new Creator<Compere>() {
        @Override
        public Compere createFromParcel(Parcel in) {
            return new Compere(in);
        }

        @Override
        public Compere[] newArray(int size) {
            return new Compere[size];
        }
    };
}
