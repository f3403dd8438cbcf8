/*
 * Holds login credentials parsed by Gson that can be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the six fields in one shared order,
 * which puts tokenType before accessToken, the reverse of their declaration. The raw times are
 * converted through getters.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;

public class ApproveEntry implements Parcelable, Entry {

    @SerializedName("iss")
    public String serverApi;
    @SerializedName("mid")
    public long userId;
    @SerializedName("time")
    public long loginTime;
    @SerializedName("exp")
    public long loseTime;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("token_type")
    public String tokenType;

    public ApproveEntry() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other would shift every later value.
     */
    public ApproveEntry(Parcel in) {
        serverApi = in.readString();
        userId = in.readLong();
        loginTime = in.readLong();
        loseTime = in.readLong();
        tokenType = in.readString();
        accessToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverApi);
        dest.writeLong(userId);
        dest.writeLong(loginTime);
        dest.writeLong(loseTime);
        dest.writeString(tokenType);
        dest.writeString(accessToken);
    }

    /**
     * Both time getters pass the raw field through TimerUtils.php2Java and leave the fields
     * holding the parsed values.
     */
    public long getLoginTime() {
        return TimerUtils.php2Java(loginTime);
    }

    public long getLoseTime() {
        return TimerUtils.php2Java(loseTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<ApproveEntry> CREATOR = new Creator<ApproveEntry>() {
        @Override
        public ApproveEntry createFromParcel(Parcel source) {
            return new ApproveEntry(source);
        }

        @Override
        public ApproveEntry[] newArray(int size) {
            return new ApproveEntry[size];
        }
    };
}
