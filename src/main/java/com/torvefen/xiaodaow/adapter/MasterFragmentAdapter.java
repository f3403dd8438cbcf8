package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.model.params.FragmentPagerParams;

/**
 * One page per FragmentPagerParams (fragment class and its arguments), with optional tab titles.
 * Each page's fragment is made once and kept, so getItem(i) returns the page that is shown.
 */
public class MasterFragmentAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final String[] mTitles;
    private final FragmentPagerParams[] mParams;
    private final Fragment[] mFragments;

    public MasterFragmentAdapter(Context context, FragmentManager fm, FragmentPagerParams... params) {
        this(context, fm, null, params);
    }

    public MasterFragmentAdapter(Context context, FragmentManager fm, String[] titles, FragmentPagerParams... params) {
        super(fm);
        mContext = context;
        mTitles = titles;
        mParams = params;
        mFragments = new Fragment[params.length];
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragments[position] == null) {
            FragmentPagerParams params = mParams[position];
            mFragments[position] = Fragment.instantiate(mContext, params.getFragmentClass().getName(), params.getArguments());
        }
        return mFragments[position];
    }

    /**
     * Keeps the fragment the pager shows, also one the FragmentManager restored.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return mParams.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
