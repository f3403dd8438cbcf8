package com.torvefen.xiaodaow.model.entry;

public class MemberRelation {

    /**
     * A response missing either key leaves it 0, which reads as not followed or not friends.
     */
    public int followed;//是否关注: 0 - 没关注,1 - 已关注
    public int is_friend;//是否好友  0 - 不是好友,1 - 已是好友
}
