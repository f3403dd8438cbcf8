/*
 * Feeds a view pager with three status-feed pages, one each for recommended, followed and newest
 * posts, titled from TITLES. Fragments are cached in a map keyed by position. instantiateItem
 * writes into that map the fragment the manager really uses, so later lookups through
 * getListFragments return the attached instance.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.ui.fragment.find.FindMainStatusFragment;
import com.torvefen.xiaodaow.ui.fragment.find.FindStatusType;

import java.util.HashMap;

public class FindMainAdapter extends FragmentPagerAdapter {

    private String[] TITLES = new String[]{"精选", "关注", "最新"};

    public FindMainAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each page fragment is made once and then reused from the map. A position outside 0 to 2
        // puts nothing in the map, so it returns null.
        if (!getListFragments().containsKey(position)) {
            switch (position) {
                case 0:
                    getListFragments().put(position, FindMainStatusFragment.getInstance(FindStatusType.STATUS_RECOM));
                    break;
                case 1:
                    getListFragments().put(position, FindMainStatusFragment.getInstance(FindStatusType.STATUS_FOLLOW));
                    break;
                case 2:
                    getListFragments().put(position, FindMainStatusFragment.getInstance(FindStatusType.STATUS_NEW));
                    break;
            }
            return (Fragment) getListFragments().get(position);
        } else {
            return (Fragment) getListFragments().get(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page the fragment manager restored (after the phone turned) is the one shown, so getItem
        // hands that one on.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        getListFragments().put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the TITLES array, so adding a page means adding both a title and
        // a case in getItem.
        return TITLES == null ? 0 : TITLES.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES == null ? "" : TITLES[position];
    }

    private HashMap<Integer, Fragment> listFragments;

    /**
     * The map is created on first use, so both getItem and instantiateItem can call this in any
     * order.
     */
    public HashMap getListFragments() {
        if (listFragments == null) listFragments = new HashMap();

        return listFragments;
    }
}
