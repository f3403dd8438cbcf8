/*
 * Hosts three child fragments (habits, clubs, campus) in a view pager with a tab strip, plus one
 * add button whose icon and action follow the selected page. onCreate builds the title-to-fragment
 * map and the adapter. onPrepare connects the pager, adapter and strip, and setListener adds the
 * page listener. On the club page the add button opens a popup menu with club-create and publish
 * entries. On the campus page it asks the current CampusMainFragment to show its campus info
 * fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.follow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.widget.popup.QuickListAction;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusMainFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubMainFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

public class FollowMainFragment2 extends ABaseFragment  {

    @InjectView(R.id.xi_activity_type_tab_strip)
    PagerSlidingTabStrip mTypeTabStrip;

    @InjectView(R.id.xi_activity_type_view_pager)
    ViewPager mTypeViewPager;

    @InjectView(R.id.xi_home_parallax_add)
    ImageView mActionView;

    /**
     * Popup menu built on the first add tap on the club page and reused on later taps.
     */
    private QuickListAction msgActons;

    /**
     * These titles are the keys into fragments, and their order gives the page indexes 0, 1 and 2
     * that OnClickAdd and the page listener switch on.
     */
    public String[] titles = {"习惯", "轻社团", "校园"};
    private FollowAdapter mFollowAdapter;
    /**
     * A HashMap keeps no order of its own, so titles is handed to the adapter alongside it.
     */
    public Map<String, Fragment> fragments;

    @Override
    public int getContentView() {
        return R.layout.comm_ui_style_tabs_main;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        fragments = new HashMap<>();
        fragments.put(titles[0], FollowHabitAddListFragment.getInstance());
        fragments.put(titles[1], ClubMainFragment.getInstance());
        fragments.put(titles[2], CampusMainFragment.getInstance());

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mFollowAdapter = new FollowAdapter(getContext(), getChildFragmentManager(), fragments, titles);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // With only three pages, a limit of 3 on each side keeps every page attached once it has
        // been created.
        mTypeViewPager.setOffscreenPageLimit(3);
        mTypeViewPager.setAdapter(mFollowAdapter);
        mTypeTabStrip.setViewPager(mTypeViewPager);
    }

    @Override
    public void setListener() {
        super.setListener();
        mTypeViewPager.addOnPageChangeListener(getPageListener());
    }

    @OnClick(R.id.xi_home_parallax_add)
    void OnClickAdd() {
        // Page 0 has no add action here; pages 1 and 2 are checked separately.
        if (mTypeViewPager.getCurrentItem() == 1) {
            OnClickClub();
        }
        if (mTypeViewPager.getCurrentItem() == 2) {
            OnClickCampus();
        }
    }

    /**
     * 轻社团的添加的点击事件
     */
    private void OnClickClub() {
        // The first tap builds the popup, sets its animation and item listener, and shows it
        // anchored to the add button. Later taps reuse it through Reshow.
        if (msgActons == null) {
            msgActons = new QuickListAction(getContext(), R.layout.pop_min_views, R.id.root);
            msgActons.setAnimStyle(R.style.Animations_PopDownMenu_Right);
            msgActons.setOnViewItemClickListener(getOnMenuItemClickListener());
            msgActons.show(mActionView);
        } else {
            msgActons.Reshow(mActionView);
        }
    }

    /**
     * 校园点击的事件
     */
    private void OnClickCampus() {
        if (mFollowAdapter != null) {
            Fragment fragment = mFollowAdapter.getCurrentFragment();
            // The instanceof check skips the call when the current page is missing or is not the
            // campus fragment.
            if (fragment != null && fragment instanceof CampusMainFragment) {
                ((CampusMainFragment) fragment).getCampusInfoListener().showCampusInfoFragment();
            }
        }
    }

    private QuickListAction.onItemViewClickListener getOnMenuItemClickListener() {
        return new QuickListAction.onItemViewClickListener() {
            @Override
            public void onItemViewClick(int position, View view) {
                // The popup is closed before acting. Position 0 opens club creation, 1 opens the
                // publish home with this fragment as host, and any other position only closes the
                // menu.
                msgActons.dismiss();
                switch (position) {
                    case 0:
                        ClubUIHelper.showClubCreateFragment(getContext());
                        break;
                    case 1:
                        ClubUIHelper.showPublishHome(FollowMainFragment2.this);
                        break;
                }
            }
        };
    }

    /**
     * 滑动viewpager条目的监听
     */
    private ViewPager.OnPageChangeListener getPageListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 hides the button but keeps its space (INVISIBLE). Pages 1 and 2 set their
                // own icon before making it visible, so switching between them always shows the
                // right image.
                switch (position) {
                    case 0:
                        mActionView.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mActionView.setImageResource(R.mipmap.club_homepage_add);
                        mActionView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mActionView.setImageResource(R.mipmap.home_data);
                        mActionView.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

}
