package com.torvefen.xiaodaow.helper.dao.internal;

/**
 * 废弃
 */
@Deprecated
public interface HotCityDaoExpand {
}
