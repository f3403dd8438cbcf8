package com.torvefen.xiaodaow.base.fragment;

import com.torvefen.xiaodaow.model.domain.Response;

/**
 * An AbsRefreshFragment for pager tabs: it prepares and loads only when its tab is first shown
 * (onFirstUserVisible).
 */
public abstract class AbsLazyRefreshFragment<RESPONSE extends Response> extends AbsRefreshFragment<RESPONSE> {

    @Override
    protected boolean isLazyMode() {
        return true;
    }
}
