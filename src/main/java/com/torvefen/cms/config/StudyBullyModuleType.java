/*
 * Module numbers 7 through 11 for the StudyBully column, continuing after the Where column's 1
 * through 6.
 */
package com.torvefen.cms.config;

/**
 * 拜猛学模板定义号
 * StudyBully 可以写成 SB，但是这样好像更加可读？
 */
public interface StudyBullyModuleType {
    int STUDY_BULLY_MODULE_TYPE_ADVERTISING = 7;
    int STUDY_BULLY_MODULE_TYPE_HOT_ACTIVITY = 8;
    int STUDY_BULLY_MODULE_TYPE_HOT_TOPICS = 9;
    int STUDY_BULLY_MODULE_TYPE_SCHOOL_INTERNAL = 10;
    int STUDY_BULLY_MODULE_TYPE_SAME_CITY = 11;
}
