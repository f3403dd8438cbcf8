package com.torvefen.xiaodaow.helper.upload.event;

import com.torvefen.xiaodaow.newmodel.entry.AddStatusResponse;

/**
 * 发送习惯打卡的事件
 *
 */
public class PostFeedEvent {
    // 刷新界面数据
    public static final int TODO_REFRESH_DATA = 1;
    // 数据添加成功事件
    public static final int TODO_ADD_HABIT = 2;
    // 添加成功后的事件
    public static final int TODO_UPDATA_HABIT = 3;
    public static final int TODO_ADD_TOPIC = 4;
    // 添加成功后的事件
    public static final int TODO_UPDATA_TOPIC = 5;
    // 俱乐部添加
    public static final int TODO_ADD_CLUB = 6;
    // 俱乐部更新
    public static final int TODO_UPDATA_CLUB = 7;

    /**
     * Stays 0 unless set; PostHabitCallable passes the post's oid here.
     */
    private long id;
    private int type;
    private AddStatusResponse response;

    public PostFeedEvent(long id, int type) {
        this.id = id;
        this.type = type;
    }
    /**
     * Used for the update events, which carry the AddStatusResponse returned by the server.
     */
    public PostFeedEvent(long id, int type, AddStatusResponse response) {
        this.id = id;
        this.type = type;
        this.response = response;
    }

    public PostFeedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public AddStatusResponse getResponse() {
        return response;
    }

    public void setResponse(AddStatusResponse response) {
        this.response = response;
    }

    public void setType(int type) {
        this.type = type;
    }
}
