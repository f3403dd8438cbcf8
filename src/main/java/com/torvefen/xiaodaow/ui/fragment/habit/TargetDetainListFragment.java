/*
 * Shows one target in detail: a header view holder bound with a TargetDeatin, with a paged list of
 * TargetModel rows below it. The first page is two requests in a row. The header detail comes
 * through ListViewHeaderCallback, and its success handler requests the first rows at offset 0 with
 * getLimit(). Later pages call getTargetDetainList directly with the base class's offset and
 * limit. The fragment is registered on EventBus from onPrepare until onDestroy, so a FollowEvent
 * of type 3 can refresh it.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.newmodel.domain.TargetDetainResponse;
import com.torvefen.xiaodaow.newmodel.entry.TargetDeatin;
import com.torvefen.xiaodaow.newmodel.entry.TargetModel;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.TargetDetainHeaderViewHolder;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.TargetDetainItemViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据目标id获取目标详情
 */
public class TargetDetainListFragment extends ABaseListFragment<TargetDetainResponse> {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    private HabitTagetAdapter mHabitTagetAdapter;
    private TargetDetainHeaderViewHolder mTargetDetainHeaderViewHolder;
    private ListViewHeaderCallback mListViewHeaderCallback;
    private long targetID;
    private boolean isSign;

    private String habitName="";

    /**
     * The value goes under "id" and is read back as targetID. With no other keys, isSign becomes
     * false and habitName becomes null.
     */
    public static void launch(Context context, long habitId) {
        Bundle args = new Bundle();
        args.putLong("id", habitId);
        CommonUtils.jumpFragment(context, TargetDetainListFragment.class, args);
    }

    public static void launch(Context context, long key,boolean isSign,String name) {
        Bundle args = new Bundle();
        args.putBoolean("isSign", isSign);
        args.putLong("id", key);
        args.putString("habit_name",name);
        CommonUtils.jumpFragment(context, TargetDetainListFragment.class, args);
    }

    @Override
    protected void parserParams(Bundle arguments) {
        if (arguments != null) {
            targetID = arguments.getLong("id");
            isSign = arguments.getBoolean("isSign");
            habitName = arguments.getString("habit_name");
        }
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
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle("目标");

        mListResponse = new TargetDetainResponse();
        mListResponse.mList = new ArrayList<TargetModel>();
        mHabitTagetAdapter = new HabitTagetAdapter(getContext(), mListResponse.mList);
        mListViewHeaderCallback = new ListViewHeaderCallback<TargetDetainHeaderViewHolder>(this);
        // The holder takes isSign and habitName as they are at this point, so parserParams must
        // run first.
        mTargetDetainHeaderViewHolder = new TargetDetainHeaderViewHolder(isSign,habitName);
    }

    @Override
    public void onPrepare() {
        mListView.addHeaderView(mTargetDetainHeaderViewHolder.inflate(getContext(), null, false));
        mListView.setAdapter(mHabitTagetAdapter);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(this);
        // Load-more drives onLoadData with later pages, unlike the first page.
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    public void requestData() {
        this.onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Page 0 goes through the header request, and the rows follow from its callback. Any other
        // page fetches rows alone.
        if (getCurrentPage() == 0) {
            HabitApi.getTargetDetain(targetID, mListViewHeaderCallback.getCallback(getDetailCallback()));
        } else {
            HabitApi.getTargetDetainList(targetID, offset, limit, getCallback());
        }
    }

    private ListViewHeaderCallback.HeaderCallBack<TargetDeatin> getDetailCallback() {
        return new ListViewHeaderCallback.HeaderCallBack<TargetDeatin>() {
            @Override
            public void onSuccess(TargetDeatin recommendResponse) throws Exception {
                mTargetDetainHeaderViewHolder.bindItemData(recommendResponse);
                // The rows are only requested after the detail succeeds, so a failed detail leaves
                // the list unloaded.
                HabitApi.getTargetDetainList(targetID, 0, getLimit(), getCallback());
            }
        };
    }

    @Override
    public void showEmptyLayout() {
    }

    /**
     * Only type 3 reloads through onRefresh; types 1, 2 and any other value do nothing.
     */
    public void onEventMainThread(FollowEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 3:
                    onRefresh();
                    break;
                case 2:
                    break;
                case 1:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner adapter that gives each row a new TargetDetainItemViewHolder, whatever the viewType,
     * and binds the TargetModel to it.
     */
    class HabitTagetAdapter extends CommonAdapter<TargetModel, TargetDetainItemViewHolder> {

        public HabitTagetAdapter(Context context, List<TargetModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected TargetDetainItemViewHolder createViewHolder(int viewType) {
            return new TargetDetainItemViewHolder();
        }

        @Override
        protected void convert(TargetDetainItemViewHolder viewHolder, TargetModel targetModel, int position, View convertView) {
            viewHolder.bindItemData(targetModel);
        }

    }

}
