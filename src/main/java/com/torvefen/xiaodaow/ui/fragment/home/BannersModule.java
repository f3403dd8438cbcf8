/*
 * An older home-page banner module that shows banners in an AdvertisingLayout pager with an
 * IndicatorView, fed by a HomeBannerAdapter. The adapter is built in onCreate over the banners
 * list, and that same list is passed to isSuccess and read in OnModuleListen when a page is
 * tapped. The module stays hidden from onViewCreated until applyContentData receives a non-empty
 * banner list. onResume and onPause are not overrides, so the owner must call them to start and
 * stop auto-scrolling.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.view.View;

import com.torvefen.library.widget.AdvertisingLayout;
import com.torvefen.library.widget.IndicatorView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.HomeBannerAdapter;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.Banner;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.widget.web.JumpActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class BannersModule extends ModuleContext<Banner> implements HomeBannerAdapter.ModuleItemClick {


    private static final String LOG_TAG = "BannersModule:";

    private static final boolean DEBUG = false;

    private JumpActivityHelper mHomeFragment;

    private HomeBannerAdapter mContentProvider;
    private List<Banner> banners;
    private AdvertisingLayout mAdvertisingLayout;

    public BannersModule(JumpActivityHelper fragmentHelper){
        mHomeFragment = fragmentHelper;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.fragment_home_banner_old);
        banners = new ArrayList<Banner>();
        mContentProvider = new HomeBannerAdapter(getContext(),banners,this);
    }

    public void onResume(){
        // Starts scrolling only if it is not already running; the null check makes this a no-op
        // before onViewCreated and after onDestroy.
        if (mAdvertisingLayout != null && !mAdvertisingLayout.isAutoScroll()) {
            mAdvertisingLayout.startAutoScroll();
        }
    }

    public void onPause(){
        if (mAdvertisingLayout != null && mAdvertisingLayout.isAutoScroll()) {
            mAdvertisingLayout.stopAutoScroll();
        }
    }

    @Override
    public void onViewCreated(View moduleView) {
        super.onViewCreated(moduleView);
        mAdvertisingLayout = (AdvertisingLayout) findViewById(R.id.xi_banner_pager);
        IndicatorView mIndicatorView = (IndicatorView) findViewById(R.id.xi_banner_pager_indicator);

        // The indicator is attached before the adapter so the pager can drive it from the first
        // page.
        mAdvertisingLayout.setIndicatorView(mIndicatorView);
        mAdvertisingLayout.setAdapter(mContentProvider);
        // Hidden until applyContentData brings at least one banner.
        setVisibility(View.GONE);
    }

    @Override
    public void applyContentData(HomeResponse data) {
        if (data.banners.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // The adapter is refilled only when isSuccess returns true; otherwise the shown pages
            // stay as they are.
            if (isSuccess(banners, data.banners)) {
                mContentProvider.clear();
                mContentProvider.addAll(data.banners);
            }
        }
    }

    @Override
    public Banner getItem(int position) {
        return mContentProvider.getItem(position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references makes later onResume and onPause calls skip their work.
        mAdvertisingLayout = null;
        mContentProvider = null;
    }


    @Override
    public void OnModuleListen(int position) {
        // position indexes the banners list handed to the adapter in onCreate.
        Banner banner = banners.get(position);
        mHomeFragment.openDetails(new jumpDetailsEntry(banner.activity_id,banner.url,banner.native_h5,banner.type));
    }
}
