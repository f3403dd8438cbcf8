/*
 * A club message parsed by Gson. The sender and the receivers are nested Member objects that carry
 * only a nickname.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * id 消息id
 * oid 组织的id
 * sender 发送者
 * receivers 收件人列表,可以是多个人，也可以是组织里的一个职位
 * addtime 添加时间
 * type 消息类型 1.社团内部消息 2.社团系统消息
 * content 消息内容
 */
public class ClubSMS implements  Entry{

    @SerializedName("id")
    public int id;
    @SerializedName("oid")
    public int oid;
    @SerializedName("sender")
    public Member sender;
    @SerializedName("receivers")
    public List<Member> receivers;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("type")
    public int type;
    @SerializedName("content")
    public String content;

    /**
     * Has no SerializedName, so Gson fills it from a receiversStr key when one is present.
     */
    public String receiversStr; //服务器端拼装的

    /**
     * Builds a new list of receiver nicknames in receiver order, adding a null nickname as null.
     * receivers must not be null. For receivers A and B the result is [A, B].
     */
    public List<String> getReceiversText() {
        List<String> list = new ArrayList<>();
        for (Member member : receivers) {
            list.add(member.nickname);
        }
        return list;
    }

    public class Member {
        @SerializedName("nickname")
        public String nickname;
    }
}
