/*
 * Pager adapter that serves the club tab pages from the list it is given, through the host
 * fragment's child fragment manager, so the pages are nested under that fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home1;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvefen.xiaodaow.base.fragment.AbsFragment;

import java.util.ArrayList;

public class ClubHomeAdapter extends FragmentPagerAdapter {


    public String[] TITLES = {"社团", "活动", "群组", "资料"};
    public ArrayList<ClubBaseFragment> mfragmentList;

    public ClubHomeAdapter(AbsFragment fragment, ArrayList<ClubBaseFragment> fragmentList) {
        super(fragment.getChildFragmentManager());
        mfragmentList = new ArrayList<>();
        mfragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mfragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the four titles, not from the list, so the list must hold at
        // least four fragments or getItem throws.
        return TITLES == null ? 0 : TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES == null ? "" : TITLES[position];
    }
}
