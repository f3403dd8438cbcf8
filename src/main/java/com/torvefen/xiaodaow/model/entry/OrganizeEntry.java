package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrganizeEntry implements Entry, Serializable {

    public long id;//社团ID,自动
    public long city;//城市id
    public long school;//学校id
    public String name;//社团名字
    public String logo;//社团logo
    public int type;//是否为官方
    public String about;//简介
    public int integral;//当前积分
    public int grade;//当前等级
    public int authentication;//是否认证
    /**
     * Java serialization of this object needs every Badge in the list to be Serializable as well.
     */
    @SerializedName("badge_list")
    public List<Badge> badge_list; //徽标
}
