/*
 * Fetches the hot-activity list, shows it in a non-scrolling grid with a title and divider, and
 * tells a listener when a load succeeds. The module is its own Retrofit callback: onLoadData sends
 * the request wrapped around this object, and onSuccess applies the data and then calls
 * onHeaderSuccess. Errors are forwarded only to the callback given at construction. The adapter
 * and mHots share one list, so item clicks index mHots directly.
 */
package com.torvefen.xiaodaow.ui.fragment.find.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.helper.retrofit.list.RetrofitCallbackWrapper;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.HomeHotActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.HotActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.HomeHotsAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class HotActivityModule extends ModuleContext<HotActivityModel> implements AdapterView.OnItemClickListener, KindRetrofitCallBack<HomeHotActivityListResponse> {

    /**
     * Implemented by the owner so it can start its own load after this module's data has arrived.
     */
    public interface onHeaderLoadListener {
        public void onHeaderSuccess();
    }

    protected onHeaderLoadListener mOnHeaderLoadListener;

    public void setOnHeaderLoadListener(onHeaderLoadListener onHeaderLoadListener) {
        this.mOnHeaderLoadListener = onHeaderLoadListener;
    }

    AbsFragment mAbsFragment;
    private View mTitle;
    private View mSplitLine;
    private NoSlideGridView mNoSlideGridView;

    private HomeHotsAdapter mHotsAdapter;
    private List<HotActivityModel> mHots;
    private KindRetrofitCallBack mHeadCallBack;

    public HotActivityModule(AbsFragment context, KindRetrofitCallBack headCallBack) {
        super(context.getContext());
        mAbsFragment = context;
        mHeadCallBack = headCallBack;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.home_hot_activity);
        // mHots is the adapter's backing list, so onItemClick and the adapter always look at the
        // same items.
        mHots = new ArrayList<>();
        mHotsAdapter = new HomeHotsAdapter(getContext(), mHots, R.layout.listview_home_hots);
    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        mTitle = findViewById(R.id.xi_home_module_title_text);

        mSplitLine = findViewById(R.id.xi_home_hote_split);
        mNoSlideGridView = (NoSlideGridView) findViewById(R.id.xi_hots_gridview);
        mNoSlideGridView.setOnItemClickListener(this);
        mNoSlideGridView.setAdapter(mHotsAdapter);
        mNoSlideGridView.setFocusable(false);
    }

    @Override
    public void show(boolean isShow) {
        // Visibility changes only when the requested state differs from the title's current state;
        // the title stands in for all three views.
        if (isShow != (mTitle.getVisibility() == View.VISIBLE)) {
            mTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mSplitLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mNoSlideGridView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void applyContentData(HomeHotActivityListResponse data) {
        // Fewer than two activities hide the grid: a list of 1 hides it, a list of 2 shows it.
        // data itself must be non-null, because its field is read directly.
        if (data.mActivityList == null || data.mActivityList.size() == 0 || data.mActivityList.size() == 1) {
            show(false);
        } else {
            show(true);
            // The base class's isSuccess decides whether the adapter contents are replaced; when
            // it returns false, the grid keeps its current items.
            if (isSuccess(mHots, data.mActivityList)) {
                mHotsAdapter.clear();
                mHotsAdapter.addAll(data.mActivityList);

            }
        }

    }

    @Override
    public HotActivityModel getItem(int position) {
        return mHotsAdapter.getItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNoSlideGridView = null;
        mHotsAdapter = null;
        // The shared list is cleared before the reference is dropped, together with the grid and
        // adapter references.
        mHots.clear();
        mHots = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotActivityModel item = mHots.get(position);
        UIHelper.showActivity(getContext(), new DetailsEntry("0", "", item.activity_id, item.activity_type));
    }

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "HotsModule:";

    public void onLoadData() {
        // Each call sends a new request, with this module wrapped as the callback.
        HomeApiV1.getHomeHotActivityList(new RetrofitCallbackWrapper(this));
    }

    public void setEmpty(int size) {
        // Same rule as ActivityHeader.setEmpty: the empty marker is visible only for a size of 0.
        findViewById(R.id.xi_hots_empty).setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onSubscriberStart() {

    }

    @Override
    public void onError(Throwable error) {
        // Errors are not shown by this module; they go only to the constructor's callback, which
        // in ActivityFragment is the fragment itself.
        mHeadCallBack.onError(error);
    }

    @Override
    public void onNetworkError(HttpException error) {
        mHeadCallBack.onNetworkError(error);
    }

    @Override
    public boolean isFragmentFinished() {
        // A null owner counts as finished, as does an owner that reports itself finished.
        return mAbsFragment == null || mAbsFragment.isFragmentFinished();
    }

    @Override
    public void onSuccess(HomeHotActivityListResponse data) throws Exception {
        // Data is applied before the listener runs, so the grid is already updated when the owner
        // starts loading its list.
        applyContentData(data);
        if (mOnHeaderLoadListener != null) {
            mOnHeaderLoadListener.onHeaderSuccess();
        }
    }
}
