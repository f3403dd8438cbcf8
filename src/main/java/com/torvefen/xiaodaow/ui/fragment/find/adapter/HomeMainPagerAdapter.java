/*
 * Supplies the three pages of a pager inside FindMainFragment, whose child fragment manager owns
 * them. Titles and page count come from TITLES. getItem builds each page through its static
 * getInstance and records it in mData, which getData reads back by index.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.ui.fragment.find.FindMainFragment;
import com.torvefen.xiaodaow.ui.fragment.find.activity.ActivityFragment;
import com.torvefen.xiaodaow.ui.fragment.find.club.ClubRankFragment;
import com.torvefen.xiaodaow.ui.fragment.find.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeMainPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount and getPageTitle both read this array, so its length of 3 must match the cases in
     * getItem.
     */
    public String[] TITLES = {"推荐","活动","排行榜"};
    private int mInitClubType = -3;

    private List<Fragment> mData = new ArrayList<>();

    public HomeMainPagerAdapter(FindMainFragment fragment) {
        super(fragment.getChildFragmentManager());
    }

    /**
     * 初始化显示校园版本
     */
    public void setCampusClubType() {
        mInitClubType = -1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Each call appends to mData, so mData follows the order in which the manager asks for
        // pages; a position outside 0..2 returns null.
        switch (position){
            case 0:
                fragment = HomeFragment.getInstance();
                mData.add(fragment);
                break;
            case 1:
                fragment = ActivityFragment.getInstance();
                mData.add(fragment);
                break;
            case 2:
                fragment = ClubRankFragment.getInstance();
                mData.add(fragment);
                break;

        }
        return fragment;
    }

    public Fragment getData(int position){
        // An empty list gives null; a position past the pages created so far makes get throw.
        return !ArrayUtils.isEmpty(mData) ? mData.get(position) : null;
    }

    @Override
    public int getCount() {
        return TITLES == null ? 0 : TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES == null ? "" : TITLES[position];
    }
}
