/*
 * Member search result that also carries the viewer's relation to the member, their school and an
 * identity code.
 */
package com.torvefen.xiaodaow.model.entry;

public class SearchMember extends MemberBase {
    public boolean checked;//是否对本人关注
    public MemberRelation relation;
    public SchoolEntryNew school;
    public int identity;

    /**
     * A friend also counts as followed. The relation must be set, or this throws a
     * NullPointerException.
     */
    public boolean isFollowed(){
        return  relation.followed == 1 ||
                relation.is_friend == 1;
    }

    public boolean isFriended(){
        return  relation.is_friend == 1;
    }
}
