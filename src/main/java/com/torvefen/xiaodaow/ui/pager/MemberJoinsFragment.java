/*
 * Paged list of activities for one user, requested through UserApiV1.getMemberJoins. The user id
 * is passed in through getInstance's arguments and read back in parserParams, which also creates
 * the empty list that mListResponse and the adapter both hold. The first request waits until the
 * page is first visible, and later pages follow load-more. Tapping a row logs a statistics event
 * with the apply-activity source and then opens the details.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class MemberJoinsFragment extends ABaseListFragment<ActivityListResponse> {
    private static final String LOG_TAG = "MemberJoinsFragment:";
    private static final boolean DEBUG = false;

    /**
     * A boxed Long, unlike the primitive id fields of the other member pages; it is filled from
     * the arguments and is 0 when "id" is absent.
     */
    Long mUserId;

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mActivityList;

    private ActivityAdapter mAdapter;

    @Override
    protected ListViewEx getListView() {
        return mActivityList;
    }

    @Override
    public int getContentView() {
        return R.layout.comm_listview_page;
    }

    public static MemberJoinsFragment getInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("id", userId);
        MemberJoinsFragment tmpFragment = new MemberJoinsFragment();
        tmpFragment.setArguments(args);
        return tmpFragment;
    }

    @Override
    protected void parserParams(Bundle args) {
        mUserId = args.getLong("id");
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<>();
        // The adapter receives the same list stored in mListResponse.
        mAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_wish_title);
        // The empty state shows a loading text, a no-data title and an icon.
        getEmptyLayout().setEmptyImg(R.mipmap.sign_up_list_empty_icon);
        mActivityList.setAdapter(mAdapter);
    }

    @Override
    public void onFirstUserVisible() {
        this.onFirstLoad();
    }

    @Override
    protected void onLoadData(long paging, long size) {
        // The base list fragment chooses paging and size and handles the callback.
        UserApiV1.getMemberJoins(mUserId, paging, size, getCallback());
    }

    @Override
    protected void setListener() {
        mActivityList.setOnLoadMoreListener(this);
        mActivityList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object tag) {
        ActivityModel item = mAdapter.getItem(position);
        // Rows with no model at this position are ignored.
        if (item != null) {
            StatisticsComponent.getComponent().statisticsActivity(item.id, PageSource.SOURCE_APPLY_ACTIVITY);
            UIHelper.showActivity(getContext(), new DetailsEntry(item.native_h5, item.url, item.id, item.type));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        // The list is made visible on every data refresh.
        mActivityList.setVisibility(View.VISIBLE);
    }
}
