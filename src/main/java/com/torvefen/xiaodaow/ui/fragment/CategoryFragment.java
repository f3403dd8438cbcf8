/*
 * Lists activities for a category, school or city, split into three sections by response status,
 * and offers a title-bar drop-down for switching category. onCreate reads the arguments and builds
 * the three section lists and both adapters. initViews and initData attach those adapters to the
 * views. onActivityReady then builds the request and loads page 0. The section lists are shared
 * with VitalHomeListAdapter and mutated in place, so every change is followed by
 * notifyDataSetChanged. Picking a drop-down entry, or pulling to refresh, runs onActivityReady
 * again with the current category.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.common.tlog.TLog;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.view.AbsFrameworkListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityTypeAdapter;
import com.torvefen.xiaodaow.adapter.VitalHomeListAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrListFragment;
import com.torvefen.xiaodaow.dao.bean.Category;
import com.torvefen.xiaodaow.dao.bean.City;
import com.torvefen.xiaodaow.dao.bean.School;
import com.torvefen.xiaodaow.dao.domain.HomeData;
import com.torvefen.xiaodaow.view.ArrowView;
import com.torvefen.xiaodaow.view.DropDownLayout;
import com.torvefen.xiaodaow.view.PinnedHeaderListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 *  发现活动列表
 */
public class CategoryFragment extends BasePtrListFragment<HomeData> implements DropDownLayout.OnStatusChangedListener{



    /**
     * Only gates the TLog info calls.
     */
    private static final boolean ENABLED = true;
    /**
     * Because TAG is a static final, it is built once at class initialization: the count goes from
     * 1 to 2, so every instance logs as "VitalHomeFragment 2".
     */
    private static int sInstanceCount = 1;
    private static final String TAG = "VitalHomeFragment " + ++sInstanceCount;

    public static final String ARG_CATEGORY_KEY = "category";

    private School school;
    private City city;
    Category category;
    /**
     * Index in categories of the entry flagged isSelector; it starts at 0.
     */
    int selectedIndex;

    /**
     * Key 0 holds status-1 items, key 1 holds status-2 items, and key 2 holds everything else. The
     * keys double as the section indexes in the list view.
     */
    SparseArray<List<HomeData.ActListItem>> listsByStatus;
    private VitalHomeListAdapter listAdapter;


    ActivityTypeAdapter typeAdapter;
    List<Category> categories;
    TextView titleText;
    private ArrowView titleArrow;

    @InjectView(R.id.xi_category_list_view)
    PinnedHeaderListView mCategoryListView;

    @InjectView(R.id.xi_category_drop_down_layout)
    DropDownLayout mDropDownLayout;

    private ListView dropDownListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Any of the three arguments may be absent, and each missing one stays null, which
            // changes the request built in onActivityReady.
            category = (Category) getArguments().getParcelable(ARG_CATEGORY_KEY);
            school = getArguments().getParcelable("school");
            city = getArguments().getParcelable("city");
        }

        // The lists are created once and later only cleared or appended to, so the adapter built
        // below keeps seeing the same list objects.
        listsByStatus = new SparseArray<>();
        listsByStatus.put(0, new LinkedList<HomeData.ActListItem>());
        listsByStatus.put(1, new LinkedList<HomeData.ActListItem>());
        listsByStatus.put(2, new LinkedList<HomeData.ActListItem>());

        categories = new ArrayList<Category>();

        listAdapter = new VitalHomeListAdapter(getActivity(), listsByStatus);
        typeAdapter = new ActivityTypeAdapter(getActivity(), categories, R.layout.listview_act_type_item);

    }

    @Override
    protected void initViews() {
        super.initViews();
        getTitleBar().setActionLeftResource(R.drawable.back_icon);

        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.title_bar_category_custom, null);
        titleText = (TextView) customView.findViewById(R.id.xi_title_bar_middle_text);
        titleArrow = (ArrowView) customView.findViewById(R.id.xi_title_bar_category_arrow);

        getTitleBar().setCustomView(customView);

        // The app name is the fallback title when no category was passed.
        titleText.setText(R.string.app_name);

        if(category != null){
            titleText.setText(category.name);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        listView = mCategoryListView;
        // The content layout has to be set before its inner list can be found on the next line.
        mDropDownLayout.setContentView(R.layout.custom_category_list_layout);

        dropDownListView = (ListView) mDropDownLayout.findViewById(R.id.xi_category_drop_down_content);

        mCategoryListView.setAdapter(listAdapter);
        dropDownListView.setAdapter(typeAdapter);
    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
        refreshCategories();
        // A fresh parameter set on each call means the type always reflects the current category.
        // With a city only, action is "district". With a school or a category it becomes "school".
        // For example, city 3 plus category 5 sends city=3, type=5, action=school.
        requestParameter = new RequestParameter();
        String action = "district";
        if(city != null) requestParameter.put("city", String.valueOf(this.city.id));
        if(school !=null) { requestParameter.put("school", String.valueOf(school._id)); action = "school"; }
        if(category != null){requestParameter.put("type", String.valueOf(this.category._id)); action = "school"; }
        requestParameter.put("action", action);

        loadPage(0, requestParameter);
    }

    /**
     * Copies the application-wide category list, then moves the isSelector flag from the old
     * selectedIndex to the position of the current category, found with indexOf.
     */
    private void refreshCategories(){
        categories.clear();
        categories.addAll(XDApplication.getInstance().categoryList);
            if(category != null){
                categories.get(selectedIndex).isSelector = false;
                selectedIndex = categories.indexOf(category);
                categories.get(selectedIndex).isSelector = true;
            }
            typeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefreshSuccess(HomeData data) {
        // A refresh replaces rather than appends, so all three sections are emptied first.
        clearActivities();
        if (data != null && data.data != null) {
            // Each response carries a single status, so the whole batch lands in one section. For
            // example, status 2 goes to key 1 and status 3 goes to key 2.
            if (data.status == 1){
                listsByStatus.get(0).addAll(data.data);
            } else if (data.status == 2){
                listsByStatus.get(1).addAll(data.data);
            } else {
                listsByStatus.get(2).addAll(data.data);
            }
            // refreshComplete is called on both branches so the pull indicator stops even when the
            // response is empty.
            ptrLayout.refreshComplete();
            listAdapter.notifyDataSetChanged();
        }else{
            ptrLayout.refreshComplete();
        }
        setLoadingVisible(false);
        checkEmptyState();
    }

    public void checkEmptyState() {
        if (listsByStatus.get(0).size() <= 0
                && listsByStatus.get(1).size() <= 0 && listsByStatus.get(2).size() > 0) {
        }
    }



    @Override
    protected void initListeners() {
        super.initListeners();
        mDropDownLayout.setOnStatusChangedListener(this);
        mCategoryListView.setOnLoadMoreListener(this);
        // Title text clicks reach onClick below, which toggles the drop-down.
        getTitleBar().getTitleText().setOnClickListener(this);
        dropDownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Moves the highlight to the tapped row, updates the title and closes the
                // drop-down. onActivityReady then reloads page 0 with the new category as the type
                // parameter.
                categories.get(selectedIndex).isSelector = false;
                selectedIndex = i;
                category = categories.get(selectedIndex);
                titleText.setText(category.name);
                categories.get(selectedIndex).isSelector = true;
                typeAdapter.notifyDataSetChanged();
                mDropDownLayout.hideAnimated();
                onActivityReady();
            }
        });
        mCategoryListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // The section number is used directly as the SparseArray key, which works because
                // the sections are ordered 0 to 2.
                HomeData.ActListItem actListItem = listsByStatus.get(section).get(position);

                // Rows without an act_id open nothing.
                if (actListItem == null || TextUtils.isEmpty(actListItem.act_id)) {
                    return;
                }
                FragmentParameter parameter = new FragmentParameter(ActDetailsFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("act_id", actListItem.act_id);
                parameter.setArguments(bundle);
                openFragment(parameter);
            }

            @Override
            public int getHeaderCount() {
                return 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compared by identity with the title bar's own text view, the same view registered in
        // initListeners.
        if(v == getTitleBar().getTitleText()){
            mDropDownLayout.toggle();
        }
    }

    @Override
    public void onLoadMore(AbsFrameworkListView listView) {
        super.onLoadMore(listView);
        if (ENABLED) {
            TLog.info(TAG, "Activity Data List onLoadMore!");
        }
    }

    public void clearActivities() {
        // Using the loop index as a key is valid here because the keys are exactly 0, 1 and 2,
        // matching size() of 3.
        for (int i = 0 ; i < listsByStatus.size(); i ++) {
            listsByStatus.get(i).clear();
        }

        if (ENABLED) {
            TLog.info(TAG, "Activity Data List reset!");
        }
    }

    @Override
    public void onLoadMoreSuccess(HomeData data) {
        // Load-more appends to the existing sections without clearing them, using the same
        // status-to-section mapping as a refresh.
        if (data != null && data.data != null) {
            if (data.status == 1){
                listsByStatus.get(0).addAll(data.data);
            } else if (data.status == 2){
                listsByStatus.get(1).addAll(data.data);
            } else {
                listsByStatus.get(2).addAll(data.data);
            }
            finishLoadMore();
            listAdapter.notifyDataSetChanged();
        } else {
            finishLoadMore();
        }


    }

    @Override
    protected void onLoadError(VolleyErrorWrapper volleyErrorWrapper) {
        if (ENABLED) {
            TLog.info(TAG, "Activity Data List onError!");
        }
        // Both load-more and refresh are ended, because the error may come from either kind of
        // request.
        finishLoadMore();
        ptrLayout.refreshComplete();
        checkEmptyState();
    }

    @Override
    protected Class<HomeData> getResponseClass() {
        return HomeData.class;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected String getUrl() {
        // The activity list endpoint path is appended to the base URL from the parent class.
        return super.getUrl() + "dao.php/App/Activity/activity_list";
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // A pull-to-refresh rebuilds the parameters, refreshes the categories and reloads from
        // page 0.
        onActivityReady();
    }

    @Override
    public void onStatusChanged(DropDownLayout view, boolean isShown) {
        // Keeps the title arrow's direction in step with whether the drop-down is shown.
        titleArrow.setToggle(isShown);
    }




}
