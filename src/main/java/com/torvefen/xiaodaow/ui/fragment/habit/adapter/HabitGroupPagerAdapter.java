/*
 * Supplies a pager for a habit group whose page titles and page count come from the
 * array_habit_group_page string array. Position 0 is a GroupInfoFragment and every other position
 * is a GroupStatusListFragment.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.habit.group.GroupInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.group.GroupStatusListFragment;

public class HabitGroupPagerAdapter extends FragmentStatePagerAdapter{

    private Context mContext;
    private String[] titles;

    public HabitGroupPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        titles = context.getResources().getStringArray(R.array.array_habit_group_page);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Fragment getItem(int position) {
        // No arguments bundle is passed to either kind of page.
        return Fragment.instantiate(mContext, position == 0 ? GroupInfoFragment.class.getName() : GroupStatusListFragment.class.getName());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed directly, so position must stay below the array length that getCount
        // returns.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
