/*
 * Shows a banner carousel. onCreate inflates the layout and creates an AdvertisingAdapter;
 * onViewCreated binds that adapter and an indicator to the layout; applyContentData requests
 * banners for this module's type. The request callback refills the shared adapter and then
 * notifies the loading listener. Item clicks come back through the adapter, which is handed this
 * module as its listener, and are forwarded with the module's own ids. The card counts as enabled
 * only while the adapter holds at least one banner.
 */
package com.torvefen.cms.module;

import android.content.Context;
import android.view.View;

import com.torvefen.cms.R;
import com.torvefen.cms.adapter.AdvertisingAdapter;
import com.torvefen.cms.api.CMSContentApi;
import com.torvefen.cms.api.ShortcutRetrofitCallback;
import com.torvefen.cms.dao.model.Advertising;
import com.torvefen.cms.dao.model.Module;
import com.torvefen.cms.dao.response.AdvertisingResponse;
import com.torvefen.cms.event.OnModuleItemClickListener;
import com.torvefen.cms.widget.AdvertisingLayout;
import com.torvefen.cms.widget.IndicatorView;

import retrofit.RetrofitError;

public class AdvertisingModule extends ModuleContext<Advertising>
        implements OnModuleItemClickListener<Advertising> {
    private static final String LOG_TAG = "AdvertisingModule:";
    private static final boolean DEBUG = false;

    private AdvertisingLayout mAdvertisingLayout;
    private AdvertisingAdapter mContentProvider;

    public AdvertisingModule(Module module) {
        super(module);
    }

    public AdvertisingModule(int columnType, int moduleId) {
        super(columnType, moduleId);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.module_advertising);
        // The adapter is created before any view exists so that onViewCreated can attach it, and
        // it is given this module as its item click listener.
        mContentProvider = new AdvertisingAdapter(context, this);

    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);


        // Lookups go through the content view inflated in onCreate, not through the contentView
        // argument, so onCreate must have run first.
        mAdvertisingLayout = (AdvertisingLayout) findViewById(R.id.ci_module_advertising_layout);
        IndicatorView mIndicatorView = (IndicatorView) findViewById(R.id.ci_module_advertising_indicator);
        mAdvertisingLayout.setIndicatorView(mIndicatorView);

        mAdvertisingLayout.setAdapter(mContentProvider);
    }

    @Override
    public void applyContentData() {
        // Only the module type is sent. This module reads no Config, so setConfig is not needed
        // before loading.
        CMSContentApi.getAdvertisingResponse(mModuleType, getContentDataSubscriber());
    }

    private ShortcutRetrofitCallback<AdvertisingResponse> getContentDataSubscriber() {
        return new ShortcutRetrofitCallback<AdvertisingResponse>() {
            @Override
            public void onSuccess(AdvertisingResponse advertisingResponse) throws Exception {
                // The adapter is cleared before the null check, so a response without "banners"
                // leaves it empty and the loading listener is never told of success.
                mContentProvider.clear();
                if (advertisingResponse.advertisings == null)
                    throw new NullPointerException();

                mContentProvider.addAll(advertisingResponse.advertisings);

                // The listener may never have been set, and onDestroy resets it to null, so it is
                // checked before each call.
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
    public Advertising getItem(int position) {
        return mContentProvider.getItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdvertisingLayout = null;
        mContentProvider = null;
    }

    @Override
    public void onModuleItemClicked(int columnType, int moduleId, View itemView, Advertising data, int position) {
        // The incoming column and module ids are ignored, and the module's own values are sent in
        // their place.
        if (mOnModuleItemClickListener != null){
            mOnModuleItemClickListener.onModuleItemClicked(mColumnType, mModuleType, itemView, data, position);
        }
    }

    @Override
    public boolean isEnabled() {
        // For example, a reply with zero banners leaves size 0, so this returns false and the card
        // can be left out.
        return mContentProvider.size() > 0;
    }
}
