package com.torvefen.xiaodaow.ui.fragment.habit.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.ui.fragment.habit.HabitEditImageFragment;

import java.util.ArrayList;

/**
 * One page per image being edited, in the order of the given fragments.
 */
public class HabitEditPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<HabitEditImageFragment> mFragments;

    public HabitEditPagerAdapter(FragmentManager fm, ArrayList<HabitEditImageFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page the fragment manager restored (after the phone turned) is the one shown, so the
        // shared list hands that one on.
        HabitEditImageFragment fragment = (HabitEditImageFragment) super.instantiateItem(container, position);
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
