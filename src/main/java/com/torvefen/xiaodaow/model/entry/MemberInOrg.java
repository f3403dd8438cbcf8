package com.torvefen.xiaodaow.model.entry;

/**
 * Every value, including ids and add_time, is a string, so compare as text.
 */
public class MemberInOrg {
    //表CPREFIX_organize_member
    public String id;//自动
    public String organize_id;//社团id
    public String mid;//会员id
    public String role;//角色id
    public String status;//状态
    public String add_time;//加入时间
    public MemberNormal member_obj;//会员信息
}
