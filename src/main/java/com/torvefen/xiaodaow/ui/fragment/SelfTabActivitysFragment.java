/*
 * Shows a user's activities as five swipeable pages under a tab strip. parserParams reads the user
 * id and starting page from the arguments, picks the title by comparing that id with the logged-in
 * user, and builds the adapter. onPrepare then connects the pager, the tab strip and that adapter,
 * so it depends on parserParams having run first.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MasterFragmentAdapter;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.params.FragmentPagerParams;
import com.torvefen.xiaodaow.ui.pager.SelfFollowFragment;
import com.torvefen.xiaodaow.ui.pager.SelfHost_ActivityFragment;
import com.torvefen.xiaodaow.ui.pager.SelfMyReply_ActivityFragment;
import com.torvefen.xiaodaow.ui.pager.SelfSignUpFragment;
import com.torvefen.xiaodaow.ui.pager.SelfWishFragment;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class SelfTabActivitysFragment extends BaseFragment {
    private static final String LOG_TAG = "SelfTabActivitysFragment:";
    private static final boolean DEBUG = false;


    @InjectView(R.id.xi_category_pager)
    ViewPager mViewPager;
    @InjectView(R.id.xi_category_tab)
    PagerSlidingTabStrip mTypeTabStrip;

    Long curUserid;

    MasterFragmentAdapter mFragmentAdapter;

    /**
     * Tab labels, one per page and in the same order as the FragmentPagerParams given to the
     * adapter, so both lists must stay the same length.
     */
    String[] titles = new String[] {"回复的", "主持的", "想去的", "报名的", "收藏的"};

    int mCurrentItem = 0;

    @Override
    public int getContentView() {
        return R.layout.common_pager_fragment;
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
    }


    @Override
    protected void parserParams(Bundle args) {
        // Bundle.getLong returns 0 when "id" is absent, so curUserid is never null here and the
        // unboxing on the next line cannot fail.
        curUserid = args.getLong("id");
        mCurrentItem = args.getInt("position", 0);
        setTitle(curUserid.longValue() == AppStatusManager.getInstance().getUserId() ? R.string.xs_my_activity : R.string.xs_ta_activity);
        // Every page receives the same args bundle, so each page sees the same "id" and
        // "position".
        mFragmentAdapter = new MasterFragmentAdapter(getContext(), getChildFragmentManager(),
                titles,
                new FragmentPagerParams(SelfMyReply_ActivityFragment.class, args),
                new FragmentPagerParams(SelfHost_ActivityFragment.class, args),
                new FragmentPagerParams(SelfWishFragment.class, args),
                new FragmentPagerParams(SelfSignUpFragment.class, args),
                new FragmentPagerParams(SelfFollowFragment.class, args)
                );
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // A limit equal to the page count (5) keeps every page alive instead of rebuilding pages
        // as the user swipes.
        mViewPager.setOffscreenPageLimit(mFragmentAdapter.getCount());
        mViewPager.setAdapter(mFragmentAdapter);
        // The strip is attached only after setAdapter, so it is handed a pager that already has
        // its pages.
        mTypeTabStrip.setViewPager(mViewPager);
        // ViewPager clamps an out-of-range position into 0..count-1, so a bad "position" still
        // opens a valid page.
        mViewPager.setCurrentItem(mCurrentItem);
    }


    @Override
    protected void setListener() {
        super.setListener();
    }
}
