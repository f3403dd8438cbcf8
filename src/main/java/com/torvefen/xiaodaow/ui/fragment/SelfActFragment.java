package com.torvefen.xiaodaow.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CommonPagerAdapter;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.ui.pager.BasePager;
import com.torvefen.xiaodaow.ui.pager.SelfActPager;
import com.torvefen.xiaodaow.ui.pager.SelfFollowPager;
import com.torvefen.xiaodaow.view.FreakViewPager;
import com.torvefen.xiaodaow.view.SwitchButtonView;

import java.util.ArrayList;
import java.util.List;

public class SelfActFragment extends BaseFragment implements SwitchButtonView.OnSelectorChangeListener{

    @InjectView(R.id.xi_self_act_view_pager)
    FreakViewPager mViewPager;

    SwitchButtonView switchButton;
    private List<BasePager> pagers;
    private CommonPagerAdapter pagerAdapter;

    private OnTicketCountRefreshBroadcastReceiver ticketCountReceiver;
    public static final String ACTION_TICKET_COUNT = "com.torvefen.ACTION_TICKET_COUNT";

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelfActFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelfActFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ACTION_TICKET_COUNT);
        ticketCountReceiver = new OnTicketCountRefreshBroadcastReceiver();
        registerReceiver2(ticketCountReceiver, filter);
    }

    @Override
    protected Class getResponseClass() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_self_act;
    }

    @Override
    protected View createLoadingView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        getTitleBar().setActionRightResource(R.drawable.ticket);
        getTitleBar().setActionRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new FragmentParameter(TicketListFragment.class));

            }
        });
    }

    @Override
    protected void initData() {
        switchButton = new SwitchButtonView(getActivity());
        switchButton.setCursorColor(Color.WHITE);
        switchButton.setBorderColor(Color.WHITE);
        switchButton.setCursorTextColor(getColor2(R.color.title_bar_green));
        switchButton.setDefalutTextColor(Color.WHITE);
        switchButton.setBackgroundColor(getColor2(R.color.title_bar_green));
        getTitleBar().setCustomView(switchButton);

        pagers = new ArrayList<BasePager>();
        pagerAdapter = new CommonPagerAdapter(pagers);
        mViewPager.setAdapter(pagerAdapter);
    }

    private int getColor2(int colorRes) {
        return getActivity().getResources().getColor(colorRes);
    }

    public void updateTicketCount(int count) {
        if(count>0) {
            getTitleBar().getActionRight().setUnread(true);
        } else {
            getTitleBar().getActionRight().setUnread(false);
        }
    }

    public void showTicketUnread(){
        getTitleBar().getActionRight().setUnread(true);
    }

    @Override
    protected void initListeners() {
        switchButton.setOnSelectorChangeListener(this);
    }

    @Override
    protected void onActivityReady() {
        BasePager actPager = new SelfActPager(getActivity(),this);
        BasePager followPager = new SelfFollowPager(getActivity());
        pagers.add(actPager);
        pagers.add(followPager);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectorChanged(View view, String content, int contentId) {
        mViewPager.setCurrentItem(contentId, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(ticketCountReceiver!=null){
            unregisterReceiver2(ticketCountReceiver);
        }
    }

    public class OnTicketCountRefreshBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
           updateTicketCount(0);
        }
    }

}
