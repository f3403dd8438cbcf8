/*
 * Shows three page fragments in a pager whose selection is kept in step with a switch button in
 * the title bar. Tapping a switch item moves the pager through onChanged, and swiping moves the
 * switch through the page listener, so both sides use the same 0-based positions. The adapter is
 * built in onCreate and attached in onPrepare. mSwitchButtonView is assigned only in
 * attachTitleBar, so the title bar must be attached before any page change arrives.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MasterFragmentAdapter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.params.FragmentPagerParams;
import com.torvefen.library.widget.SimpleOnPageChangeListener;
import com.torvefen.xiaodaow.ui.pager.SelfMyReply_ActivityFragment;
import com.torvefen.xiaodaow.ui.pager.SelfSignUpFragment;
import com.torvefen.xiaodaow.ui.pager.SelfWishFragment;
import com.torvefen.xiaodaow.ui.view.SwitchButtonView;
import com.torvefen.library.view.pager.ViewPager;

public class SelfActivityFragment extends BaseFragment implements
        SwitchButtonView.OnSelectorChangeListener {
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "SelfActivityFragment:";

    MasterFragmentAdapter mFragmentAdapter;

    @InjectView(R.id.xi_self_activity_view_pager)
    ViewPager mViewPager;

    SwitchButtonView mSwitchButtonView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // The pages are passed as classes in this order, which fixes their positions at 0, 1 and
        // 2.
        mFragmentAdapter = new MasterFragmentAdapter(getContext(), getChildFragmentManager(),
                new FragmentPagerParams(SelfWishFragment.class),
                new FragmentPagerParams(SelfSignUpFragment.class),
                new FragmentPagerParams(SelfMyReply_ActivityFragment.class));
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Uses the adapter's count as the offscreen limit, so it follows the number of pages
        // passed in onCreate.
        mViewPager.setOffscreenPageLimit(mFragmentAdapter.getCount());
        mViewPager.setAdapter(mFragmentAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mViewPager.setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager position is passed straight through as the switch item index.
                mSwitchButtonView.setSelectItem(position);
            }
        });
    }

    @Override
    public boolean attachTitleBar(LayoutInflater layoutInflater, ViewGroup parent) {
        layoutInflater.inflate(R.layout.toolbar_self_activity, parent);
        mSwitchButtonView = (SwitchButtonView) findViewById(parent, R.id.xi_self_activity_switch_button);
        mSwitchButtonView.setOnSelectorChangeListener(this);
        return true;
    }
    @Override
    public int getContentView() {
        return R.layout.fragment_self_activity;
    }

    @Override
    public void onChanged(View v, int postion, int old) {
        mViewPager.setCurrentItem(postion);
    }

}
