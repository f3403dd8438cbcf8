/*
 * Shows one organization's page as a paged list of activities, with a subscribe button in the
 * title bar. launch passes the organization id as a string argument. parserParams reads that id,
 * and onCreate gives it to OrganizeCenterHelper. onPrepare binds the helper to the list and starts
 * its reload. Paging runs through the base list fragment, which calls onLoadData with offset and
 * limit. The results arrive in onSuccess, and the ActivityAdapter, built over mListResponse's
 * list, is refreshed. Subscribe clicks go to the helper, which reports back through
 * setSubscriberText. onGoBack returns that state to the caller.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.OrganizeApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.header.OrganizeCenterHelper;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse_old;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class OrganizeCenterFragment extends ABaseListFragment<ActivityListResponse_old> {

    public static final int REQUEST_CODE = 1015;

    public static final int SUBSCRIBER_STATE_SUBSCRIBED = 1;//已请求-状态

    /**
     * Uses 200 rather than Activity.RESULT_OK, so callers must compare against this constant.
     */
    public static final int RESULT_OK = 200;

    @Override public int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @InjectView(R.id.xi_comm_page_list) ListViewEx mCampusList;

    @Override protected ListViewEx getListView() {
        return mCampusList;
    }

    private String mOrganizeId;

    public static void launch(Context mcontext, long organizeId) {
        Bundle args = new Bundle();
        // Stores the id as text; for example, 42 becomes "42", which parserParams reads back.
        args.putString("organize_id", String.valueOf(organizeId));
        CommonUtils.jumpFragment(mcontext, OrganizeCenterFragment.class, args);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);

        setTitle(R.string.xs_organize_home);

        mOrganizeCenterHelper = new OrganizeCenterHelper(this);
        // mOrganizeId must already be set by parserParams here; otherwise the helper gets null.
        mOrganizeCenterHelper.setOrganizeId(mOrganizeId);
        mOrganizeCenterHelper.onCreate(getContext());

        // Builds a fresh response and its activity list, and builds the adapter over that same
        // list.
        mListResponse = new ActivityListResponse_old();
        mListResponse.mActivityList = new ArrayList<ActivityModel>();
        mActivityAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);
    }

    @Override protected void parserParams(Bundle arg) {
        mOrganizeId = arg.getString("organize_id");
    }

    private ActivityAdapter mActivityAdapter;
    private OrganizeCenterHelper mOrganizeCenterHelper;

    @Override protected void onPrepare() {
        super.onPrepare();

        // Binds the helper to the list before the adapter is attached and before the reload runs.
        mOrganizeCenterHelper.bindHelper(mCampusList);
        mCampusList.setAdapter(mActivityAdapter);

        mOrganizeCenterHelper.reload();
    }

    @Override protected void setListener() {
        mCampusList.setOnLoadMoreListener(this);
        mCampusList.setOnItemClickListener(this);
    }

    @Override public void onItemClick(AdapterView<?> parent,
                                      View view,
                                      int position,
                                      long id,
                                      Object state) {
        // Positions count list header views; for example, with one header, position 3 maps to item
        // 2, and the header itself maps to -1.
        int index = position - mCampusList.getHeaderViewsCount();

        // The range check ignores clicks on header and footer rows.
        if (index >= 0 && index < mActivityAdapter.size()) {
            ActivityModel activityModel = mActivityAdapter.getItem(index);
            if (activityModel != null) {
                StatisticsComponent.getComponent().statisticsActivity(activityModel.id,
                        PageSource.SOURCE_ORGANIZE_DETAILS);
                UIHelper.showActivity(getContext(),
                        new DetailsEntry(activityModel.native_h5,
                                activityModel.url,
                                activityModel.id,
                                activityModel.type));
            }
        }
    }

    @Override public void requestData() {
        // Starts paging from the first page.
        onFirstLoad();
    }

    @Override protected void onLoadData(long offset, long limit) {
        // Loads one page for this organization, and the base fragment's callback receives the
        // result.
        OrganizeApi.getOrganizeActList(mOrganizeId, offset, limit, getCallback());
    }

    @Override public void onSuccess(ActivityListResponse_old o) throws Exception {
        super.onSuccess(o);
        // Hides the empty layout after the base class has handled the response.
        hideEmptyLayout();
    }

    @Override public void notifyDataSetChanged() {
        mActivityAdapter.notifyDataSetChanged();
        // Makes the list visible whenever its data changes.
        mCampusList.setVisibility(View.VISIBLE);
    }

    @Override public void onDestroy() {
        super.onDestroy();

        mOrganizeCenterHelper.onDestroy();
        // The helper is released and cleared, so it must not be used after onDestroy.
        mOrganizeCenterHelper = null;
    }

    private MenuItem mSubscriberItem;

    @Override public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);

        titleBar.add(R.string.xs_subscribe_now, android.R.id.button1);
        // Keeps the subscribe item so that setSubscriberText can change its label; that method
        // relies on this having run first.
        mSubscriberItem = titleBar.findMenuItem(android.R.id.button1);
    }

    @Override public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);

        if (menuItem.getId() == android.R.id.button1) {
            mOrganizeCenterHelper.onSubscriberClick();
        }
    }

    /**
     * -10 means the subscribe state was never reported; only another value produces a result.
     */
    private int mSubscribeState = -10;

    public void setSubscriberText(@StringRes int resId, int state) {
        mSubscriberItem.setText(resId);
        mSubscribeState = state;
    }

    @Override protected void onGoBack() {
        // For example, a reported state of 1 returns status 1 with result code 200; with no
        // report, no result is set.
        if (mSubscribeState != -10) {
            Intent data = new Intent();
            data.putExtra("status", mSubscribeState);
            setResult(RESULT_OK, data);
        }
        super.onGoBack();
    }

    private MaterialLoadingDialog loadingDialog;

    public void showLoading() {
        // Creates the dialog on first use and reuses it on later calls.
        if (loadingDialog==null) {
            loadingDialog=MaterialLoadingDialog.newInstance(getContext());
        }

        if (loadingDialog!=null)
            loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if the loading dialog was never shown.
        if (loadingDialog!=null) {
            loadingDialog.hide();
        }
    }
}
