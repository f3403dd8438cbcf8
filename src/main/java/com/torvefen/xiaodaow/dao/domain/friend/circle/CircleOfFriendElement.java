/*
 * Models one friend-circle feed entry as parsed by Gson. It holds the poster, an optional linked
 * activity and organization, pictures, text content, likes and comments. Several fields are
 * renamed from their JSON keys.
 */
package com.torvefen.xiaodaow.dao.domain.friend.circle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CircleOfFriendElement {
    public String id;
    public String mid;
    @SerializedName("source")
    public String from;
    public int type;
    public String[] pic; // 图片路径

    /* 活动相关的*/
    public String activity_id;
    /**
     * title and summary come from activity_name and activity_content, so they describe the linked
     * activity, not the post's own text, which is in content.
     */
    @SerializedName("activity_name")
    public String title;
    @SerializedName("activity_content")
    public String summary;
    public String address;
    @SerializedName("activity_thumb")
    public String thumb;

    /* 发布者相关*/
    @SerializedName("member_name")
    public String nickname;
    @SerializedName("member_logo")
    public String logo;

    public String organize_id;
    public String organize_name;
    public String organize_logo;

    /* 发布时间*/
    @SerializedName("addtime")
    public long time;
    public String content;
    // 是否点赞
    public int is_praise;
    // 点赞者列表
    public List<PraiseItem> praise;
    // 点赞次数
    public int praise_count;
    // 评论列表
    public List<CommentItem> comment;

    /**
     * Identifies one member who liked the entry, by mid, along with that member's logo. The
     * no-argument constructor is there for Gson to use when it builds items from the praise array.
     */
    public static class PraiseItem {
        public String mid;
        public String logo;

        public PraiseItem() {
        }

        public PraiseItem(String mid, String logo) {
            this.mid = mid;
            this.logo = logo;
        }
    }
}
