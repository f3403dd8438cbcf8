/*
 * A topic that can be parsed from JSON, built by hand from an id and an optional title, or passed
 * between Android components as a Parcelable. getToipc strips the "#" marks from the stored title
 * for display, while title itself keeps them.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A topic. The title comes in topic format ("#title#"); id 0 stands for "all topics".
 */
public class TopicEntry implements Entry, Parcelable {

    private static final String TOPIC_TAG = "#";

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("comment_count")
    private int comment_count;

    public TopicEntry() {
    }

    /**
     * Leaves title null and comment_count 0, so getToipc returns "" for such an entry.
     */
    public TopicEntry(int id) {
        this.id = id;
    }

    public TopicEntry(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * The topic's text without its "#" marks; "" when there is no title.
     */
    public String getToipc() {
        // Removes every "#", not only the outer pair. For example, "#run#" gives "run" and "#a#b#"
        // gives "ab".
        return title == null ? "" : title.replace(TOPIC_TAG, "");
    }

    protected TopicEntry(Parcel in) {
        // The order id, title, comment_count must match writeToParcel, or the int and string reads
        // fall out of step.
        id = in.readInt();
        title = in.readString();
        comment_count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(comment_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicEntry> CREATOR = new Creator<TopicEntry>() {
        @Override
        public TopicEntry createFromParcel(Parcel in) {
            return new TopicEntry(in);
        }

        @Override
        public TopicEntry[] newArray(int size) {
            return new TopicEntry[size];
        }
    };
}
