/*
 * Shows the activity types of one column as tabs over a ViewPager. parserParams reads the column
 * and module type, and onCreate uses them to pick the title and to build the adapter. onLoadData
 * takes the type list from the AppStatusManager cache if present, otherwise requests it through
 * ActivityApi with the fragment's callback, which lands in onSuccess or onError. Both paths end in
 * applyContentData, which picks the response for this column, fills the adapter, attaches pager
 * and tab strip, and hides the loading view shown in onPrepare.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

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

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "ActivityTypeFragment:";
    /**
     * Defaults to TYPE_SCHOOL and is only replaced by a module_type of 1 or 2, so a missing key
     * (getInt gives 0) or a value such as 3 leaves it at 1.
     */
    private int mModuleType = 1;
    private int mColumnType;
    private ActivityTypeFragmentAdapter_ mTypeFragmentAdapter;
    public final static int TYPE_SCHOOL = 1;
    public final static int TYPE_CITY = 2;
    @InjectView(R.id.xi_activity_type_tab_strip)
    PagerSlidingTabStrip mTypeTabStrip;
    @InjectView(R.id.xi_activity_type_view_pager)
    ViewPager mTypeViewPager;

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        // A missing key gives 0, and applyContentData then looks for a response whose id is 0.
        mColumnType = bundle.getInt("column_type");
        int moduleType = bundle.getInt("module_type");
        if (moduleType == 1 || moduleType == 2) {
            mModuleType = moduleType;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // Runs in onCreate, so the title and the adapter below use whatever module and column type
        // parserParams left before this point.
        setTitle(mModuleType == TYPE_SCHOOL ? R.string.cs_school_activity : R.string.cs_city_activity);

        mTypeFragmentAdapter = new ActivityTypeFragmentAdapter_(getContext(), getChildFragmentManager(), mModuleType, mColumnType);

    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The loading view stays up until applyContentData or onError hides it.
        showLoading();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_activity_type;
    }


    @Override
    public void onLoadData() {
        //get data
        ActivityTypeList<ActivityTypeResponse> activityType = AppStatusManager.getInstance().getActivityType();
        // A cached list was saved by onSuccess and already carries the leading "all" entry, so it
        // goes straight to applyContentData and is not prefixed twice.
        if(activityType != null) {
            applyContentData(activityType);
        }else {
            ActivityApi.getActivityType(getCallback());
        }
    }

    @Override
    public void onSuccess(ActivityTypeList<ActivityTypeResponse> responseList) throws Exception {
        if(responseList != null) {
            // The "all" entry with id 0 is inserted at index 0 of the first two responses' type
            // lists, so it becomes the first tab; the list is expected to hold at least two
            // responses.
            responseList.get(0).mTypeList.add(0, new TypeEntry(0L, getString(R.string.xs_all)));
            responseList.get(1).mTypeList.add(0, new TypeEntry(0L, getString(R.string.xs_all)));
            // Saving after the insert is what lets later loads reuse the list from the cache
            // without refetching.
            AppStatusManager.getInstance().saveActivityType(responseList);
        }
        applyContentData(responseList);
    }

    /**
     * Takes the first response whose id equals mColumnType and whose type list is non-null; if
     * none matches it throws NULLResponseException instead of showing an empty pager.
     */
    private void applyContentData(ActivityTypeList<ActivityTypeResponse> responseList) {
        ActivityTypeResponse typeResponse = null;
        for (ActivityTypeResponse r : responseList) {
            if(mColumnType == r.id &&  r.mTypeList != null) {
                typeResponse = r;
                break;
            }
        }
        if(typeResponse == null) {
            throw new NULLResponseException("typeResponse == null");
        }
        mTypeFragmentAdapter.clear();
        mTypeFragmentAdapter.addAll(typeResponse.mTypeList);
        // An offscreen limit equal to the tab count keeps every type page alive once created, so
        // switching tabs does not rebuild pages.
        mTypeViewPager.setOffscreenPageLimit(mTypeFragmentAdapter.getCount());
        mTypeViewPager.setAdapter(mTypeFragmentAdapter);
        // The tab strip is attached only after the adapter is set on the pager.
        mTypeTabStrip.setViewPager(mTypeViewPager);
        hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        hideLoading();
        MaterialToast.makeText(getContext(), throwable.getMessage()).show();
    }

    /**
     * Both the adapter and the tab strip are notified so the pages and the tab titles change
     * together.
     */
    protected void notifyDataSetChanged() {
        mTypeFragmentAdapter.notifyDataSetChanged();
        mTypeTabStrip.notifyDataSetChanged();
    }

}
