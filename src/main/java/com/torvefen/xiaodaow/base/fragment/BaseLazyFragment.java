/*
 * Turns on lazy mode for BaseFragment subclasses by returning true from isLazyMode.
 */
package com.torvefen.xiaodaow.base.fragment;

import com.torvefen.xiaodaow.model.domain.Response;

/**
 * 懒加载模式的 BaseFragment
 * @param <RESPONSE>
 */
public abstract class BaseLazyFragment<RESPONSE extends Response> extends BaseFragment<RESPONSE> {

    @Override
    protected boolean isLazyMode() {
        return true;
    }

}
