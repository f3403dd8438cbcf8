package com.torvefen.xiaodaow.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CommonPagerAdapter;
import com.torvefen.xiaodaow.adapter.SelfOrganizerAdapter;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.dao.domain.OrganizerData;
import com.torvefen.xiaodaow.ui.pager.BasePager;
import com.torvefen.xiaodaow.ui.pager.SelfJoinPager;
import com.torvefen.xiaodaow.ui.pager.SelfSubscribePager;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.FreakViewPager;
import com.torvefen.xiaodaow.view.SwitchButtonView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelfOrganizerFragment extends BaseFragment<OrganizerData> implements TextWatcher, Animation.AnimationListener, AdapterView.OnItemClickListener, SwitchButtonView.OnSelectorChangeListener {

    private SwitchButtonView switchButton;
    private ImageButton leftButton;
    private ImageButton rightButton;

    private EditText keywordInput;
    private TextView cancelButton;

    @InjectView(R.id.xi_self_follow_view_pager)
    FreakViewPager mViewPager;

    private RelativeLayout searchLayout;
    @InjectView(R.id.xi_self_organizer_search_shadow)
    Button mSearchShadow;
    @InjectView(R.id.xi_self_organizer_search_result_list)
    ListView mSearchResultList;


    private List<BasePager> pagers;
    private CommonPagerAdapter pagerAdapter;
    private SelfOrganizerAdapter organizerAdapter;
    private OrganizerData organizerData;
    private ViewGroup titleBarView;
    private InputMethodManager inputMethodManager;
    private Random random = new Random();


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelfOrganizerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelfOrganizerFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService2(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_self_organizer;
    }

    @Override
    public boolean hasOverlay(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.titlebar_self_organizer, parent);
        titleBarView = parent;
        return true;
    }

    @Override
    protected Class<OrganizerData> getResponseClass() {
        return OrganizerData.class;
    }


    private void initTitleBar() {
        switchButton = (SwitchButtonView) titleBarView.findViewById(R.id.xi_self_organizer_switch_button);
        leftButton = (ImageButton) titleBarView.findViewById(R.id.xi_title_bar_left_action);
        rightButton = (ImageButton) titleBarView.findViewById(R.id.xi_title_bar_right_action);
        searchLayout = (RelativeLayout) titleBarView.findViewById(R.id.xi_title_bar_self_organizer_search_layout);
        cancelButton = (TextView) titleBarView.findViewById(R.id.xi_title_bar_self_organizer_cancel_action);
        cancelButton.setOnClickListener(this);
        keywordInput = (EditText) titleBarView.findViewById(R.id.xi_title_bar_self_organizer_keyword);

        leftButton.setImageResource(R.drawable.back_icon);
        leftButton.setOnClickListener(this);

        rightButton.setImageResource(R.drawable.title_bar_search_icon);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitleBar();

        pagers = new ArrayList<BasePager>();
        pagerAdapter = new CommonPagerAdapter(pagers);
        mViewPager.setAdapter(pagerAdapter);

        //init search result list
        organizerData = new OrganizerData();
        organizerData.organizers = new ArrayList<OrganizerData.OrganizerItem>();
        organizerAdapter = new SelfOrganizerAdapter(getActivity(), organizerData.organizers, R.layout.listview_self_organizer_list_item);
        mSearchResultList.setAdapter(organizerAdapter);
    }

    private int getColor2(int colorRes) {
        return getActivity().getResources().getColor(colorRes);
    }


    @Override
    protected View createLoadingView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initListeners() {
        switchButton.setOnSelectorChangeListener(this);
        mSearchShadow.setOnClickListener(this);
        keywordInput.addTextChangedListener(this);
        mSearchResultList.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityReady() {
        BasePager subPager = new SelfSubscribePager(getActivity());
        BasePager join = new SelfJoinPager(getActivity());
        pagers.add(subPager);

        pagers.add(join);

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectorChanged(View view, String content, int contentId) {
        mViewPager.setCurrentItem(contentId, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xi_title_bar_left_action:
                goBack();
                break;
            case R.id.xi_title_bar_right_action:
                showSearch();
                break;
            case R.id.xi_self_organizer_search_shadow:
                hideSearch();
                break;
            case R.id.xi_title_bar_self_organizer_cancel_action:
                hideSearch();
                break;
        }
    }

    ScaleAnimation showScaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f);
    AlphaAnimation showAlphaAnim = new AlphaAnimation(0, 1);
    ScaleAnimation hideScaleAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f);
    AlphaAnimation hideAlphaAnim = new AlphaAnimation(1, 0);


    private void showSearch() {
        searchLayout.setVisibility(View.VISIBLE);
        mSearchShadow.setVisibility(View.VISIBLE);
        mSearchResultList.setVisibility(View.VISIBLE);
        showScaleAnim.setDuration(200);
        showAlphaAnim.setDuration(200);
        searchLayout.startAnimation(showScaleAnim);
        mSearchShadow.startAnimation(showAlphaAnim);
        keywordInput.requestFocus();
        inputMethodManager.showSoftInput(keywordInput, InputMethodManager.SHOW_FORCED);
    }

    private void hideSearch() {
        hideScaleAnim.setDuration(200);
        hideAlphaAnim.setDuration(200);
        hideScaleAnim.setAnimationListener(this);
        searchLayout.startAnimation(hideScaleAnim);
        mSearchShadow.startAnimation(hideAlphaAnim);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        searchLayout.setVisibility(View.GONE);
        mSearchShadow.setVisibility(View.GONE);
        mSearchResultList.setVisibility(View.GONE);

        organizerData.organizers.clear();
        organizerAdapter.notifyDataSetChanged();
        keywordInput.setText("");
        inputMethodManager.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //search!
        search(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void search(CharSequence key) {
        if (!TextUtils.isEmpty(key)) {
            parameter = new RequestParameter();
            parameter.put("title", key.toString());
            parameter.put("type", "search");
            loadPage(0, parameter);
        }
    }

    @Override
    protected String getUrl() {
        return super.getUrl() + "dao.php/App/Member/my_organize";
    }


    @Override
    protected void onRequestError(VolleyErrorWrapper errorWrapper) {
        super.onRequestError(errorWrapper);
        DanielToast.makeText(getActivity(), errorWrapper.message).show();
    }

    @Override
    public void onResponse(OrganizerData data) {
        super.onResponse(data);

        if (data != null && data.organizers != null) {
            organizerData.organizers.clear();

            organizerData.pager_num = data.pager_num;
            organizerData.pager_size = data.pager_size;
            organizerData.total_pager = data.total_pager;

            organizerData.organizers.addAll(data.organizers);
            organizerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (organizerData != null && organizerData.organizers != null) {
            OrganizerData.OrganizerItem item = organizerData.organizers.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("organizer_id", item.oid);
            FragmentParameter parameter = new FragmentParameter(OrganizerCenterFragment.class);
            parameter.setArguments(bundle);
            openFragment(parameter);
        }
    }
}
