/*
 * Hosts two OnlinesFragment pages in a ViewPager with a tab strip above it, one page per entry of
 * titles. onCreate builds the adapter, giving each page a Bundle whose "type" is 1 or 2. onPrepare
 * then wires the adapter and strip to the injected views.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MasterFragmentAdapter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.params.FragmentPagerParams;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class OnlinesTabActivitysFragment extends BaseFragment {
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "OnlinesTabActivitysFragment:";

    @InjectView(R.id.xi_category_pager)
    ViewPager mViewPager;
    @InjectView(R.id.xi_category_tab)
    PagerSlidingTabStrip mTypeTabStrip;

    MasterFragmentAdapter mFragmentAdapter;

    /**
     * Titles are matched to pages by position: the first title labels the type 1 page and the
     * second the type 2 page.
     */
    String[] titles = {"最新", "热门"};


    int mCurType = 0;


    @Override
    public int getContentView() {
        return R.layout.onlines_pager_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_onlines_activity);
        Bundle args1 = new Bundle();
        args1.putInt("type", 1);
        Bundle args2 = new Bundle();
        args2.putInt("type", 2);
        mFragmentAdapter = new MasterFragmentAdapter(getContext(), getChildFragmentManager(), titles,
                new FragmentPagerParams(OnlinesFragment.class, args1),
                new FragmentPagerParams(OnlinesFragment.class, args2)
        );
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The offscreen limit equals the page count (2), so both pages stay alive once created and
        // are not rebuilt when switching tabs.
        mViewPager.setOffscreenPageLimit(mFragmentAdapter.getCount());
        mViewPager.setAdapter(mFragmentAdapter);
        // The strip is bound after the pager has its adapter.
        mTypeTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }


    @Override
    protected void setListener() {
        super.setListener();
    }


}
