/*
 * Deprecated strip-tab fragment. On each page selection it stores the selected tab type in shared
 * preferences. After a 500 ms delay it asks the current page fragment to request its data, if that
 * fragment implements IStripTabInitData.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.torvefen.xiaodaow.app.SharedPrefManager;
import com.torvefen.xiaodaow.utils.XLog;

/**
 * Title:用于需要刷新切换Fragment的页面
 */
@Deprecated
public abstract class ADelayStripTabsFragment<T extends AStripTabsFragment.StripTabItem> extends AStripTabsFragment<T> {

    Runnable refreshFragmentRunnable = new Runnable() {
        @Override
        public void run() {
            Fragment fragment = getCurrentFragment();

            if (fragment instanceof AStripTabsFragment.IStripTabInitData) {
                ((AStripTabsFragment.IStripTabInitData) fragment).onStripTabRequestData();
            }
        }
    };
    Handler mHandler = new Handler() {

    };


    @Override
    public void onPageSelected(int position) {
        this.mCurrentPosition = position;

        if (configLastPositionKey() != null) {
            SharedPrefManager.putString("PagerLastPosition" + configLastPositionKey(), mItems.get(position).getType());
        }
        XLog.e("onPageSelected___?_", "" + position);
        // Removing the pending run first debounces: only the last selection within 500 ms triggers
        // a request.
        mHandler.removeCallbacks(refreshFragmentRunnable);
        mHandler.postDelayed(refreshFragmentRunnable, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending request so it does not run after the fragment is destroyed.
        mHandler.removeCallbacks(refreshFragmentRunnable);

    }
}
