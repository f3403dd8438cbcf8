/*
 * Shows the ranking list for one habit id as a page of the habit pager. Pages are loaded through
 * the base list fragment and HabitApi. The id travels in the argument bundle and in saved state
 * under the same key, so parserParams reads it in both cases. When the top entry of the first page
 * is the signed-in user, that entry moves out of the list into a header view; otherwise any such
 * header is removed. The fragment registers with the EventBus in layoutInit, unregisters in
 * onDestroy, and refreshes when a matching follow-state or main event arrives.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.DensityUtils;
import com.torvefen.library.widget.tabheadscroll.ScrollableHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.newmodel.domain.HabitRankResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitRankModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitFollowStateChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitMainEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitRankHeadViewHolder;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitRankItemViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ScrollableContainer so the hosting pager fragment can bind this list as its scroll
 * target through getScrollableView.
 */
public class HabitRankListFragment extends ABaseListFragment<HabitRankResponse> implements ScrollableHelper.ScrollableContainer {

    @InjectView(R.id.xi_comm_page_list)
    public ListViewEx mListView;

    private HabitRankAdapter mHabitRankAdapter;
    private HabitRankHeadViewHolder mHabitRankHeadViewHolder;

    private long oid;

    public static HabitRankListFragment getInstance(long oid) {
        Bundle args = new Bundle();
        args.putLong("id", oid);
        HabitRankListFragment mInstance = new HabitRankListFragment();
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    protected void parserParams(Bundle args) {
        if (args != null) {
            oid = args.getLong("id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putLong("id", oid);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Reuses parserParams, since onSaveState wrote the id under the same "id" key that the
        // arguments use.
        parserParams(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_list;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    public View getScrollableView() {
        return mListView;
    }

    /**
     * Does not call super. The adapter wraps mListResponse.mList, the same list object this
     * response holds. Registration here is matched by unregister in onDestroy.
     */
    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHomeAsUpEnabled(false);
        setHasOptionsMenu(false);
        mListResponse = new HabitRankResponse();
        mListResponse.mList = new ArrayList<>();
        mHabitRankAdapter = new HabitRankAdapter(getContext(), mListResponse.mList);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        View emptyView = View.inflate(getContext(), R.layout.tatter_campus_list_empty, null);
        TextView empty = (TextView) emptyView.findViewById(R.id.xi_listview_empty);
        ViewGroup.LayoutParams params = empty.getLayoutParams();
        // Example: a 1920 px screen at density 3 gives 435 dp = 1305 px, so the empty text is 615
        // px tall.
        params.height = AppStructure.getInstance().getScreenHeight() - DensityUtils.dp2px(getContext(), 435);
        empty.setLayoutParams(params);
        empty.setText("暂时还没有人参与排名哦~");
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(mHabitRankAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Does not call super. It clears the rows and removes the user header, so an empty ranking
     * shows no leftover row of the signed-in user.
     */
    @Override
    public void showEmptyLayout() {
        mHabitRankAdapter.clear();
        mHabitRankAdapter.notifyDataSetChanged();

        if (mListView.getHeaderViewsCount() != 0 && mHabitRankHeadViewHolder != null) {
            mListView.removeHeaderView(mHabitRankHeadViewHolder.getConvertView());
        }
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    /**
     * Requests data only for a positive id. Otherwise it shows a toast and sends no request, so no
     * callback follows.
     */
    @Override
    protected void onLoadData(long currentPage, long pageSize) {
        if (oid > 0) {
            HabitApi.getHabitStatusRankList(oid, currentPage, pageSize, getCallback());
        } else {
            MaterialToast.makeoldText(getContext(), R.string.wrong_id_must_over_zero).show();
        }
    }

    /**
     * The row data must be a HabitRankModel; a tap opens that member's home page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object data) {
        HabitRankModel habitRankModel = (HabitRankModel) data;
        UIHelper.showUserHomeFragment(getContext(), habitRankModel.member.id);
    }

    /**
     * Example: first page [me, A, B] with my id on top binds me into the header and passes [A, B]
     * on. First page [A, me] removes any header. A null or empty first page leaves the header as
     * it was. Later pages skip this step.
     */
    @Override
    public void onSuccess(HabitRankResponse rankResponse) throws Exception {
        if (getCurrentPage() == 0) { //如果是第一页
            if (rankResponse != null && !ArrayUtils.isEmpty(rankResponse.mList)) {
                if (rankResponse.mList.get(0).member.id == AccountManager.getInstance().getUserInfo().getId()) {  //是否是当前用户
                    if (oid != 0) {
                        if (mHabitRankHeadViewHolder == null) {
                            mHabitRankHeadViewHolder = new HabitRankHeadViewHolder();
                        }
                        // The header is added once, and the adapter is set again so the list uses
                        // it together with the new header.
                        if (mListView.getHeaderViewsCount() == 0) {
                            mListView.addHeaderView(mHabitRankHeadViewHolder.inflate(getContext(), null, false));
                            mListView.setAdapter(mHabitRankAdapter);
                        }

                        mHabitRankHeadViewHolder.bindItemData(rankResponse.mList.get(0));
                        rankResponse.mList.remove(0);
                    }
                } else {
                    if (mListView.getHeaderViewsCount() != 0 && mHabitRankHeadViewHolder != null) {
                        mListView.removeHeaderView(mHabitRankHeadViewHolder.getConvertView());
                    }
                }
            }
        }
        super.onSuccess(rankResponse);
    }

    /**
     * Refreshes only for a refresh request about this id. Events whose poster name equals this
     * class's simple name, ignoring case, are skipped, so the fragment does not refresh itself. An
     * empty poster name still triggers a refresh.
     */
    public void onEventMainThread(HabitFollowStateChangedEvent stateChangedEvent) {
        if (stateChangedEvent != null && stateChangedEvent.getTodo() == HabitFollowStateChangedEvent.TODO_REFRESH_DATA && stateChangedEvent.getId() == oid) {
            if (TextUtils.isEmpty(stateChangedEvent.getPosterName()) || !stateChangedEvent.getPosterName().equalsIgnoreCase(getClass().getSimpleName())) {
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes only for an event with the same id and type 7.
     */
    public void onEventMainThread(HabitMainEvent poseEvent) {
        if (poseEvent != null && poseEvent.getId() == oid && poseEvent.getType() == 7) {
            onRefresh();
        }
    }


    /**
     * Builds one HabitRankItemViewHolder per row and binds each row's model into it.
     */
    public class HabitRankAdapter extends CommonAdapter<HabitRankModel, HabitRankItemViewHolder> {

        public HabitRankAdapter(Context context, List<HabitRankModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitRankItemViewHolder createViewHolder(int viewType) {
            return new HabitRankItemViewHolder();
        }

        @Override
        protected void convert(HabitRankItemViewHolder holder, HabitRankModel item, int position, View convertView) {
            holder.bindItemData(item);
        }
    }
}
