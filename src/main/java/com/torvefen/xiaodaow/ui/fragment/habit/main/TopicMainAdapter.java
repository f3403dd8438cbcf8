/*
 * Pager adapter for a topic's two tabs: position 0 holds the hot TopicListFragment and position 1
 * the newest one, both for the same oid. Fragments are created lazily and kept in a map by
 * position, and instantiateItem replaces the map entry with the fragment the pager actually uses.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;

public class TopicMainAdapter extends FragmentPagerAdapter {

    /**
     * The two titles fix the page count at two; any other position makes getPageTitle throw and
     * getItem return null.
     */
    private String[] TITLES = {"精选", "最新"};

    private HashMap<Integer, Fragment> hashMap = new HashMap<>();
    private long oid;

    public TopicMainAdapter(FragmentManager fm, long oid) {
        super(fm);
        this.oid = oid;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0 && !hashMap.containsKey(position))
            hashMap.put(position, TopicListFragment.getInstance(oid, true));
        if (position == 1 && !hashMap.containsKey(position))
            hashMap.put(position, TopicListFragment.getInstance(oid, false));
        return hashMap.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page the fragment manager restored (after the phone turned) is the one shown, so getItem
        // hands that one on.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        hashMap.put(position, fragment);
        return fragment;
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
