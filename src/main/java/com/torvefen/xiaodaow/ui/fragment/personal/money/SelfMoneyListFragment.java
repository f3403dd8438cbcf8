/*
 * Shows the user's money transactions as a paged list. layoutInit builds an empty
 * SelfMoneyResponse and an adapter over its list, onPrepare attaches that adapter and sets the
 * empty-state text and image, and setListener hooks up load-more. requestData starts the first
 * load, and each page request goes through onLoadData to UserApiV1.getUserTransactions with the
 * base class callback. No arguments or state are kept, so lanuch passes an empty Bundle.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.newmodel.domain.SelfMoneyResponse;
import com.torvefen.xiaodaow.newmodel.entry.SelfMoneyModel;
import com.torvefen.xiaodaow.ui.fragment.personal.viewholder.SelfMoneyItemViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfMoneyListFragment extends ABaseListFragment<SelfMoneyResponse> {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;
    /**
     * Created in layoutInit and set on mListView in onPrepare, so layoutInit must have run before
     * onPrepare.
     */
    private SlefMoneyListAdapter mSlefMoneyListAdapter;

    public static void lanuch(Context context) {
        FragmentParameter parameter = new FragmentParameter(SelfMoneyListFragment.class, new Bundle());
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected int getContentView() {
        return R.layout.comms_listview_fragment;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected void parserParams(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_self_money_detailed);
        // The response and its list must exist before the adapter is built, because the adapter is
        // handed this very list object.
        mListResponse = new SelfMoneyResponse();
        mListResponse.mList = new ArrayList<SelfMoneyModel>();
        mSlefMoneyListAdapter = new SlefMoneyListAdapter(getContext(), mListResponse.mList);
    }

    @Override
    public void requestData() {
        // Delegates to the base class's first-page load, which reaches this class through
        // onLoadData.
        onFirstLoad();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mListView.setAdapter(mSlefMoneyListAdapter);
        // Only configures the empty-state view when the base class has one; it gets the loading
        // text, the empty-money text and the image.
        if (getEmptyLayout() != null) {
            getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_self_money_empty);
            getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void onLoadData(long mOffSet, long mOutSize) {
        UserApiV1.getUserTransactions(mOffSet, mOutSize, getCallback());
    }

    public class SlefMoneyListAdapter extends CommonAdapter<SelfMoneyModel, SelfMoneyItemViewHolder> {

        public SlefMoneyListAdapter(Context context, List<SelfMoneyModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected SelfMoneyItemViewHolder createViewHolder(int viewType) {
            return new SelfMoneyItemViewHolder();
        }

        @Override
        protected void convert(SelfMoneyItemViewHolder viewHolder, SelfMoneyModel item, int position, View convertView) {
            viewHolder.bindItemData(item);
        }
    }

}
