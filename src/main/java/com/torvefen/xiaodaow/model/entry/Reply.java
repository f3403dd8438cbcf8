/*
 * A comment reply read from JSON by Gson that can also travel as a Parcelable. writeToParcel and
 * the Parcel constructor walk the fields in the same alphabetical order, not declaration order.
 * member and to_member are nested as Parcelables.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Reply implements Entry, Parcelable {


    @SerializedName("id")
    public long id;
    /**
     * comment_id is a String here, while id, reply_id and mid are longs.
     */
    @SerializedName("comment_id")
    public String comment_id;
    @SerializedName("reply_id")
    public long reply_id;
    @SerializedName("mid")
    public long mid;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("content")
    public String content;
    @SerializedName("member")
    public Member member;
    @SerializedName("to_member")
    public Member to_member;

    /**
     * The read order must match writeToParcel: addtime, comment_id, content, id, member, mid,
     * reply_id, to_member. Adding a field on only one side misreads every field after it.
     */
    protected Reply(Parcel in) {
        addtime = in.readLong();
        comment_id = in.readString();
        content = in.readString();
        id = in.readLong();
        // Member's class loader is needed to rebuild the nested object; a member written as null
        // comes back as null.
        member = in.readParcelable(Member.class.getClassLoader());
        mid = in.readLong();
        reply_id = in.readLong();
        to_member = in.readParcelable(Member.class.getClassLoader());
    }

    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel in) {
            return new Reply(in);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(addtime);
        dest.writeString(comment_id);
        dest.writeString(content);
        dest.writeLong(id);
        dest.writeParcelable(member, flags);
        dest.writeLong(mid);
        dest.writeLong(reply_id);
        dest.writeParcelable(to_member, flags);
    }
}
