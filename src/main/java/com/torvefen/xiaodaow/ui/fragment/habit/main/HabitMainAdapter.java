/*
 * Supplies the two pages of the habit main pager, a status list and a rank list, both built for
 * the same id. They are cached in a list, so getItem returns the same fragment on each call.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torvefen.library.utils.ArrayUtils;

import java.util.ArrayList;

public class HabitMainAdapter extends FragmentPagerAdapter {
    /**
     * The page count comes from this array's length. Positions other than 0 and 1 get null from
     * getItem.
     */
    private String[] TITLES = {"动态", "达人榜"};

    private long oid;

    private ArrayList<Fragment> listFragments;

    public HabitMainAdapter(FragmentManager fm, long oid) {
        super(fm);
        this.oid = oid;
        listFragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment f = null;
        // Page 0 is created only while the cache is empty, and page 1 only when exactly one entry
        // exists. getItem(1) therefore needs page 0 requested first; on an empty cache the get
        // below would fail.
        if (pos == 0) {
            if (ArrayUtils.isEmpty(listFragments))
                listFragments.add(HabitStatusListFragment.getInstance(oid));
            f = listFragments.get(pos);
        } else if (pos == 1) {
            if (listFragments.size() == 1) {
                listFragments.add(HabitRankListFragment.getInstance(oid));
            }
            f = listFragments.get(pos);
        }
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page the fragment manager restored (after the phone turned) is the one shown, so getItem
        // hands that one on. getItem fills the list up to this position first.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        getItem(position);
        listFragments.set(position, fragment);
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
