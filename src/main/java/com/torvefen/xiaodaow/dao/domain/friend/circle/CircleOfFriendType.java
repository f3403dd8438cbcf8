/*
 * Lists the int codes for the kinds of friend-circle entry, from 1 (followed an organization) to 5
 * (an ordinary post). Each value is distinct, and the set runs in sequence rather than being bit
 * flags.
 */
package com.torvefen.xiaodaow.dao.domain.friend.circle;

public interface CircleOfFriendType {
    /**
     * 关注了组织
     */
    public static final int TYPE_SUBSCRIBE_ORGANIZER = 1;
    /**
     * 加入了组织
     */
    public static final int TYPE_JOIN_ORGANIZER = 2;
    /**
     * 参加了活动
     */
    public static final int TYPE_JOIN_ACTIVITY = 3;
    /**
     * 活动点赞/评论
     */
    public static final int TYPE_ACTIVITY_SHOW_COMMENT = 4;
    /**
     * 普通的动态
     */
    public static final int TYPE_DEFAULT_DYNAMIC = 5;
}
