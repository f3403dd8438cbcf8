/*
 * Set of targets that a string can select, with normal as the fallback.
 */
package com.torvefen.xiaodaow.dao.domain;

public enum FragmentAction {
    normal,
    ActDetails,    /** 活动详情*/
    ChatList,
    Browser;

    /**
     * valueOf is case-sensitive, so "ChatList" gives ChatList. "chatlist", an unknown name or null
     * throws, the exception is caught, and the result is normal.
     */
    public static FragmentAction fromString(String v){
        FragmentAction action;
        try {
            action = valueOf(v);
        }catch (Exception e){
            action = normal;
        }
        return action;
    }
}
