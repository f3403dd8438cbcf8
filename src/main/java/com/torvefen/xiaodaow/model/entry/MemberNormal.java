package com.torvefen.xiaodaow.model.entry;

public class MemberNormal {
    //表CPREFIX_member
    public String id;//会员ID,自动
    public String username;//用户名
    public String logo; //头像
    public String name;//真实姓名
    public String nickname;//呢称
    /**
     * Codes stay strings, so a check on sex or identity must compare "1", not 1.
     */
    public String sex;//1=男,2=女
    public String phone;//手机号码
    public String school;//学校
    public String job;//职业
    public String company;//公司/部门名称
    public String city;//市ID
    public String identity;//认证身份:0未填写1在职2学生
}
