/*
 * Hosts a tabbed pager for a habit group. launch packs a group id into a bundle and opens this
 * fragment, and parserParams reads that id back under the same key. layoutInit sets up the action
 * bar with a title and an up button. onPrepare attaches a HabitGroupPagerAdapter to the pager and
 * ties the tab strip to that pager.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.newmodel.domain.HabitGroupResponse;
import com.torvefen.xiaodaow.ui.fragment.habit.adapter.HabitGroupPagerAdapter;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class GroupMainFragment extends ABaseFragment<HabitGroupResponse> {

    /**
     * Stays 0 when no arguments arrive or the key is absent, since Bundle.getLong defaults to 0.
     */
    private long habitGroupId;

    HabitGroupPagerAdapter mPagerAdapter;

    @InjectView(R.id.layout_head_view)
    LinearLayout mHeadViewLayout;

    @InjectView(R.id.xi_habit_tab_strip)
    PagerSlidingTabStrip mPagerTab;

    @InjectView(R.id.xi_habit_viewpager)
    ViewPagerWrapper mViewPager;

    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_group;
    }

    public void launch(Context context, long ID) {
        Bundle launchBundle = new Bundle();
        // This key must match the one parserParams reads.
        launchBundle.putLong("habit_group_id", ID);
        CommonUtils.jumpFragment(context, GroupMainFragment.class, launchBundle);
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            habitGroupId = arg.getLong("habit_group_id");
        }
    }

    @Override
    protected void onPrepare() {
        mPagerAdapter = new HabitGroupPagerAdapter(getContext(), getChildFragmentManager());
        // The adapter is set before setViewPager, so the strip binds to a pager that already holds
        // its adapter.
        mViewPager.setAdapter(mPagerAdapter);
        mPagerTab.setViewPager(mViewPager);

    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.title_fragment_habit_main);
    }
}
