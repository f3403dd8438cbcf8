/*
 * Shows one club's home screen: club info and habit headers above four swipeable tab pages, inside
 * a pull-to-refresh layout. parserParams reads the club id, and onPrepare builds the pages,
 * adapter, tab strip and header. setListener ties the scroll containers to the selected tab, and
 * onLoadData fetches the club, whose callback binds both header holders. mCacheResponse holds just
 * the id until the fetch succeeds, then the fetched model.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home1;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.library.widget.ImprovedSwipeLayout;
import com.torvefen.library.widget.tabheadscroll.ScrollableLayout;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.home.viewholder.ClubHeadHabitHolder;
import com.torvefen.xiaodaow.ui.fragment.club.home.viewholder.ClubHeadInfoHolder;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class ClubHomeFragment extends ABaseFragment<ClubModel> {

    /**
     * Bundle key under which lanuch stores the club id and parserParams reads it back.
     */
    public static final String ARGS_CLUB_ID = "club.id";
    /**
     * Shared with the adapter, so pager positions and page-listener indices point to the same
     * fragments.
     */
    private final ArrayList<ClubBaseFragment> mfragmentList = new ArrayList<>();
    @InjectView(R.id.xi_swipe_pull_to_refresh)
    ImprovedSwipeLayout mImprovedSwipeLayout;
    @InjectView(R.id.xi_scrollableLayout)
    ScrollableLayout mScrollLayout;
    @InjectView(R.id.xi_club_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @InjectView(R.id.xi_club_viewpager)
    ViewPagerWrapper mContentViewPager;
    @InjectView(R.id.xi_club_header)
    LinearLayout mHeadView;
    @InjectView(R.id.xi_club_home_load)
    View mLoadView;

    private ClubHomeAdapter mClubHomeAdapter;

    private ClubHeadInfoHolder mClubHeadViewHolder;
    private ClubHeadHabitHolder mClubHeadHabitHolder;

    private ClubModel mCacheResponse;

    /**
     * Opens this fragment through CommonUtils.jumpFragment with the id in its arguments; an id of
     * 0 makes the opened screen close itself.
     */
    public static void lanuch(Context from, long clubId) {
        Bundle extras = new Bundle();
        extras.putLong(ARGS_CLUB_ID, clubId);

        CommonUtils.jumpFragment(from, ClubHomeFragment.class, extras);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_home1;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        if (mCacheResponse == null) {
            mCacheResponse = new ClubModel();
        }
        if (bundle != null) {
            mCacheResponse.id = bundle.getLong(ARGS_CLUB_ID);
        }
        // Zero marks a missing id, since getLong returns 0 when the key is absent; the user sees a
        // toast and the screen finishes.
        if (mCacheResponse.id == 0) {
            MaterialToast.makeText(getContext(), "社团不存在!").show();
            finish();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        if (getReuseActivity() != null) {
            getReuseActivity().setActionBarVisiable(View.GONE);
        }
        setHasOptionsMenu(false);
        setHomeAsUpEnabled(false);

        mClubHeadViewHolder = new ClubHeadInfoHolder(this);
        mClubHeadHabitHolder = new ClubHeadHabitHolder(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Clearing first stops a second onPrepare from appending four more pages to the shared
        // list.
        if (!ArrayUtils.isEmpty(mfragmentList)) {
            mfragmentList.clear();
        }
        // Each of the four tabs gets its own ClubStatusFragment instance; the order here must
        // match the titles in ClubHomeAdapter.
        ClubBaseFragment status = ClubStatusFragment.getInstance();
        ClubBaseFragment activity = ClubStatusFragment.getInstance();
        ClubBaseFragment group = ClubStatusFragment.getInstance();
        ClubBaseFragment profile = ClubStatusFragment.getInstance();
        mfragmentList.add(status);
        mfragmentList.add(activity);
        mfragmentList.add(group);
        mfragmentList.add(profile);
        mClubHomeAdapter = new ClubHomeAdapter(this, mfragmentList);

        mContentViewPager.setScrollable(true);

        // A limit equal to the page count (4) keeps every page alive while swiping, so the list
        // that each page supplies as a scroll container is not destroyed.
        mContentViewPager.setOffscreenPageLimit(mClubHomeAdapter.getCount());
        mContentViewPager.setAdapter(mClubHomeAdapter);

        mPagerSlidingTabStrip.setViewPager(mContentViewPager);

        // The first page starts as the scroll container for both the header scroller and the
        // pull-to-refresh layout, matching setCurrentItem(0) in setListener.
        mScrollLayout.getHelper()
                .setCurrentScrollableContainer(mfragmentList.get(0));
        mImprovedSwipeLayout.setCurrentScrollableCainer(mfragmentList.get(0));

        mHeadView.addView(mClubHeadViewHolder.inflate(getContext(), null, false));
        mHeadView.addView(mClubHeadHabitHolder.inflate(getContext(), null, false));
    }

    @Override
    protected void setListener() {
        super.setListener();

        // On each tab change both layouts switch to the selected page's list, so header collapsing
        // and pull-to-refresh follow the list the user sees.
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mScrollLayout.getHelper()
                        .setCurrentScrollableContainer(mfragmentList.get(position));
                mImprovedSwipeLayout.setCurrentScrollableCainer(mfragmentList.get(position));
            }

        });

        mContentViewPager.setCurrentItem(0);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    public void onLoadData() {
        ClubApi.getClubInfo(mCacheResponse.id, getClubInfoCallback());
    }

    private RetrofitStateCallback<ClubModel> getClubInfoCallback() {
        return new RetrofitStateCallback<ClubModel>(this) {
            @Override
            public void onSuccess(ClubModel response) {
                // A null body only shows a toast; the loading view and headers are left as they
                // were.
                if (response == null) {
                    MaterialToast.makeText(ClubHomeFragment.this.getContext(), "数据异常").show();
                    return;
                }
                // Errors from the base success handling are printed and swallowed, so the headers
                // still get bound.
                try {
                    ClubHomeFragment.super.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCacheResponse = response;
                mLoadView.setVisibility(View.GONE);
                mClubHeadViewHolder.bindItemData(mCacheResponse);
                mClubHeadHabitHolder.bindItemData(mCacheResponse);
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // On failure the loading view is shown again and the headers keep any earlier
                // data.
                mLoadView.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
