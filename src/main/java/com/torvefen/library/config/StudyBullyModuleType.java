/*
 * Module type codes 0x07 to 0x0B. They continue after WhereModuleType's 0x01 to 0x06, so the two
 * sets share no value.
 */
package com.torvefen.library.config;

public interface StudyBullyModuleType {

    /**
     * 广告
     */
    int STUDY_BULLY_MODULE_TYPE_ADVERTISING = 0x07;

    /**
     * 热门活动处
     */
    int STUDY_BULLY_MODULE_TYPE_HOT_ACTIVITY = 0x08;

    /**
     * 热点话题
     */
    int STUDY_BULLY_MODULE_TYPE_HOT_TOPICS = 0x09;

    /**
     * 校内
     */
    int STUDY_BULLY_MODULE_TYPE_SCHOOL_INTERNAL = 0x0A;

    /**
     * 同城
     */
    int STUDY_BULLY_MODULE_TYPE_SAME_CITY = 0x0B;
}
