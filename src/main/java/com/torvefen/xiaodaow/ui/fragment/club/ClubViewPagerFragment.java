/*
 * Shows a two-tab pager of club lists with a tab strip above it. Both pages are ClubListFragment
 * instances that differ only in the type code bundled under the literal key ClubListItemType.type.
 * The club type from the arguments, or from saved state after recreation, chooses which tab is
 * shown first.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MasterFragmentAdapter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.params.FragmentPagerParams;
import com.torvefen.xiaodaow.newmodel.domain.BaseArrayListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class ClubViewPagerFragment extends BaseFragment<BaseArrayListResponse<ClubModel>> {

    private static final String LOG_TAG = "ClubViewPagerFragment:";
    private static final boolean DEBUG = false;

    private static final String[] titles = {"校内社团", "推荐社团"};
    @InjectView(R.id.xi_category_tab)
    PagerSlidingTabStrip mTypeTabStrip;
    @InjectView(R.id.xi_category_pager)
    ViewPager mViewPager;
    MasterFragmentAdapter mFragmentAdapter;
    private ClubListItemType currentItemType;

    @Override
    protected void parserParams(Bundle bundle) {
        if (bundle != null) {
            currentItemType = ClubListItemType.valueOf(
                    bundle.getInt(ClubUIHelper.ARGS_CLUB_TYPE, ClubListItemType.CAMPUS.type));
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Requires currentItemType to be set, which parserParams does only when arguments were
        // supplied.
        outState.putInt(ClubUIHelper.ARGS_CLUB_TYPE, currentItemType.type);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle("社团列表");

        Bundle campusBundle = new Bundle();
        campusBundle.putInt("ClubListItemType.type", ClubListItemType.CAMPUS.type);
        Bundle cityBundle = new Bundle();
        cityBundle.putInt("ClubListItemType.type", ClubListItemType.CITY.type);

        // The order of the two pages matches the titles array and the indexes used in onPrepare.
        mFragmentAdapter = new MasterFragmentAdapter(getContext(), getChildFragmentManager(), titles,
                new FragmentPagerParams(ClubListFragment.class, campusBundle),
                new FragmentPagerParams(ClubListFragment.class, cityBundle));
    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The limit equals the page count, 2 here, so both list pages stay alive instead of being
        // recreated when swiped away.
        mViewPager.setOffscreenPageLimit(mFragmentAdapter.getCount());
        mViewPager.setAdapter(mFragmentAdapter);
        mTypeTabStrip.setViewPager(mViewPager);


        // CAMPUS selects page 0 and CITY page 1; any other type leaves the pager on its default
        // page.
        switch (currentItemType) {
            case CAMPUS:
                mViewPager.setCurrentItem(0);
                break;
            case CITY:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public int getContentView() {
        return R.layout.common_pager_fragment;
    }


}
