package com.torvefen.xiaodaow.base.fragment;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.ui.widget.CommloadingView;

/**
 * A BaseFragment whose layout holds a status panel (a CommloadingView with id
 * xi_comm_loading_view) that shows loading, empty and network states over the content.
 */
public abstract class ABaseFragment<RESPONSE extends Response> extends AbsRefreshFragment<RESPONSE> {

    private CommloadingView mEmptyLayout;
    private boolean isFirstLoad = true;

    /**
     * The status panel of the layout; null when the layout has none or the view is not created.
     */
    public CommloadingView getEmptyLayout() {
        if (mEmptyLayout == null && getContainerView() != null) {
            mEmptyLayout = (CommloadingView) getContainerView().findViewById(R.id.xi_comm_loading_view);
        }
        return mEmptyLayout;
    }

    /**
     * The text and picture the panel shows when there is nothing to show.
     */
    protected void setEmptyLayout(@StringRes int emptyText, @DrawableRes int emptyImg) {
        if (getEmptyLayout() != null) {
            getEmptyLayout().setStatusStringId(emptyText, emptyText);
            getEmptyLayout().setEmptyImg(emptyImg);
        }
    }

    protected void showEmptyLayout() {
        if (getEmptyLayout() != null) {
            getEmptyLayout().show();
            getEmptyLayout().showEmptyStatus();
        }
    }

    protected void hideEmptyLayout() {
        if (getEmptyLayout() != null) {
            getEmptyLayout().hide();
        }
    }

    /**
     * The data is in: the panel gives way to it (a list that got none shows the empty state again).
     */
    @Override
    public void onSuccess(RESPONSE response) throws Exception {
        super.onSuccess(response);
        if (getEmptyLayout() != null) {
            getEmptyLayout().hide();
        }
    }

    /**
     * No data came: a panel still loading shows the network state in its place (a list then
     * shows its empty state).
     */
    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        if (getEmptyLayout() != null && getEmptyLayout().isShownStatus(CommloadingView.StatusMode.loading)) {
            getEmptyLayout().showNetworkError();
        }
    }

    /**
     * Loads the data once; later calls do nothing.
     */
    public synchronized void onFirstLoad() {
        if (!isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        onLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mEmptyLayout = null;
    }
}
