/*
 * Supplies four tabbed pages of activity lists: hot, recruitment, match and other. Titles come
 * from the hot_activity string array. Each fragment is created on its first request and kept in a
 * map keyed by position, so later calls for the same tab return the same instance. The page count
 * follows the length of the title array, not the number of cases in getItem.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.ui.fragment.club.ActivitiesListFragment;

import java.util.HashMap;

public class HotActivityMainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Read once, when the adapter is built, through the application context.
     */
    private String[] TITLES = XDApplication.getAppContext().getResources().getStringArray(R.array.hot_activity);

    public HotActivityMainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions 0 to 3 each map to one ActivitiesListFragment type; a new fragment is stored
        // in the map first and then read back from it.
        if (!getListFragments().containsKey(position)) {
            switch (position) {
                case 0:
                    getListFragments().put(position, ActivitiesListFragment.getInstance(ActivitiesListFragment.Type.TYPE_HOT));
                    fragment = (Fragment) getListFragments().get(position);
                    break;
                case 1:
                    getListFragments().put(position, ActivitiesListFragment.getInstance(ActivitiesListFragment.Type.TYPE_RECRUITMENT));
                    fragment = (Fragment) getListFragments().get(position);
                    break;
                case 2:
                    getListFragments().put(position, ActivitiesListFragment.getInstance(ActivitiesListFragment.Type.TYPE_MATCH));
                    fragment = (Fragment) getListFragments().get(position);
                    break;
                case 3:
                    getListFragments().put(position, ActivitiesListFragment.getInstance(ActivitiesListFragment.Type.TYPE_OTHER));
                    fragment = (Fragment) getListFragments().get(position);
                    break;
            }
        } else {
            fragment = (Fragment) getListFragments().get(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null title array gives zero pages, and in that case getPageTitle returns an empty
        // title.
        return TITLES == null ? 0 : TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES == null ? "" : TITLES[position];
    }

    private HashMap<Integer, Fragment> listFragments;

    /**
     * Creates the map on first use; it is returned as a raw HashMap, which is why values read from
     * it are cast to Fragment.
     */
    public HashMap getListFragments() {
        if (listFragments == null) {
            listFragments = new HashMap<>();
        }
        return listFragments;
    }
}
