/*
 * Tab host fragment that shows one child fragment per StripTabItem in a ViewPager linked to a
 * sliding tab strip. The tab list comes from generateTabs when the subclass returns one, otherwise
 * from the "items" entry of the arguments or saved state, and it is saved back under the same key.
 * onPrepare needs mItems and the injected views in place, since it sizes the offscreen limit from
 * the tab count and attaches the adapter. The adapter asks newFragment for each page and reads the
 * titles from the same list.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Title: TabFragment抽象类：（数据加载分Fragment进行，默认）
 */
public abstract class ABaseTabFragment extends ABaseFragment {

    @InjectView(R.id.xi_activity_type_tab_strip) PagerSlidingTabStrip mSlidingTabs;
    @InjectView(R.id.xi_activity_type_view_pager) ViewPager mViewPager;

    private ArrayList<StripTabItem> mItems;
    private ATabFragmentStatePagerAdapter mATabFragmentStatePagerAdapter;


    @Override
    public int getContentView() {
        return R.layout.comm_ui_tabs;
    }

    @Override
    protected void parserParams(Bundle arg) {
        // generateTabs wins; the bundle is read only when it returns null, and a bundle without
        // "items" then leaves mItems null.
        mItems = (generateTabs() != null ? generateTabs() : (ArrayList<StripTabItem>) arg.getSerializable("items"));
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Saved so that onRestoreState can rebuild the tabs through parserParams when generateTabs
        // returns null.
        outState.putSerializable("items", mItems);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page fragments go into this fragment's child manager, so they follow its lifecycle.
        mATabFragmentStatePagerAdapter = new ATabFragmentStatePagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // An offscreen limit equal to the tab count keeps every tab's page alive once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mItems.size());
        mViewPager.setAdapter(mATabFragmentStatePagerAdapter);
        // The strip reads the page count and titles from the pager, so the adapter must be set
        // first.
        mSlidingTabs.setViewPager(mViewPager);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    protected abstract ArrayList<StripTabItem> generateTabs();

    protected abstract Fragment newFragment(StripTabItem item);

    public class ATabFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public ATabFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called by the state adapter when a page has no live fragment; each call builds a new
            // fragment for that tab.
            return newFragment(mItems.get(position));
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
     * Serializable so the tab list can travel in a Bundle; the tag carries extra per-tab data and
     * must itself be serializable.
     */
    public static class StripTabItem implements Serializable {

        private static final long serialVersionUID = -8976775891285967906L;

        private String type, title;
        private Serializable tag;

        public StripTabItem() {
        }

        public StripTabItem(String type, String title) {
            this.type = type;
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Serializable getTag() {
            return tag;
        }

        public void setTag(Serializable tag) {
            this.tag = tag;
        }
    }
}
