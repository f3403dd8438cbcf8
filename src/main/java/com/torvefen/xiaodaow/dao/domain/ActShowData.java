/*
 * Show page for one activity. It holds summary figures (score, photo, trends and viewer counts,
 * status, is_score) and then a paged list of shows. Each ActShowItem nests its comments as
 * CommentListInfo, and each comment nests its replies as CommentReply. One response therefore
 * carries a three-level tree that Gson fills from the data, field and fields keys in turn.
 * CommentData reuses the CommentListInfo level on its own.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActShowData extends InstanceResponse {

    /**
     * The average key arrives as a String, so score is not parsed into a number here.
     */
    @SerializedName("average")
    public String score;

    @SerializedName("id")
    public String id;

    /**
     * The picture key is read as an int count, not as image addresses; a show's images are in
     * ActShowItem.photos.
     */
    @SerializedName("picture")
    public int photo_count;

    @SerializedName("thumb")
    public String pic;

    @SerializedName("trends")
    public int trends_count;

    @SerializedName("viewer")
    public int audience_count;

    @SerializedName("is_status")
    public int act_status;

    /**
     * Paging for act_shows: page_num and page_size describe the current page, while total_page and
     * total_count describe the whole list.
     */
    @SerializedName("total_count")
    public int total_count;
    @SerializedName("total_page")
    public int total_page;
    @SerializedName("page")
    public int page_num;
    @SerializedName("page_size")
    public int page_size;

    @SerializedName("is_score")
    public int is_score;

    @SerializedName("data")
    public List<ActShowItem> act_shows;


    public ActShowData(){}

    public static class ActShowItem {
        /**
         * Comments of this show are read from the singular key field, while a comment's replies
         * use fields.
         */
        @SerializedName("field")
        public List<CommentListInfo> data;

        @SerializedName("comment_count")
        public int comment_count;
        @SerializedName("id")
        public String show_id;
        @SerializedName("like_count")
        public int like_count;
        @SerializedName("logo")
        public String logo;
        @SerializedName("addtime")
        public long time;
        @SerializedName("mid")
        public String mid;
        @SerializedName("content")
        public String title;
        /**
         * The pic key holds a JSON array, which Gson reads into a String[]; it is null when the
         * key is missing.
         */
        @SerializedName("pic")
        public String[] photos;

        /**
         * Sets every field except comment_count, which stays 0 for items built here rather than by
         * Gson.
         */
        public ActShowItem(String show_id, String mid, long time, String logo, String title, int like_count, String[] photos, List<CommentListInfo> data) {
            this.show_id = show_id;
            this.mid = mid;
            this.time = time;
            this.logo = logo;
            this.title = title;
            this.like_count = like_count;
            this.photos = photos;
            this.data = data;
        }

        public ActShowItem(){}

        public static class CommentListInfo{
            @SerializedName("id")
            public String comment_id;
            /**
             * In comments, the mid key fills userid and the nickname key fills username, so
             * username holds the nickname value.
             */
            @SerializedName("mid")
            public String userid;
            @SerializedName("nickname")
            public String username;
            @SerializedName("content")
            public String content;
            @SerializedName("fields")
            public List<CommentReply> reply;

            public CommentListInfo(String comment_id, String userid, String username, String content, List<CommentReply> reply) {
                this.comment_id = comment_id;
                this.userid = userid;
                this.username = username;
                this.content = content;
                this.reply = reply;
            }

            public CommentListInfo(){}

            public static class CommentReply {

                @SerializedName("id")
                public String comment_id;
                @SerializedName("mid")
                public String userid;
                @SerializedName("nickname")
                public String nickname;
                /**
                 * The keys spread_mid and spread_nickname land in reid and rename. These are kept
                 * apart from userid and nickname, which come from mid and nickname.
                 */
                @SerializedName("spread_mid")
                public String reid;
                @SerializedName("spread_nickname")
                public String rename;
                @SerializedName("content")
                public String content;

                public CommentReply(String comment_id, String userid, String nickname, String reid, String rename, String content) {
                    this.comment_id = comment_id;
                    this.userid = userid;
                    this.nickname = nickname;
                    this.reid = reid;
                    this.rename = rename;
                    this.content = content;
                }

                public CommentReply(){}
            }
        }
    }
}
