/*
 * Column codes that separate the Where column from the StudyBully column.
 */
package com.torvefen.cms.config;

public interface ColumnType {
    int COLUMN_TYPE_WHERE        = 1;
    int COLUMN_TYPE_STUDY_BULLY  = 2;
}
