/*
 * Module numbers 1 through 6 for the Where column; the StudyBully column's modules start at 7.
 */
package com.torvefen.cms.config;

/**
 * 模块号
 */
public interface WhereModuleType {
    int WHERE_MODULE_TYPE_ADVERTISING      = 1;
    int WHERE_MODULE_TYPE_HOT_ACTIVITY     = 2;
    int WHERE_MODULE_TYPE_HOT_TOPICS       = 3;
    int WHERE_MODULE_TYPE_ACTIVITY_CALENDAR= 4;
    int WHERE_MODULE_TYPE_SCHOOL_INTERNAL  = 5;
    int WHERE_MODULE_TYPE_SAME_CITY        = 6;
}
