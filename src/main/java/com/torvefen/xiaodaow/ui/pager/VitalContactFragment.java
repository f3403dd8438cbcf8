/*
 * Hosts two child fragments, a session list and a contacts list, in a lazy view pager that a
 * switch button moves between. initData creates the class list and adapter empty. onActivityReady
 * then fills the list and notifies the adapter, so the pages appear only at that point, and it
 * hides the base fragment's loading, top and bottom areas. getUrl and getResponseClass return
 * null, so no request feeds this fragment.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.toolbox.ResponseWrapper;
import com.teldenex.commons.view.annotation.ViewInject;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.VitalFragmentPagerAdapter;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.utils.rong.SessionListFragment;
import com.torvefen.xiaodaow.view.LazyViewPager;
import com.torvefen.xiaodaow.view.SwitchButtonView;

import java.util.ArrayList;
import java.util.List;

public class VitalContactFragment extends BaseFragment implements SwitchButtonView.OnSelectorChangeListener {


    @ViewInject(R.id.xi_vital_contact_switch_button)
    private SwitchButtonView switchButton;

    @ViewInject(R.id.xi_vital_contact_view_pager)
    private LazyViewPager viewPager;

    private List<Class<? extends Fragment>> fragmentClasses;
    private VitalFragmentPagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        fragmentClasses = new ArrayList<>();
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new VitalFragmentPagerAdapter(getActivity(), getChildFragmentManager(), fragmentClasses);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initListeners() {
        switchButton.setOnSelectorChangeListener(this);
    }

    @Override
    protected void onActivityReady() {

        // The order of these adds fixes the page indices, with 0 for sessions and 1 for contacts,
        // and onSelectorChanged passes the switch position straight through as that index.
        fragmentClasses.add(SessionListFragment.class);
        fragmentClasses.add(ContactFragment.class);
        pagerAdapter.notifyDataSetChanged();

        setLoadingVisible(false);
        setTopVisible(false);
        setBottomVisible(false);
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected Class<ResponseWrapper> getResponseClass() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vital_contact;
    }

    @Override
    public void onSelectorChanged(View v, String text, int position) {
        // Passing false jumps to the page without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }
}
