/*
 * Builds the four tabs of a club home screen as a fragment pager. The constructor takes the child
 * fragment manager and the swipe-refresh layout from the hosting ClubHomeFragment, then creates
 * one fragment per tab and hands each fragment that same layout. getItem serves the prebuilt
 * fragments by index, while the title array drives both the page count and the tab labels.
 * setPageCount rewrites a label in place, so a later getPageTitle call returns the title with its
 * count.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvefen.xiaodaow.ui.fragment.club.home.ClubActivityFragment;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubGroupFragment;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusFragment;

import java.util.ArrayList;

import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;

public class ClubHomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Rewritten in place by setPageCount. Its length of four must match the number of fragments
     * fragmentInit adds, because getCount reads this array while getItem indexes the fragment
     * list.
     */
    private String[] TITLES = { "动态", "活动", "群组", "资料" };

    private ArrayList<Fragment> listFragments;
    private SwipeRefreshLayout mHomeSwipeRefreshLayout;

    public ClubHomePagerAdapter(ClubHomeFragment fragment) {
        super(fragment.getChildFragmentManager());
        // Read before fragmentInit runs, because each tab fragment is given this layout.
        mHomeSwipeRefreshLayout = fragment.getSwipeRefreshLayout();
        listFragments = new ArrayList<Fragment>();
        fragmentInit();
    }

    public void fragmentInit(){
        ClubStatusFragment testFragment1 = ClubStatusFragment.newInstance();
        testFragment1.setHomeSwipeRefreshLayout(mHomeSwipeRefreshLayout);
        listFragments.add(testFragment1);
        ClubActivityFragment testFragment2 = ClubActivityFragment.newInstance();
        testFragment2.setHomeSwipeRefreshLayout(mHomeSwipeRefreshLayout);
        listFragments.add(testFragment2);
        ClubGroupFragment testFragment3 = ClubGroupFragment.newInstance();
        testFragment3.setHomeSwipeRefreshLayout(mHomeSwipeRefreshLayout);
        listFragments.add(testFragment3);
        ClubInfoFragment testFragment4 = ClubInfoFragment.newInstance();
        testFragment4.setHomeSwipeRefreshLayout(mHomeSwipeRefreshLayout);
        listFragments.add(testFragment4);
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return TITLES == null ? 0 : TITLES.length;
    }

    /**
     * Shows a count after one page's title, e.g. "动态 12".
     */
    public void setPageCount(int position, int count) {
        // Keeps only the part before the first space, so an earlier count is dropped rather than
        // appended to. For example, "动态 12" updated with 5 becomes "动态 5". The position must be 0
        // to 3.
        TITLES[position] = TITLES[position].split(" ")[0] + " " + count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES == null ? "" : TITLES[position];
    }
}
