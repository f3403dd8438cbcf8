package com.torvefen.xiaodaow.model.entry;

/**
 * 融云注册用户Model
 */
public class RongCloud implements Entry {
    //获取融云的Token
    public String token;
}
