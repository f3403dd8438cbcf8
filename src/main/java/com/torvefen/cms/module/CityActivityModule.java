/*
 * Lists activities for the configured city, with a title, an empty-state message and a view-all
 * link. onCreate inflates the layout and sets both texts before it creates the adapter.
 * onViewCreated wires the list, its empty view and both click handlers. applyContentData requests
 * activities using the column type and the city id from Config. A successful reply replaces the
 * adapter contents and notifies the loading listener, and clicks on the link or on list items go
 * to the part and item listeners. The card stays enabled even when no activities load.
 */
package com.torvefen.cms.module;

import android.content.Context;
import android.view.View;

import com.torvefen.cms.R;
import com.torvefen.cms.adapter.ActivityListAdapter;
import com.torvefen.cms.api.CMSContentApi;
import com.torvefen.cms.api.ShortcutRetrofitCallback;
import com.torvefen.cms.dao.model.Activity;
import com.torvefen.cms.dao.model.Module;
import com.torvefen.cms.dao.response.ActivityListResponse;
import com.torvefen.library.widget.LinearView;

import retrofit.RetrofitError;

public class CityActivityModule extends ModuleContext<Activity> implements View.OnClickListener, LinearView.OnItemClickListener {
    private static final String LOG_TAG = "CityActivityModule:";
    private static final boolean DEBUG = false;
    /**
     * Id of the only view this module registers for part clicks, so a part-click listener can
     * match it against the view it receives.
     */
    public static final int PART_CLICK_VIEW_ALL_ID = R.id.ci_module_activity_list_all;

    private LinearView mActivityList;
    private ActivityListAdapter mActivityListAdapter;

    public CityActivityModule(Module module) {
        super(module);
    }

    public CityActivityModule(int columnType, int moduleId) {
        super(columnType, moduleId);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.module_activity_list);
        // setText looks the view up in the content view, so it must follow setContentView;
        // otherwise the lookup returns null and setText throws.
        setText(R.id.ci_module_activity_list_name, R.string.cs_city_activity);
        setText(R.id.ci_activity_list_empty, R.string.cs_no_current_city_get_ohe);
        mActivityListAdapter = new ActivityListAdapter(getContext(), R.layout.adapter_activity_list_item);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        mActivityList = (LinearView) findViewById(R.id.ci_module_activity_list);
        // This view is registered as the list's empty view.
        mActivityList.setEmptyView(findViewById(R.id.ci_activity_list_empty));

        findViewById(R.id.ci_module_activity_list_all).setOnClickListener(this);
        mActivityList.setAdapter(mActivityListAdapter);
        mActivityList.setOnItemClickListener(this);
    }

    @Override
    public void applyContentData() {
        super.applyContentData();
        // getConfig throws if setConfig was not called first. The call passes false, the column
        // type rather than the module type, and the city id.
        CMSContentApi.getCityOrSchoolActivity(false, mColumnType, getConfig().getCityId(), getActivityListSubscriber());
    }

    public ShortcutRetrofitCallback<ActivityListResponse> getActivityListSubscriber() {
        return new ShortcutRetrofitCallback<ActivityListResponse>() {
            @Override
            public void onSuccess(ActivityListResponse activityListResponse) throws Exception {
                // The adapter is cleared before the null check, so a reply lacking "activities"
                // leaves the list empty and skips the success callback.
                mActivityListAdapter.clear();
                if (activityListResponse.mActivityList == null)
                    throw new NullPointerException("activityListResponse.mActivityList == null");

                mActivityListAdapter.addAll(activityListResponse.mActivityList);

                if (mOnLoadingListener != null){
                    mOnLoadingListener.onSuccess();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                error.printStackTrace();
                if (mOnLoadingListener != null){
                    mOnLoadingListener.onError(error);
                }
            }
        };
    }

    @Override
    public Activity getItem(int position) {
        return mActivityListAdapter.getItem(position);
    }

    @Override
    public void onClick(View v) {
        // Only the view-all link has this handler, so v is always that link.
        if (mOnModulePartClickListener != null){
            mOnModulePartClickListener.onModulePartClicked(mColumnType, mModuleType, v);
        }
    }

    @Override
    public void onItemClick(LinearView parent, View itemView, int position, long id) {
        if (mOnModuleItemClickListener != null){
            // getItem reads from the adapter, so the position indexes the most recently loaded
            // list.
            mOnModuleItemClickListener.onModuleItemClicked(mColumnType, mModuleType, itemView, getItem(position), position);}
    }

    @Override
    public boolean isEnabled() {
        // Always enabled, unlike the other modules, so the card is shown even when no activities
        // were loaded.
        return true;
    }
}
