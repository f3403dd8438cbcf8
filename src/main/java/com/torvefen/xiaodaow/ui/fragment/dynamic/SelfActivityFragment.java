/*
 * Keeps a three-page pager and a switch button in the title bar in step. onCreate builds an
 * adapter over three child fragment classes, and onPrepare attaches it to the pager.
 * attachTitleBar inflates the toolbar and registers this fragment as the button's listener.
 * Selecting a page pushes its position to the button, and a button change pushes the new position
 * to the pager.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.torvefen.library.view.pager.ViewPager;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MasterFragmentAdapter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.params.FragmentPagerParams;
import com.torvefen.library.widget.SimpleOnPageChangeListener;
import com.torvefen.xiaodaow.ui.pager.SelfMyReply_ActivityFragment;
import com.torvefen.xiaodaow.ui.pager.SelfSignUpFragment;
import com.torvefen.xiaodaow.ui.pager.SelfWishFragment;
import com.torvefen.xiaodaow.ui.view.SwitchButtonView;

/**
 * 活动 界面可能废掉了
 */
@Deprecated
public class SelfActivityFragment extends BaseFragment implements SwitchButtonView.OnSelectorChangeListener {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "SelfActivityFragment:";

    @InjectView(R.id.xi_self_activity_view_pager)
    ViewPager mViewPager;

    /**
     * Not injected: it is assigned in attachTitleBar, and the page-change listener from
     * setListener dereferences it, so it must be set before any page is selected.
     */
    SwitchButtonView mSwitchButtonView;

    MasterFragmentAdapter mFragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        mFragmentAdapter = new MasterFragmentAdapter(getContext(), getChildFragmentManager()
        , new FragmentPagerParams(SelfWishFragment.class)
        , new FragmentPagerParams(SelfSignUpFragment.class)
        , new FragmentPagerParams(SelfMyReply_ActivityFragment.class)
        );
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The limit equals the page count of three, so every page stays alive once created.
        mViewPager.setOffscreenPageLimit(mFragmentAdapter.getCount());
        mViewPager.setAdapter(mFragmentAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mViewPager.setOnPageChangeListener(new SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                mSwitchButtonView.setSelectItem(position);
            }
        });
    }

    @Override
    public boolean attachTitleBar(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.toolbar_self_activity, container);
        // The button is looked up inside container because the toolbar layout was inflated into it
        // on the line above.
        mSwitchButtonView = (SwitchButtonView) container.findViewById(R.id.xi_self_activity_switch_button);
        mSwitchButtonView.setOnSelectorChangeListener(this);
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_self_activity;
    }

    @Override
    public void onChanged(View view, int new_pos, int old_pos) {
        // Only the new position is used; old_pos is ignored.
        mViewPager.setCurrentItem(new_pos);
    }
}
