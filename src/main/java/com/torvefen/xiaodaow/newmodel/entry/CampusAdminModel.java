package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Member;

/**
 * 组织身份的Admin
 */
public class CampusAdminModel {

    /**
     * 成员信息对象
     */
    @SerializedName("member_obj")
    public Member member;
    /**
     * 成员在组织的身份,3-主持人,2-管理,1-一般成员,0-成员审核中,-2-已拒绝,-1已申请,-3-删除
     */
    @SerializedName("role")
    public int role;
}
