/*
 * Gson target for one article: its text fields, counts and add time, on top of the ResultResponse
 * fields. The counts and addtime are long, so values beyond the int range still fit; is_like is an
 * int flag, set to 0 in the sample.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

public class ArticleModel extends ResultResponse{

    /**
     * id : 1
     * title : 标题
     * summary : 简介
     * tag :
     * replie_count :
     * like_count : 9999999
     * addtime : 1438853520
     * is_like : 0
     */

    @SerializedName("id")
    public long id;
    @SerializedName("title")
    public String title;
    @SerializedName("summary")
    public String summary;
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("replie_count")
    public long replie_count;
    @SerializedName("like_count")
    public long like_count;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("is_like")
    public int is_like;

}
