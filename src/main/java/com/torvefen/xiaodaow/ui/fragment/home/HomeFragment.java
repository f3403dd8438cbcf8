/*
 * Builds the home page from five modules (banner, hots, specials, onlines, campus), stacks their
 * views in one layout, and requests a HomeResponse for the cached school and city. Each successful
 * response is held for about 1.1 seconds by an AsyncTask while the banner is paused, and is then
 * passed to the base class's onSuccess. Pull-to-refresh and network status events call onLoadData
 * again, and so does a changed school coming back from the school picker. The refresh spinner
 * stays up until at least 1.5 seconds after onRefresh.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HomeApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment_;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.receive.INetworkStatusChangedEvent;
import com.torvefen.xiaodaow.helper.receive.NetworkStatus;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.ui.fragment.SchoolFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchFragment;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

@Deprecated
public class HomeFragment extends BaseFragment_<HomeResponse>
        implements INetworkStatusChangedEvent {

    static final String LOG_TAG = "HomeFragment";


    /**
     * Set by HomeFragment$$ViewInjector. addView dereferences it, so the modules can only be
     * attached after binding.
     */
    @InjectView(R.id.xi_home_group)
    LinearLayout mLinearLayout;

    private BannerModule mBannerModule;
    private HotsModule mHotsModule;
    private SpecialsModule mSpecialsModule;
    private OnlinesModule mOnlinesModule;
    private CampusModule mCampusModule;

    /**
     * Holds the five modules in creation order. It is the list handed to UpdataListener.
     */
    private List<ModuleContext> mModuleContext;
    /**
     * Latest response, read by UpdataListener.onPostExecute after the delay. If a second onSuccess
     * arrives before an earlier task finishes, that earlier task also delivers the newer response.
     */
    private HomeResponse mCacheresponse;

    /**
     * These ids stay 0 until displaySchool finds a cached school, so with no cache the request is
     * sent with 0 and 0. Afterwards they keep the last cached ids.
     */
    private long mCurrentSchool;
    private long mCurrentCity;

    /**
     * Set by onRefresh. onRefreshCompleted measures the elapsed refresh time from it.
     */
    private long refreshTime = 0;//每次刷新时候计时


    @Override
    protected boolean isLazyMode() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register eventbus
        EventBus.getDefault().register(this);
        // Each module is constructed, gets onCreate, then gets onViewCreated with its own content
        // view, and is then listed. Their views are attached to the layout only in onPrepare.
        mModuleContext = new ArrayList<>();
        // BannerModule
        mBannerModule = new BannerModule(getContext());
        // onCreate must come first: as HotsModule shows, onCreate sets the content view that
        // getContentView returns and that onViewCreated looks into.
        mBannerModule.onCreate(getContext());
        mBannerModule.onViewCreated(mBannerModule.getContentView());
        mModuleContext.add(mBannerModule);

        // HotsModule
        mHotsModule = new HotsModule(getContext());
        mHotsModule.onCreate(getContext());
        mHotsModule.onViewCreated(mHotsModule.getContentView());
        mModuleContext.add(mHotsModule);

        // SpecialsModule
        mSpecialsModule = new SpecialsModule(getContext());
        mSpecialsModule.onCreate(getContext());
        mSpecialsModule.onViewCreated(mSpecialsModule.getContentView());
        mModuleContext.add(mSpecialsModule);

        // OnlinesModule
        mOnlinesModule = new OnlinesModule(getContext());
        mOnlinesModule.onCreate(getContext());
        mOnlinesModule.onViewCreated(mOnlinesModule.getContentView());
        mModuleContext.add(mOnlinesModule);

        // CampusModule
        mCampusModule = new CampusModule(getContext());
        mCampusModule.onCreate(getContext());
        mCampusModule.onViewCreated(mCampusModule.getContentView());
        mModuleContext.add(mCampusModule);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The school label is filled before the modules are attached. The addView calls fix the
        // module order in the layout, from banner to campus.
        displaySchool();
        addView(mBannerModule);
        addView(mHotsModule);
        addView(mSpecialsModule);
        addView(mOnlinesModule);
        addView(mCampusModule);
    }

    /**
     * 显示学校
     */
    public void displaySchool() {
        // With no cached school, the ids and the label keep their previous values.
        School mSchool = AppStatusManager.getInstance().getCacheSchool();
        if (mSchool != null) {
            mCurrentSchool = mSchool.getId();
            mCurrentCity = mSchool.getCityId();
        }

        if (mSchool != null) {
            mViewHolder.setText(R.id.xi_home_parallax_school, mSchool.getName());
        }
    }

    public void addView(ModuleContext moduleContext) {
        // Android rejects adding a view that already has a parent, so each module may be attached
        // only once.
        mLinearLayout.addView(moduleContext.getContentView());
    }

    @Override
    protected void setListener() {
        super.setListener();
        setSwipeRefreshListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner auto-play runs only while the fragment is resumed; onPause stops it again.
        if (mBannerModule != null) {
            mBannerModule.startBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerModule != null) {
            mBannerModule.stopBanner();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // displaySchool refreshes mCurrentSchool and mCurrentCity from the cache so the request
        // uses the current selection.
        displaySchool();
        HomeApi.getHomeList(mCurrentSchool, mCurrentCity, getCallback());
    }


    @Override
    public void onSuccess(HomeResponse response) throws Exception {
        // The response is stored before the task starts, because the task reads it from this field
        // rather than from its parameter.
        mCacheresponse = response;
        new UpdataListener().execute(mModuleContext);
    }

    /**
     * onPreExecute stops the banner, doInBackground waits, and onPostExecute delivers
     * mCacheresponse and restarts the banner. The two outer steps run on the main thread.
     */
    public class UpdataListener extends AsyncTask<List<ModuleContext>, Integer, Void> {

        private List<ModuleContext> module;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mBannerModule != null) {
                mBannerModule.stopBanner();
            }
        }

        @Override
        protected Void doInBackground(List<ModuleContext>... params) {
            module = params[0];
            // i runs from 0 to 10, which is 11 steps. Progress goes 0, 10, …, 100 and the sleeps
            // add up to about 1100 ms.
            for (int i = 0; i < 10 + 1; i++) {
                publishProgress(10 * i);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int progress = values[0];
            switch (progress) {
                default:
                    break;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // HomeFragment.super targets BaseFragment_'s onSuccess. Calling this class's
                // override instead would start another UpdataListener each time. A failure is
                // printed, and the banner restarts anyway.
                HomeFragment.super.onSuccess(mCacheresponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mBannerModule != null) {
                mBannerModule.startBanner();
            }
        }
    }


    @Override
    public void onRefreshCompleted() {

        if (mSwipeRefreshLayout != null) {
            long time = System.currentTimeMillis();

            // Example with refresh started at t=0: a completion at 2000 ms hides the spinner at
            // once, while a completion at 400 ms hides it 1500 ms later, at 1900 ms. Completions
            // outside a refresh also take the delayed branch.
            if (time - refreshTime > 1500 && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {

                // The Thread object is only run as a Runnable on this Handler's looper and is
                // never started as a thread.
                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                        // Checked again because the spinner may already be down after the 1500 ms.
                        if (mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1500);

            }

        }
    }

    @Override
    public void onNetworkError(HttpException e) {
        super.onNetworkError(e);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @OnClick(R.id.xi_home_school_layout)
    void clickSchool() {
        // The request code is what onActivityResult matches to recognise the picker's result.
        jumpFragment(SchoolFragment.REQUEST_CODE, SchoolFragment.class);
    }

    @OnClick(R.id.xi_home_parallax_search)
    void clickSearch() {
        jumpFragment(SearchFragment.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with data and RESULT_OK is handled; anything else is ignored.
        if (data != null && requestCode == SchoolFragment.REQUEST_CODE && resultCode == SchoolFragment.RESULT_OK) {
            School school = data.getParcelableExtra("school");
            // A reload happens only when the picked school differs from the cached one.
            if (onSchoolChanged(school)) {
                onRefresh();
            }
        }
    }

    public void autoRefresh() {
        // Example: with cached id 7 and mCurrentSchool 3, the page refreshes. With no cached
        // school nothing happens.
        School mSchool = AppStatusManager.getInstance().getCacheSchool();
        if (mSchool != null
                && mSchool.getId() != mCurrentSchool) {
            onRefresh();
        }
    }

    // 下拉刷新每次都会调用
    @Override
    public void onRefresh() {
        // Without a swipe layout nothing loads. refreshTime is set before loading so
        // onRefreshCompleted can measure the spinner time.
        if (mSwipeRefreshLayout != null) {
            refreshTime = System.currentTimeMillis();
            mSwipeRefreshLayout.setRefreshing(true);
            onLoadData();
        }
    }

    /**
     * Returns true and caches the picked school when its id differs from the cached school's id. A
     * null id counts as equal only to another null id. Also returns true when nothing is cached yet;
     * returns false when the ids match.
     */
    private boolean onSchoolChanged(School school) {
        School mSchool = AppStatusManager.getInstance().getCacheSchool();
        if (school != null && (mSchool == null
                || school.getId() != mSchool.getId())) {
            if (school != null) {
                mViewHolder.setText(R.id.xi_home_parallax_school, school.getName());
            }
            // The school is cached before true is returned, so the following onRefresh, through
            // displaySchool, requests data with the new ids.
            AppStatusManager.getInstance().cacheSchool(school);
            return true;
        }
        return false;
    }

    @Override
    public void onEventMainThread(NetworkStatus event) {
        // Every event other than NETWORK_STATUS_NOT_NET reloads, including repeated connected
        // events, and each one sends a request.
        if (event != NetworkStatus.NETWORK_STATUS_NOT_NET) {
            onLoadData();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the EventBus registration in onCreate, so the fragment stops receiving network
        // events once destroyed.
        super.onDestroy();
        // un register eventbus
        EventBus.getDefault().unregister(this);
    }
}
