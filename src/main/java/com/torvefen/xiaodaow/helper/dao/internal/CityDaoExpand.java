/*
 * Declares extra city lookups, each returning a CityResponse, including a paged load that takes an
 * offset and a limit.
 */
package com.torvefen.xiaodaow.helper.dao.internal;

import com.torvefen.xiaodaow.model.domain.CityResponse;

public interface CityDaoExpand {

    CityResponse loadAllWidthLimit(int offset, int limit);

    CityResponse queryAll();

    CityResponse loadAllOrderByFirstWhereFirst(String where_first);

    CityResponse orderByFirstQueryAll();

}
