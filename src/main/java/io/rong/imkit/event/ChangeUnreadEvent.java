/*
 * Event carrying an unread count, the target id it belongs to, and which list it concerns:
 * INFOMATION, NOTICE or ACTIVITY. Values are fixed at construction and only read back.
 */
package io.rong.imkit.event;

public class ChangeUnreadEvent{
    public static int INFOMATION = 0;
    public static int NOTICE = 1;
    public static int ACTIVITY = 2;

    private int unread = 0;
    private String targetId;
    private int type;

    public ChangeUnreadEvent(int unread,String targetId,int type){
        this.unread = unread;
        this.targetId = targetId;
        this.type = type;
    }

    public int getUnread() {
        return unread;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }
}
