/*
 * Shows a paged, pull-to-refresh list of information items. onCreate builds an empty response and
 * an adapter over its mInformation list. onPrepare hands the list view to the base class and
 * attaches the adapter and an empty view. onLoadData requests each page from UserApiV1 with the
 * base callback, and notifyDataSetChanged refreshes the adapter and reveals the list. The base
 * list fragment drives the load, refresh and load-more flow through these overrides.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.domain.InformationResponse;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;

import io.rong.imkit.adapter.InformationAdapter;

import java.util.ArrayList;

public class InformationFragment extends BaseListFragment<InformationResponse> {
    @InjectView(R.id.xi_information_list)
    LoadMoreListView mLoadMoreListView;
    private InformationAdapter mInformationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_information_title);

        mListResponse = new InformationResponse();
        mListResponse.mInformation = new ArrayList<>();
        // Built on the response's mInformation list before any load, so the adapter already exists
        // when onPrepare attaches it.
        mInformationAdapter = new InformationAdapter(this, mListResponse.mInformation, R.layout.listview_information);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mLoadMoreListView;
        mLoadMoreListView.setEmptyView(EmptyLayout.newInstance(mLoadMoreListView, R.mipmap.guest_no_fans, R.string.xs_no_Information_title, R.string.xs_no_Information_title));
        mLoadMoreListView.setAdapter(mInformationAdapter);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        // The fragment itself handles both load-more and item clicks, through the base class.
        mLoadMoreListView.setOnLoadMoreListener(this);
        mLoadMoreListView.setOnItemClickListener(this);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        UserApiV1.getInformationList(offset, limit, getCallback());
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mInformationAdapter.notifyDataSetChanged();
        // The list is made visible after each data change, whatever its size.
        mLoadMoreListView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_information;
    }

    @Override
    protected void onGoBack() {
        super.onGoBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs onGoBack and returns false; any other key returns true.
        boolean b = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onGoBack();
                b = false;
                break;
            default:
                break;
        }
        return b;
    }
}
