package com.torvefen.xiaodaow.ui.fragment.club.home;

import butterknife.InjectView;

import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxLayoutPresenter;

import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;
import net.evtatec.widget.swiperefresh.SwipeRefreshPresenter;

/**
 * Base class for the tabs of the club home. mParallaxListView is bound to android.R.id.list by the
 * view injector.
 */
public abstract class ClubBaseFragment<RESPONSE extends BaseListResponse>  extends BaseLazyListFragment<RESPONSE> {

    @InjectView(android.R.id.list)
    ParallaxLoadMoreListView mParallaxListView;

    /**
     * Index handed out by the parent ClubHomeFragment, in the order the tabs are first shown. It is
     * the key for the swipe-refresh target. It stays 0 when there is no parent.
     */
    private int mPosition;

    private SwipeRefreshLayout mHomeSwipeRefreshLayout;

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // When this tab becomes visible, the shared swipe-refresh layout is pointed at this tab's
        // list.
        if (mHomeSwipeRefreshLayout != null)
            mHomeSwipeRefreshLayout.setTargetIndex(mPosition);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The parent must be a ClubHomeFragment or the cast throws. A null parent skips the
        // position and pager setup.
        ClubHomeFragment clubHomeFragment = (ClubHomeFragment) getParentFragment();
        int page = 0;
        if (clubHomeFragment != null) {
            mPosition = clubHomeFragment.putFragmentPosition();
            mParallaxListView.setmContentViewPager(clubHomeFragment.getViewPager());
            // a tab is prepared when first shown, in whatever order: the header knows it by its page
            page = clubHomeFragment.getViewPager().getCurrentItem();
        }

        SwipeRefreshPresenter.addTargetView(getActivity(), mParallaxListView);
        ParallaxLayoutPresenter.attachParallaxScrollable(getContext(), page, mParallaxListView);
    }

    @Override
    protected void setListener() {
        super.setListener();
        if (mHomeSwipeRefreshLayout != null) {
            // Only takes effect if setHomeSwipeRefreshLayout ran before this method.
            mHomeSwipeRefreshLayout.setOnRefreshListener(mPosition, this);
            mHomeSwipeRefreshLayout.setTargetIndex(mPosition);
        }
    }

    @Override
    public void onRefreshCompleted() {
        if (mHomeSwipeRefreshLayout != null) {
            mHomeSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setHomeSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
        this.mHomeSwipeRefreshLayout = mSwipeRefreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the list that was registered in onPrepare.
        SwipeRefreshPresenter.removeTargetView(getActivity(), mParallaxListView);
    }
}
