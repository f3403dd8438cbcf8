/*
 * Plain structure for a pushed message, mapped from the id, title and content keys; unlike its
 * neighbours, it does not extend InstanceResponse.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 推送的消息结构体
 */
public class PushMessage {

    @SerializedName("id") public String act_id;
    @SerializedName("title") public String title;
    @SerializedName("content") public String content;


    public PushMessage(String act_id, String title, String content) {
        this.act_id = act_id;
        this.title = title;
        this.content = content;
    }

    public PushMessage() {

    }
}
