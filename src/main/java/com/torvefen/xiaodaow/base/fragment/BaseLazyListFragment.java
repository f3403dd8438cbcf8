/*
 * Turns on lazy mode for paged list screens by making isLazyMode return true for BaseListFragment.
 */
package com.torvefen.xiaodaow.base.fragment;

import com.torvefen.xiaodaow.model.domain.BaseListResponse;

/**
 * 懒加载模式的 BaseListFragment
 *
 * @param <RESPONSE>
 */
public abstract class BaseLazyListFragment<RESPONSE extends BaseListResponse> extends BaseListFragment<RESPONSE> {

    @Override
    protected boolean isLazyMode() {
        return true;
    }

}
