/*
 * Module type codes 0x01 to 0x06, kept as interface constants. They sit directly below
 * StudyBullyModuleType's 0x07 to 0x0B, so neither set reuses the other's values.
 */
package com.torvefen.library.config;

public interface WhereModuleType {

    /**
     * 广告
     */
    int WHERE_MODULE_TYPE_ADVERTISING = 0x01;

    /**
     * 热门活动
     */
    int WHERE_MODULE_TYPE_HOT_ACTIVITY = 0x02;

    /**
     * 热点话题
     */
    int WHERE_MODULE_TYPE_HOT_TOPICS = 0x03;

    /**
     * 活动日历
     */
    int WHERE_MODULE_TYPE_ACTIVITY_CALENDAR = 0x04;

    /**
     * 校内
     */
    int WHERE_MODULE_TYPE_SCHOOL_INTERNAL = 0x05;

    /**
     * 同城
     */
    int WHERE_MODULE_TYPE_SAME_CITY = 0x06;


}
