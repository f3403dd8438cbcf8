/*
 * Grade list response; Gson reads the unannotated count and data fields from keys of the same
 * names.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.torvefen.xiaodaow.dao.bean.Grade;

import java.util.List;

public class GradeData extends InstanceResponse {

    public int count;
    public List<Grade> data;

}
