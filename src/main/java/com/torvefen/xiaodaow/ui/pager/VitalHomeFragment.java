/*
 * Shows the home tab: a pull-to-refresh list of activities in sections, below banner and category
 * headers, with a location line naming the chosen city or school. A location fix from the
 * application (refreshLocation) or a school picked in SchoolSelectFragment (onActivityResult) sets
 * city and school, updates that line and calls onActivityReady, which builds the request and loads
 * page 0. Replies land in onRefreshSuccess, which empties and refills actListsByStatus, or in
 * onLoadMoreSuccess, which appends. The adapter reads that same map, so notifyDataSetChanged after
 * either shows the change. onCreate registers for location callbacks and onDestroy removes the
 * registration.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.baidu.location.BDLocation;
import com.teldenex.common.tlog.TLog;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.view.AbsFrameworkListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.VitalHomeListAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.callback.ReceiveLocationCallBack;
import com.torvefen.xiaodaow.core.base.BasePtrListFragment;
import com.torvefen.xiaodaow.core.helper.BannerHelper;
import com.torvefen.xiaodaow.core.helper.CategoryHelper;
import com.torvefen.xiaodaow.dao.bean.Category;
import com.torvefen.xiaodaow.dao.bean.City;
import com.torvefen.xiaodaow.dao.bean.CitySlogan;
import com.torvefen.xiaodaow.dao.bean.School;
import com.torvefen.xiaodaow.dao.domain.HomeData;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.CategoryFragment;
import com.torvefen.xiaodaow.ui.fragment.SchoolSelectFragment;
import com.torvefen.xiaodaow.ui.fragment.SearchFragment;
import com.torvefen.xiaodaow.view.LocationProgressBar;
import com.torvefen.xiaodaow.view.PinnedHeaderListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.LinkedList;
import java.util.List;

public class VitalHomeFragment extends BasePtrListFragment<HomeData>
        implements AdapterView.OnItemClickListener, ReceiveLocationCallBack {

    /**
     * Gates every TLog call in this class.
     */
    private static final boolean debugEnabled = true;
    private static int instanceCounter = 1;
    /**
     * Set once when the class loads: the counter starts at 1 and is incremented before use, so
     * every instance logs under the same tag ending in 2.
     */
    private static final String logTag = "VitalHomeFragment " + (++instanceCounter);

    @InjectView(R.id.xi_vital_home_progress)
    LocationProgressBar mLocationProgress;
    @InjectView(R.id.xi_vital_home_address)
    TextView mLocationText;
    @InjectView(R.id.xi_vital_home_city)
    TextView mLocationCity;
    @InjectView(R.id.xi_vital_home_list_view)
    PinnedHeaderListView mActListView;
    /**
     * Keys 0, 1 and 2 are created in onCreate. Key 0 holds status-1 items, key 1 status-2 items
     * and key 2 all others. The adapter gets this same map, and section numbers in item clicks
     * index it directly.
     */
    SparseArray<List<HomeData.ActListItem>> actListsByStatus;

    private VitalHomeListAdapter adapter;

    /**
     * city and school are set by refreshLocation or onActivityResult. When school is set, it
     * decides both the request action and the text shown.
     */
    private City city;
    private School school;

    private BannerHelper bannerHelper;
    private CategoryHelper categoryHelper;

    @OnClick(R.id.xi_vital_home_location)
    void openSchoolSelect(){
        FragmentParameter parameter = new FragmentParameter(SchoolSelectFragment.class);
        parameter.setRequestCode(SchoolSelectFragment.REQUEST_SCHOOL_SELECT);
        openFragment(parameter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeLocationCallback in onDestroy, so location fixes reach this fragment
        // only while it exists.
        XDApplication.getInstance().addLocationCallback(this);
        // The three lists must exist before initData hands the map to the adapter.
        this.actListsByStatus = new SparseArray<>();
        this.actListsByStatus.put(0, new LinkedList<HomeData.ActListItem>());
        this.actListsByStatus.put(1, new LinkedList<HomeData.ActListItem>());
        this.actListsByStatus.put(2, new LinkedList<HomeData.ActListItem>());

        this.bannerHelper = new BannerHelper(getActivity());
        this.categoryHelper = new CategoryHelper(getActivity());

        if (debugEnabled)
            TLog.info(logTag, "Activity Data List initialize!");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (debugEnabled){
            TLog.info(logTag, "onActivityCreated!");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-applies this tab's title-bar actions when it becomes visible after its view exists.
        // Before that, initViews runs with the view.
        if (isVisibleToUser && getView() != null) initViews();
    }

    @Override
    protected void initViews() {
        // the title bar is shared by the tabs: only the tab shown sets its action
        if (!getUserVisibleHint()) return;
        getVitalActivity().getTitleBar().hideActionLeft();
        getVitalActivity().getTitleBar().showActionRight();
        getVitalActivity().getTitleBar().setActionRightResource(R.drawable.title_bar_search_icon);
        getVitalActivity().getTitleBar().setActionRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentParameter parameter = new FragmentParameter(SearchFragment.class);
                openFragment(parameter);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.bannerHelper.loadIfEmpty();
        this.categoryHelper.loadIfEmpty();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
        // A fresh parameter set on each call keeps a school key from an earlier request out of a
        // later one. Example: city id 5 and no school send city=5, action=district; with school
        // _id 9 they send city=5, school=9, action=school.
        this.requestParameter = new RequestParameter();

        String action = "district";
        if(this.city!=null){
            this.requestParameter.put("city", String.valueOf(city.id));
        }

        if(this.school != null){
            this.requestParameter.put("school", String.valueOf(school._id));
            action = "school";
        }
        this.requestParameter.put("action", action);
        loadPage(0, this.requestParameter);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-to-refresh reruns the same request, whose reply clears and refills the lists in
        // onRefreshSuccess.
        onActivityReady();
    }

    @Override
    protected void initData() {
        super.initData();
        // Points the inherited listView field at the injected list.
        this.listView = mActListView;
        // Horizontal drags, such as swiping the banner, do not start a pull-to-refresh.
        ptrLayout.disableWhenHorizontalMove(true);
        this.bannerHelper.addHeaderTo(this.mActListView);
        this.categoryHelper.addHeaderTo(this.mActListView);
        this.adapter = new VitalHomeListAdapter(getActivity(), actListsByStatus);
        mActListView.setAdapter(this.adapter);

        this.categoryHelper.setOnItemClickListener(this);
        refreshLocationViews(); // the page's view built again (back from another tab) shows the place kept

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mActListView.setOnLoadMoreListener(this);

        mActListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onSectionItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // section picks the list by its key and position is the index within that list.
                // Only an item with a non-empty act_id opens the details page, which receives it
                // under "act_id".
                HomeData.ActListItem actListItem = actListsByStatus.get(section).get(position);
                if (actListItem != null && !TextUtils.isEmpty(actListItem.act_id)) {
                    FragmentParameter fragmentParameter = new FragmentParameter(ActDetailsFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("act_id", actListItem.act_id);
                    fragmentParameter.setArguments(bundle);
                    openFragment(fragmentParameter);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. Both extras then replace the stored values, so a result
        // carrying no school clears a previously chosen one.
        if(requestCode == SchoolSelectFragment.REQUEST_SCHOOL_SELECT &&
                resultCode == SchoolSelectFragment.RESULT_SCHOOL_SELECTED &&
                data !=null){
            city = data.getParcelableExtra("city");
            school = data.getParcelableExtra("school");
            refreshLocationViews();
            onActivityReady();
        }
        if (debugEnabled) {
            TLog.debug(logTag, "onActivityResult CurrentCity:%s", city);
        }
    }

    /**
     * The city sets the city name and the slogan text, then a chosen school overwrites the text
     * with the school name. It touches the views, so it is only called once they are bound.
     */
    private void refreshLocationViews(){
        if(this.city!=null){
            this.mLocationCity.setText(city.name);
            this.mLocationText.setText(this.city.toCitySlogan().slogan);
        }
        if(this.school != null){
            this.mLocationText.setText(this.school.name);
        }
    }

    @Override
    public void onRefreshSuccess(HomeData response) {
        // All three lists are emptied first, so a refresh replaces the whole list rather than
        // adding to it.
        resetList();
        if (response != null && response.data != null) {
            // status 1 and 2 have their own sections, any other status goes to the third
            if (response.status == 1) {
                this.actListsByStatus.get(0).addAll(response.data);
            } else if (response.status == 2) {
                this.actListsByStatus.get(1).addAll(response.data);
            } else {
                this.actListsByStatus.get(2).addAll(response.data);
            }
            // The pull-to-refresh header is closed on both branches, with data or without.
            ptrLayout.refreshComplete();
            adapter.notifyDataSetChanged();
        } else {
            ptrLayout.refreshComplete();
        }
        setLoadingVisible(false);
    }

    @Override
    public void onLoadMore(AbsFrameworkListView view) {
        super.onLoadMore(view);
        if (debugEnabled) {
            TLog.info(logTag, "Activity Data List onLoadMore!");
        }
    }

    /**
     * Treats keys as 0 to size-1, which matches the contiguous keys 0, 1 and 2 put in onCreate.
     */
    public void resetList(){
        for (int i = 0; i < this.actListsByStatus.size(); i++){
            this.actListsByStatus.get(i).clear();
        }
        if(debugEnabled){
            TLog.info(logTag,"Activity Data List reset!");
        }
    }

    @Override
    public void onLoadMoreSuccess(HomeData response) {
        // Same status-to-key mapping as onRefreshSuccess, but the lists are appended to rather
        // than cleared.
        if (response != null && response.data != null) {
            if (response.status == 1) {
                this.actListsByStatus.get(0).addAll(response.data);
            } else if (response.status == 2) {
                this.actListsByStatus.get(1).addAll(response.data);
            } else {
                this.actListsByStatus.get(2).addAll(response.data);
            }
            finishLoadMore();
            adapter.notifyDataSetChanged();
        } else {
            finishLoadMore();
        }
    }

    @Override
    protected void onLoadError(VolleyErrorWrapper errorWrapper) {
        if (debugEnabled) {
            TLog.info(logTag, "Activity Data List onError!");
        }
        finishLoadMore();
        setLoadingVisible(false);
        ptrLayout.refreshComplete();
    }

    @Override
    protected void finishLoadMore() {
        super.finishLoadMore();
    }

    protected VitalActivity getVitalActivity() {
        // Returns null when the host activity is of another type.
        return (getActivity() instanceof VitalActivity) ? (VitalActivity) getActivity() : null;
    }

    @Override
    protected String getUrl() {
        // Appends this endpoint's path to the base URL returned by the superclass.
        return super.getUrl() + "dao.php/App/Activity/activity_list";
    }

    @Override
    protected Class<HomeData> getResponseClass() {
        return HomeData.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vital_home;
    }

    /**
     * Acts only when the application has a current location with a non-empty city name.
     */
    protected void refreshLocation() {
        if (XDApplication.getInstance().getCurrentLocation() != null &&
                !TextUtils.isEmpty(XDApplication.getInstance().getCurrentLocation().getCity())) {
            if (debugEnabled) {
                TLog.info(logTag, "onReceiveLocation!");
            }

            CitySlogan citySlogan = XDApplication.getInstance().getCitySlogan(XDApplication.getInstance().getCurrentLocation().getCity());
            // A city already held, for example one chosen through the school picker, is not
            // replaced by later location fixes.
            if(citySlogan != null && this.city == null){
                this.city = citySlogan.toCity("");
            }

            if(this.city == null){
                // Falls back to the slogan stored under this fixed name when the located city gave
                // no match.
                this.city = XDApplication.getInstance().getCitySlogan("全国").toCity("");
            }

            // When the screen turned on another tab, the page is not built yet; initData shows the
            // place and loads once it is.
            if (getView() == null) return;
            mLocationText.setText(this.city.toCitySlogan().slogan);
            mLocationCity.setText(this.city.name);

            // A chosen school overrides the slogan text, as in refreshLocationViews.
            if(this.school!=null){
                mLocationText.setText(this.school.name);
            }
            onActivityReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner scrolls on its own only between onResume and onPause.
        if(this.bannerHelper!=null) {
            this.bannerHelper.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bannerHelper!=null){
            this.bannerHelper.stopAutoScroll();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position from the category header selects the category. The current city and school
        // go with it, and either may be null.
        Category category = this.categoryHelper.getCategory(position);
        if(category!=null){
            Bundle bundle = new Bundle();
            bundle.putParcelable("category", category);
            bundle.putParcelable("city", this.city);
            bundle.putParcelable("school", this.school);

            FragmentParameter parameter = new FragmentParameter(CategoryFragment.class);
            parameter.setArguments(bundle);
            openFragment(parameter);
        }
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // Every location fix goes through refreshLocation, which ignores fixes without a city
        // name.
        refreshLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XDApplication.getInstance().removeLocationCallback(this);
    }
}
