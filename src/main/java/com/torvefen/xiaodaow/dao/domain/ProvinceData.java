/*
 * Wraps a province list and its count, keyed exactly by their field names.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.torvefen.xiaodaow.dao.bean.Province;

import java.util.List;

public class ProvinceData extends InstanceResponse {

    public int count;
    public List<Province> data;
}
