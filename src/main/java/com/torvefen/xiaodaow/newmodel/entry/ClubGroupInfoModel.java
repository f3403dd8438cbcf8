package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信圈信息model.
 */
public class ClubGroupInfoModel extends ResultResponse {

    /**
     * id : 21
     * oid : 8
     * name : 55
     * about :
     * addtime : 1461839694
     * logo :
     * ranking : 0
     * recruiting : 2
     * role : 1
     * group_role : 3 0-不是成员 1-成员 2-管理 3-聊天群主
     * member_count : 1
     */

    /**
     * 微信圈id
     */
    public long id;
    /**
     * 职团id
     */
    public long oid;
    /**
     * 微信圈名称
     */
    public String name;
    /**
     * 微信圈介绍
     */
    public String about;
    /**
     * 微信圈创建时间
     */
    public long addtime;
    /**
     * 微信圈logo
     */
    public String logo;
    /**
     * 职团名
     */
    public String org_name;
    /**
     * 成员数量
     */
    public long member_count;
    /**
     * 接受状态
     * 0-拒绝接受 2-允许接受
     */
    public int recruiting;
    /**
     * 个人在组织身份
     */
    public int role;
    /**
     * 个人在微信圈身份
     */
    public int group_role;
    /**
     * 消息屏蔽
     * 0-接受 1-屏蔽
     */
    public int msg_shield;


    /**
     * 对外公开手机号
     * 0-不公开 1-公开
     */
    public int publicly_phone;

    /**
     * Member here is the nested class below and holds only each member's logo; it is a separate
     * type from ClubModel.Member.
     */
    @SerializedName("member_list")
    public List<Member> member_list = new ArrayList<>();

    public static class Member{

        /**
         * Starts non-null so member_obj.logo is readable when the key is missing, but an explicit
         * JSON null still replaces it.
         */
        @SerializedName("member_obj")
        public Member_obj member_obj = new Member_obj();

    }

    public static class Member_obj{

        public String logo;

    }

}
