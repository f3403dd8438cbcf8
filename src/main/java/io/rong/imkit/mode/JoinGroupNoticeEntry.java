package io.rong.imkit.mode;

/**
 * Notice of a request to join a group ("join_group"), kept in the action_message table: index
 * groups the requests of one group, status is 0 unread, 1 read, 2 handled.
 */
public class JoinGroupNoticeEntry extends NoticeEntry {

    private String index;
    private int status;

    public String getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }
}
