/*
 * Keys every page by its title: getItem and getPageTitle both index mTitles, and the fragment
 * comes from the map under that title. setPrimaryItem records the page the pager is showing, which
 * getCurrentFragment returns; it is null until the pager first sets a primary item.
 */
package com.torvefen.xiaodaow.ui.fragment.follow;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Pages of FollowMainFragment2: one fragment per title, looked up in the map by its title.
 */
public class FollowAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final Map<String, Fragment> mFragments;
    private final String[] mTitles;
    private Fragment mCurrentFragment;

    public FollowAdapter(Context context, FragmentManager fm, Map<String, Fragment> fragments, String[] titles) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(mTitles[position]);
    }

    @Override
    public int getCount() {
        // A null titles array gives zero pages instead of throwing.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated on every call, so after a swipe it holds the newly shown fragment.
        mCurrentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
