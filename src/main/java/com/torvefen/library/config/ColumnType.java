/*
 * Two integer column type codes, 1 and 2, kept as interface constants.
 */
package com.torvefen.library.config;

public interface ColumnType {

    int COLUMN_TYPE_WHERE = 1;

    int COLUMN_TYPE_STUDY_BULLY = 2;

}
