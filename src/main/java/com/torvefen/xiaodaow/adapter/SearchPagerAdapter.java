package com.torvefen.xiaodaow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvefen.xiaodaow.ui.fragment.search.SearchActivityFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchClassmateFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchOrganizerFragment;

/**
 * The pages of the search screen, one per title: activities, organizers, classmates. The pages
 * are the fragments given, or else new search pages. A page is found again in the fragment
 * manager by the tag makeFragmentName gives.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final Fragment[] mFragments;

    public SearchPagerAdapter(FragmentManager fm, String[] titles, Fragment... fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments != null && fragments.length > 0 ? fragments
                : new Fragment[]{new SearchActivityFragment(), new SearchOrganizerFragment(), new SearchClassmateFragment()};
    }

    /**
     * The tag FragmentPagerAdapter gives the page at position in the pager of that view id.
     */
    public static String makeFragmentName(int viewId, long position) {
        return "android:switcher:" + viewId + ":" + position;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return Math.min(mFragments.length, mTitles.length);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
