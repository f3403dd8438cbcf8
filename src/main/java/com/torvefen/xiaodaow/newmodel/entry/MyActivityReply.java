/*
 * Gson fills one comment record: a title, its content, the comment id and a timestamp, usable
 * wherever an Entry is expected.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Entry;

public class MyActivityReply implements Entry {

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("comment_id")
    public long comment_id;
    @SerializedName("addtime")
    public long addtime;



} // MyActivityReply
