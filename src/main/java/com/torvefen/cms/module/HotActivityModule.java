/*
 * Shows a list of hot activities. onCreate inflates the layout and builds a HotActivityAdapter.
 * onViewCreated attaches the adapter to the list and makes this module its click handler.
 * applyContentData requests entries for the module type, passing the school and city ids from
 * Config. Each successful reply replaces the adapter contents before the loading listener hears of
 * success, and failures go to its onError. The card is enabled only while the adapter holds
 * entries.
 */
package com.torvefen.cms.module;

import android.content.Context;
import android.view.View;

import com.torvefen.cms.R;
import com.torvefen.cms.adapter.HotActivityAdapter;
import com.torvefen.cms.api.CMSContentApi;
import com.torvefen.cms.api.ShortcutRetrofitCallback;
import com.torvefen.cms.dao.model.HotActivity;
import com.torvefen.cms.dao.model.Module;
import com.torvefen.cms.dao.response.HotActivityResponse;
import com.torvefen.library.widget.LinearView;

import retrofit.RetrofitError;

public class HotActivityModule extends ModuleContext<HotActivity>
        implements LinearView.OnItemClickListener {
    private static final String LOG_TAG = "HotActivityModule:";
    private static final boolean DEBUG = false;

    private LinearView mHotActList;

    private HotActivityAdapter mHotActivityAdapter;



    public HotActivityModule(Module module) {
        super(module);
    }

    public HotActivityModule(int columnType, int moduleId) {
        super(columnType, moduleId);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.module_hot_activity);
        // Created in onCreate so that the adapter exists before onViewCreated binds it and before
        // any response can arrive.
        mHotActivityAdapter = new HotActivityAdapter(getContext(),
                R.layout.adapter_hot_activity_item);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        mHotActList = (LinearView) findViewById(R.id.ci_module_hot_activity_list);
        mHotActList.setAdapter(mHotActivityAdapter);
        mHotActList.setOnItemClickListener(this);
    }

    @Override
    public void applyContentData() {
        super.applyContentData();

        // Both ids come from getConfig, which throws a NullPointerException if setConfig was not
        // called beforehand.
        CMSContentApi.getHotActivityList(mModuleType, getConfig().getSchoolId(), getConfig().getCityId(), getHotActivitySubscriber());
    }

    public ShortcutRetrofitCallback<HotActivityResponse> getHotActivitySubscriber() {
        return new ShortcutRetrofitCallback<HotActivityResponse>() {
            @Override
            public void onSuccess(HotActivityResponse hotActivityResponse) throws Exception {
                // Clearing first means a reply without "hots" leaves the list empty and the
                // success callback unsent.
                mHotActivityAdapter.clear();
                if (hotActivityResponse.mHotActivity == null)
                    throw new NullPointerException("hotActivityResponse.mHotActivity == null");

                mHotActivityAdapter.addAll(hotActivityResponse.mHotActivity);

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
    public HotActivity getItem(int position) {
        return mHotActivityAdapter.getItem(position);
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the base cleanup, so the list and adapter fields keep their references.
        super.onDestroy();
    }

    @Override
    public void onItemClick(LinearView parent, View itemView, int position, long id) {
        if (mOnModuleItemClickListener != null){
            // Forwards the module's column and module ids with the adapter entry at the clicked
            // position.
            mOnModuleItemClickListener.onModuleItemClicked(mColumnType, mModuleType, itemView, getItem(position), position);
        }
    }

    @Override
    public boolean isEnabled() {
        // For example, a reply with an empty "hots" array gives size 0 and returns false, so the
        // card can be hidden.
        return mHotActivityAdapter.size() > 0;
    }
}
