package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Organizer implements Entry, Serializable {

    public String id;//社团ID,自动
    public String city;//城市id
    /**
     * The class is Serializable, so writing an instance also needs SchoolEntry and each Badge to
     * be Serializable.
     */
    public SchoolEntry school;//学校
    public String type;//是否为官方
    public String name;//社团名字
    public String logo;//社团logo
    public int authentication;//是否认证
    public int is_subscribe;//订阅开关（0-打开，1-关闭）
    public String about;//简介
    public String integral;//当前积分
    public String average;//人均消费
    public String grade;//当前等级
    @SerializedName("badge_list")
    public List<Badge> badge_list;//获得勋章
}
