package com.torvefen.xiaodaow.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.SharedPrefManager;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A screen of tabs: a PagerSlidingTabStrip over a ViewPager whose pages are the fragments made by
 * newFragment for the items of generateTabs. The tabs are built delayGenerateTabs() ms after the
 * view is created; the page shown is the one set with setCurrentFragment, or the tab last shown
 * when configLastPositionKey() names where that is kept.
 */
public abstract class AStripTabsFragment<T extends AStripTabsFragment.StripTabItem> extends IBaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * A page that loads its data only when its tab is selected.
     */
    public interface IStripTabInitData {
        void onStripTabRequestData();
    }

    /**
     * Not private: the injector in this package assigns them.
     */
    @InjectView(R.id.xi_activity_type_tab_strip) PagerSlidingTabStrip mSlidingTabs;
    @InjectView(R.id.xi_activity_type_view_pager) ViewPager mViewPager;

    protected ArrayList<T> mItems;
    protected int mCurrentPosition;
    private final SparseArray<Fragment> mFragments = new SparseArray<Fragment>();
    private final Handler mHandler = new Handler();
    private final Runnable mGenerateTabsRunnable = new Runnable() {
        @Override
        public void run() {
            setupTabs();
        }
    };

    protected abstract ArrayList<T> generateTabs();

    protected abstract Fragment newFragment(T item);

    /**
     * Milliseconds to wait after the view is created before the tabs are built.
     */
    protected int delayGenerateTabs() {
        return 0;
    }

    /**
     * Where the last shown tab is kept; null keeps none.
     */
    protected String configLastPositionKey() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (delayGenerateTabs() > 0) {
            mHandler.postDelayed(mGenerateTabsRunnable, delayGenerateTabs());
        } else {
            setupTabs();
        }
    }

    private void setupTabs() {
        if (mViewPager == null) {
            return;
        }
        mItems = generateTabs();
        if (configLastPositionKey() != null) {
            String lastType = SharedPrefManager.getString("PagerLastPosition" + configLastPositionKey(), null);
            for (int i = 0; lastType != null && i < mItems.size(); i++) {
                if (lastType.equals(mItems.get(i).getType())) {
                    mCurrentPosition = i;
                }
            }
        }
        mViewPager.setOffscreenPageLimit(mItems.size());
        mViewPager.setAdapter(new StripTabsPagerAdapter(getChildFragmentManager()));
        mSlidingTabs.setViewPager(mViewPager);
        mSlidingTabs.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(mCurrentPosition);
        // the tab shown first counts as selected once its page is made, so its page gets to load
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    onPageSelected(mViewPager.getCurrentItem());
                }
            }
        });
    }

    public void setCurrentFragment(int position) {
        mCurrentPosition = position;
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * The page fragment of the selected tab; null before the tabs are built.
     */
    public Fragment getCurrentFragment() {
        return mFragments.get(mCurrentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        if (configLastPositionKey() != null) {
            SharedPrefManager.putString("PagerLastPosition" + configLastPositionKey(), mItems.get(position).getType());
        }
        Fragment fragment = mFragments.get(position);
        if (fragment instanceof IStripTabInitData) {
            ((IStripTabInitData) fragment).onStripTabRequestData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mGenerateTabsRunnable);
        mFragments.clear();
        super.onDestroyView();
    }

    class StripTabsPagerAdapter extends FragmentPagerAdapter {

        StripTabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return newFragment(mItems.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mItems.get(position).getTitle();
        }
    }

    /**
     * One tab: its type (what newFragment tells pages apart by) and its title.
     */
    public static class StripTabItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private String type;
        private String title;

        public StripTabItem(String type, String title) {
            this.type = type;
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
