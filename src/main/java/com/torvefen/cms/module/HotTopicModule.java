/*
 * Lists hot topics with a view-all link. onCreate inflates the layout and builds a
 * HotTopicAdapter. onViewCreated registers this module for clicks on the link and on list items,
 * then binds the adapter. applyContentData requests topics with the city id from Config, the
 * module type and the school id. A successful reply replaces the adapter contents and then
 * notifies the loading listener, while request failures reach its onError. The card is enabled
 * only when at least one topic has loaded.
 */
package com.torvefen.cms.module;

import android.content.Context;
import android.view.View;

import com.torvefen.cms.R;
import com.torvefen.cms.adapter.HotTopicAdapter;
import com.torvefen.cms.api.CMSContentApi;
import com.torvefen.cms.api.ShortcutRetrofitCallback;
import com.torvefen.cms.dao.model.HotTopic;
import com.torvefen.cms.dao.model.Module;
import com.torvefen.cms.dao.response.HotTopicResponse;
import com.torvefen.library.widget.LinearView;

import retrofit.RetrofitError;

public class HotTopicModule extends ModuleContext<HotTopic>
        implements View.OnClickListener, LinearView.OnItemClickListener {
    private static final String LOG_TAG = "HotTopicModule:";
    private static final boolean DEBUG = false;
    /**
     * Id of the view-all link, the one view whose clicks reach onClick, so part-click listeners
     * can recognise it.
     */
    public static final int PART_CLICK_VIEW_ALL_ID = R.id.ci_module_hot_topic_all;

    private LinearView mHotTopicList;

    private HotTopicAdapter mHotTopicAdapter;


    public HotTopicModule(Module module) {
        super(module);
    }

    public HotTopicModule(int columnType, int moduleId) {
        super(columnType, moduleId);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.module_hot_topic);
        mHotTopicAdapter = new HotTopicAdapter(getContext(), R.layout.adapter_hot_topic_item);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);


        mHotTopicList = (LinearView) findViewById(R.id.ci_module_hot_topic_list);
        // The module handles the link click itself and relays it through onClick.
        findViewById(R.id.ci_module_hot_topic_all).setOnClickListener(this);
        mHotTopicList.setAdapter(mHotTopicAdapter);
        mHotTopicList.setOnItemClickListener(this);
    }

    @Override
    public void applyContentData() {
        super.applyContentData();
        // getConfig throws unless setConfig ran before this call.
        CMSContentApi.getHotTopicList(getConfig().getCityId(),
                mModuleType, getConfig().getSchoolId(), getHotTopicSubscriber());
    }

    public ShortcutRetrofitCallback<HotTopicResponse> getHotTopicSubscriber() {
        return new ShortcutRetrofitCallback<HotTopicResponse>() {
            @Override
            public void onSuccess(HotTopicResponse hotTopicResponse) throws Exception {
                // Clearing happens before the null check, so a reply whose "data" is missing
                // leaves no topics and isEnabled then returns false.
                mHotTopicAdapter.clear();
                if (hotTopicResponse.data == null) {
                    throw new NullPointerException("hotTopicResponse.data == null");
                }
                mHotTopicAdapter.addAll(hotTopicResponse.data);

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
    public HotTopic getItem(int position) {
        return mHotTopicAdapter.getItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        if (mOnModulePartClickListener != null){
            // The clicked view is passed through, so the listener can compare its id with
            // PART_CLICK_VIEW_ALL_ID.
            mOnModulePartClickListener.onModulePartClicked(mColumnType, mModuleType, v);
        }
    }

    @Override
    public void onItemClick(LinearView parent, View itemView, int position, long id) {
        if (mOnModuleItemClickListener != null){
            // The entry comes from the adapter at the same position the list reports.
            mOnModuleItemClickListener.onModuleItemClicked(mColumnType, mModuleType, itemView, getItem(position), position);
        }
    }

    @Override
    public boolean isEnabled() {
        // For example, an empty "data" array leaves size 0 and the card is reported as disabled.
        return mHotTopicAdapter.size() > 0;
    }
}
