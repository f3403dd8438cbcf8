package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseResponse;
import com.torvefen.xiaodaow.model.entry.TopicEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织信息model.
 */
public class CampusInfoModel extends BaseResponse {


    /**
     * id : 6
     * name : 校园
     * about :
     * user_role : 0
     * admin_count : 1
     * admin_list : []
     * topic : []
     * user_role参考 - 3-主持人 2-管理 1-一般成员 0-成员审核中 -2-已拒绝 -1已申请 -3-删除
     */

    /**
     * 组织名
     */
    @SerializedName("name")
    public String name;
    /**
     * 关于
     */
    @SerializedName("about")
    public String about;
    /**
     * 成员在组织的身份
     */
    @SerializedName("role")
    public int role;
    /**
     * 管理人数
     */
    @SerializedName("admin_count")
    public int admin_count;
    /**
     * 管理人列表
     */
    @SerializedName("admin_list")
    public List<ICampusAdminImpl> adminList = new ArrayList<>();
    /**
     * topic中的item可以使用MemberStatusModel来解析,因为和动态主体一样,但是没有评论和点赞
     */
    @SerializedName("topic")
    public List<TopicEntry> topicList = new ArrayList<>();
    /**
     * The empty lists above only cover a missing key, and Gson replaces them with null when the
     * server sends null.
     */
    @SerializedName("id")
    public long id;
    /**
     * owner is an int here, while ClubModel reads the same key as a long.
     */
    @SerializedName("owner")
    public int owner;
}
