/*
 * Shows a school's activity list as one CMS module: onCreate sets the layout, the header and
 * empty-state texts and builds the adapter, onViewCreated binds the list view and the view-all
 * button to that adapter, and applyContentData asks the content API for activities of this column
 * and the configured school. The callback refills the shared adapter and reports to the loading
 * listener, while clicks go out through the module's part and item listeners with the column and
 * module types. The adapter is made in onCreate, so onViewCreated and applyContentData need
 * onCreate to have run first.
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

public class SchoolActivityModule extends ModuleContext<Activity> implements View.OnClickListener, LinearView.OnItemClickListener {
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "SchoolActivityModule:";
    /**
     * Id of the view-all button; part-click listeners can compare the clicked view's id with it.
     */
    public static final int PART_CLICK_VIEW_ALL_ID = R.id.ci_module_activity_list_all;

    private ActivityListAdapter mActivityListAdapter;
    private LinearView mActivityList;

    public SchoolActivityModule(int columnType, int moduleType) {
        super(columnType, moduleType);
    }

    public SchoolActivityModule(Module module) {
        super(module);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.module_activity_list);
        setText(R.id.ci_module_activity_list_name, R.string.cs_school_activity);
        setText(R.id.ci_activity_list_empty, R.string.cs_no_current_school_get_ohe);
        mActivityListAdapter = new ActivityListAdapter(getContext(), R.layout.adapter_activity_list_item);
    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        mActivityList = (LinearView) findViewById(R.id.ci_module_activity_list);
        findViewById(R.id.ci_module_activity_list_all).setOnClickListener(this);

        mActivityList.setAdapter(mActivityListAdapter);
        mActivityList.setOnItemClickListener(this);
    }

    @Override
    public void applyContentData() {
        super.applyContentData();
        CMSContentApi.getCityOrSchoolActivity(true, mColumnType, getConfig().getSchoolId(), getActivityListSubscriber());
    }

    public ShortcutRetrofitCallback<ActivityListResponse> getActivityListSubscriber() {
        return new ShortcutRetrofitCallback<ActivityListResponse>() {
            @Override
            public void onSuccess(ActivityListResponse activityListResponse) throws Exception {
                // The adapter is cleared before the null check, so a response without a list
                // leaves the module empty and skips the loading listener's onSuccess.
                mActivityListAdapter.clear();
                if (activityListResponse.mActivityList == null)
                    throw new NullPointerException("activityListResponse.mActivityList == null");

                mActivityListAdapter.addAll(activityListResponse.mActivityList);
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onSuccess();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                error.printStackTrace();
                if (mOnLoadingListener != null) {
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
        if (mOnModulePartClickListener != null) {
            mOnModulePartClickListener.onModulePartClicked(mColumnType, mModuleType, v);
        }
    }

    @Override
    public void onItemClick(LinearView parent, View view, int position, long id) {
        if (mOnModuleItemClickListener != null) {
            // The item is read from the adapter at click time, so position must still be valid in
            // it.
            mOnModuleItemClickListener.onModuleItemClicked(mColumnType, mModuleType, view, getItem(position), position);
        }
    }

    @Override
    public boolean isEnabled() {
        // Enabled only with at least one activity loaded, e.g. false before a response arrives or
        // after an empty one.
        return mActivityListAdapter.size() > 0;
    }
}
