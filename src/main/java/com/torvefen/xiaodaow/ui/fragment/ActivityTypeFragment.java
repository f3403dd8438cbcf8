/*
 * Shows the activity categories of one column as tabs over a view pager. The column id and module
 * type come from the launch arguments, and onCreate builds the pager adapter from them. onLoadData
 * takes the category list from AppStatusManager's cache, or requests it through ActivityApi. A
 * fetched list gets an "all" entry at the front of its first two groups and is cached before use.
 * applyContentData picks the group whose id equals the column id, fills the adapter, and binds the
 * pager and tab strip to it.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityTypeFragmentAdapter_;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.exception.NULLResponseException;
import com.torvefen.xiaodaow.model.domain.ActivityTypeList;
import com.torvefen.xiaodaow.model.domain.ActivityTypeResponse;
import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class ActivityTypeFragment extends BaseFragment<ActivityTypeList<ActivityTypeResponse>> {
    private static final String LOG_TAG = "ActivityTypeFragment:";
    private static final boolean DEBUG = false;

    /**
     * Column id from the "column_type" argument; applyContentData compares it with each response's
     * id.
     */
    private int mColumnType;
    private int mModuleType = TYPE_SCHOOL;

    public static final int TYPE_SCHOOL = 1;
    public static final int TYPE_CITY = 2;

    @InjectView(R.id.xi_activity_type_tab_strip)
    PagerSlidingTabStrip mTypeTabStrip;
    @InjectView(R.id.xi_activity_type_view_pager)
    ViewPager mTypeViewPager;

    private ActivityTypeFragmentAdapter_ mTypeFragmentAdapter;


    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
        mColumnType = params.getInt("column_type");
        final int moduleType = params.getInt("module_type");
        // Any other value, including 0 for a missing key, keeps the TYPE_SCHOOL default.
        if(moduleType == TYPE_SCHOOL || moduleType == TYPE_CITY) {
            mModuleType = moduleType;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(mModuleType == TYPE_SCHOOL?R.string.cs_school_activity : R.string.cs_city_activity);

        // Needs mModuleType and mColumnType, so parserParams must already have set them.
        mTypeFragmentAdapter = new ActivityTypeFragmentAdapter_(getContext(), getChildFragmentManager(), mModuleType, mColumnType);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        showLoading();
    }

    @Override
    public void onLoadData() {
        // A list saved by onSuccess already carries its "all" entries, so it is applied directly
        // with no request.
        ActivityTypeList<ActivityTypeResponse> typeList = AppStatusManager.getInstance().getActivityType();
        if(typeList != null) {
            applyContentData(typeList);
        } else {
            ActivityApi.getActivityType(getCallback());
        }
    }

    @Override
    public void onSuccess(ActivityTypeList<ActivityTypeResponse> data) throws Exception {
        if(data != null) {
            // Tag 0 marks the "all" entry. It is inserted at the front of groups 0 and 1, so it
            // becomes the first tab. The reply is expected to hold at least two groups.
            final int allTag = 0;
            data.get(0).mTypeList.add(0, new TypeEntry(allTag,getString(R.string.xs_all)));
            data.get(1).mTypeList.add(0, new TypeEntry(allTag, getString(R.string.xs_all)));
            // Saved after the insertion, so later onLoadData calls reuse the list with the "all"
            // entries in place.
            AppStatusManager.getInstance().saveActivityType(data);
            applyContentData(data);
        } else {
            onError(new NULLResponseException("data == null"));
        }
    }


    /**
     * Uses the first group whose id equals mColumnType and whose type list is non-null. For
     * example, with column 2 and groups of ids 1 and 2, the second group is used.
     */
    private void applyContentData(ActivityTypeList<ActivityTypeResponse> activityTypeList) {
        final int colType = mColumnType;
        ActivityTypeResponse typeResponse = null;
        for(ActivityTypeResponse response:activityTypeList){
            if(colType == response.id){
                if(response.mTypeList != null){
                    typeResponse = response;
                    break;
                }
            }
        }
        // When no group matches, a NULLResponseException is thrown from here instead of showing an
        // empty pager.
        if(typeResponse == null) {
            throw new NULLResponseException("typeResponse == null");
        }
        // Clearing before adding makes a repeated call replace the tabs instead of appending to
        // them.
        mTypeFragmentAdapter.clear();
        mTypeFragmentAdapter.addAll(typeResponse.mTypeList);

        // A limit equal to the page count keeps every created page alive, so switching tabs does
        // not rebuild pages.
        mTypeViewPager.setOffscreenPageLimit(mTypeFragmentAdapter.getCount());
        mTypeViewPager.setAdapter(mTypeFragmentAdapter);
        // The tab strip builds its tabs from the pager, so the adapter has to be set first.
        mTypeTabStrip.setViewPager(mTypeViewPager);
        hideLoading();
    }



    @Override
    public void onError(Throwable error) {
        hideLoading();
        MaterialToast.makeText(getContext(),error.getMessage()).show();
    }




    /**
     * Refreshes both the adapter and the tab strip, so the tab titles follow data changes.
     */
    protected void notifyDataSetChanged() {
        mTypeFragmentAdapter.notifyDataSetChanged();
        mTypeTabStrip.notifyDataSetChanged();
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_activity_type;
    }
}
