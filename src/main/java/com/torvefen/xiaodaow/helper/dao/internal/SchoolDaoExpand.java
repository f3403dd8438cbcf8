/*
 * Declares extra school lookups, each returning a SchoolResponse and able to throw DbException:
 * paged loads by offset and limit, one also narrowed by a city id, and a keyword search.
 */
package com.torvefen.xiaodaow.helper.dao.internal;

import com.torvefen.xiaodaow.exception.DbException;
import com.torvefen.xiaodaow.model.domain.SchoolResponse;

public interface SchoolDaoExpand {

    SchoolResponse loadAllOrderByFirstWhereFirst(String where_first) throws DbException;

    SchoolResponse loadAllWithLimit(long offset, long limit) throws DbException;

    SchoolResponse loadAllWithCityIdLimit(long cityId, long offset, long limit) throws DbException;

    SchoolResponse searchForKeyword(String keyword) throws DbException;

}
