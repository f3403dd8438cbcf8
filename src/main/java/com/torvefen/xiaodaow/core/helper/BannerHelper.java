/*
 * Builds a list header holding a 16:9 auto-scrolling banner pager with a page indicator, filled
 * from a GET request parsed into BannerData. The adapter is bound to one list owned by data.
 * requestBanners queues a request with this object as listener, and onResult passes the parsed
 * body to onDataLoaded, which refills that same list in place and refreshes the pager and
 * indicator. Page changes arriving through onPageSelected move the indicator cursor.
 */
package com.torvefen.xiaodaow.core.helper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.ListenerWrapper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.commons.view.ViewUtils;
import com.teldenex.commons.view.annotation.ViewInject;
import com.teldenex.framework.app.Framework;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.BannerPagerAdapter;
import com.torvefen.xiaodaow.dao.domain.BannerData;
import com.torvefen.library.widget.AutoScrollViewPager;
import com.torvefen.xiaodaow.view.IndicatorView;

import java.util.ArrayList;

public class BannerHelper extends ListenerWrapper implements ViewPager.OnPageChangeListener {

    private Context context;
    /**
     * Static, so every BannerHelper instance reuses the first queue created, which is built from
     * the application context rather than the caller's.
     */
    private static RequestQueue sharedQueue;
    private RequestQueue requestQueue;
    private View headerView;

    @ViewInject(R.id.xi_home_banner_viewpager)
    private AutoScrollViewPager bannerPager;
    @ViewInject(R.id.xi_home_banner_cursor)
    private IndicatorView indicator;

    private BannerData data;
    private BannerPagerAdapter pagerAdapter;

    @Override
    public void onResult(Object obj) {
        onDataLoaded((BannerData) obj);
    }

    public BannerHelper(Context context) {
        this.context = context;

        // Helpers share one Volley queue so its dispatcher threads are started only once.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(this.context.getApplicationContext());
        }
        requestQueue = sharedQueue;

        initViews();
    }

    private void initViews() {
        headerView = LayoutInflater.from(context).inflate(R.layout.listview_home_banner, null);
        // Must follow inflation: it fills bannerPager and indicator from their ids inside
        // headerView, and the lines below dereference both.
        ViewUtils.inject(this, headerView);
        headerView.setLayoutParams(adjustLayoutParams(headerView.getLayoutParams()));

        bannerPager.setOnPageChangeListener(this);
        data = new BannerData();
        data.data = new ArrayList<>();
        // The adapter holds data.data itself, so onDataLoaded must change this list in place and
        // then notify; assigning a new list would leave the pager on the old one.
        pagerAdapter = new BannerPagerAdapter(context, data.data);
        bannerPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    public void addHeaderTo(ListView list) {
        list.addHeaderView(getHeaderView(), null, false);
    }

    public View getHeaderView() {
        return headerView;
    }


    public void reload() {
        requestBanners();
    }

    /**
     * Unlike reload, this sends a request only while no banners are held.
     */
    public void loadIfEmpty() {
        if (data.data.size() == 0) {
            requestBanners();
        }
    }

    private void requestBanners() {
        JsonDataRequest<BannerData> request = new JsonDataRequest<>(BannerData.class, Request.Method.GET, getRequestUrl(), this);
        requestQueue.add(request);
    }

    public String getRequestUrl() {
        return Framework.getInstance().getName() + "dao.php/App/Member/get_slide";
    }

    /**
     * The list is cleared first, so a null response, or one without a list, empties the pager and
     * sets the indicator count to 0. On success the indicator total comes from the response's
     * count field, not the list size, and auto-scroll starts only in that branch.
     */
    public void onDataLoaded(BannerData datas) {
        data.data.clear();
        if (datas != null && datas.data != null) {
            data.data.addAll(datas.data);
            indicator.setTotalCount(datas.count);
            pagerAdapter.notifyDataSetChanged();
            bannerPager.startAutoScroll();
        } else {
            indicator.setTotalCount(0);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(VolleyErrorWrapper error) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages at or past the indicator's count are not forwarded; with a count of 3, selecting
        // page 3 leaves the cursor where it was.
        if (position < indicator.getTotalCount()) {
            indicator.setSelector(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Height is width*9/16, truncated; a 1080 width gives 1080/16 = 67.5, times 9 = 607.5, so 607.
     * Missing params are replaced by AbsListView params, the type list headers use.
     */
    protected ViewGroup.LayoutParams adjustLayoutParams(ViewGroup.LayoutParams params) {
        int screenWidth = Framework.getInstance().getWidth();
        int imageHeight = (int) (screenWidth / 16f * 9);
        if (params == null) {
            params = new AbsListView.LayoutParams(screenWidth, imageHeight);
        } else {
            params.width = screenWidth;
            params.height = imageHeight;
        }
        return params;
    }

    public void startAutoScroll() {
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if(bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }
}
