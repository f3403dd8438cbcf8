/*
 * Shows one habit's detail: a header with the habit title above a paged list of active clubs from
 * HabitApi.getActiveClubList, plus a title-bar item to unfollow the habit when it is followed. The
 * habit travels as JSON under ARGS_MODEL, written with Gson by launch and read back by
 * parserParams through JsonUtils. If no model results, parserParams logs an error and finishes the
 * page. layoutInit builds the shared club list and adapter, onPrepare adds the header, the empty
 * view and the adapter, and requestData begins the first load. A successful unfollow posts
 * HabitFollowStateChangedEvent with the habit id and closes the fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.SimpleClubListResponse;
import com.torvefen.xiaodaow.model.domain.SimpleClubModel;
import com.torvefen.xiaodaow.newmodel.entry.HabitDetail;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitFollowStateChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.ClubCommonViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.JsonUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class HabitInfoDetailFragment extends ABaseListFragment<SimpleClubListResponse> {

    private static final String ARGS_MODEL = "habit.model";

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    /**
     * Read by onPrepare, the menu code, onLoadData and unFollowHabit without null checks, so
     * parserParams must set it before those run.
     */
    private HabitDetail habitDetail;

    private TextView habitNameText;

    private HabitActivityClubAdapter activityClubAdapter;

    public static void launch(Context context, HabitDetail habitDetail) {
        Bundle bundle = new Bundle();
        // A null detail leaves ARGS_MODEL out of the bundle, so parserParams finds no model and
        // finishes the page.
        if (habitDetail != null) {
            bundle.putString(ARGS_MODEL, new Gson().toJson(habitDetail));
        }
        CommonUtils.jumpFragment(context, HabitInfoDetailFragment.class, bundle);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setTitle("习惯详情");

        // clubModelList is assigned before getListResponse() is called, and the adapter keeps the
        // list that call returns.
        mListResponse = new SimpleClubListResponse();
        mListResponse.clubModelList = new ArrayList<>();
        activityClubAdapter = new HabitActivityClubAdapter(getContext(), mListResponse.getListResponse());
    }

    @Override
    protected int getContentView() {
        return R.layout.comms_listview_fragment;
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            habitDetail = JsonUtils.getEntity(arg.getString(ARGS_MODEL), HabitDetail.class);
        }
        // Also reached when the bundle itself is null, because habitDetail then stays unset.
        if (habitDetail == null) {
            XLog.e("HabitInfoDetailFragment", "习惯模型为空!");
            finish();
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        View headerView = View.inflate(getContext(), R.layout.layout_habit_info_detail_head, null);

        habitNameText = (TextView) headerView.findViewById(R.id.xi_habit_info_detail_name);
        // Dereferences habitDetail directly, relying on parserParams having produced a model.
        habitNameText.setText(habitDetail.getTitle());

        mListView.addHeaderView(headerView);

        // Registered as the list's empty view with a fixed message, while showEmptyLayout below is
        // left empty.
        View view = View.inflate(getContext(), R.layout.tatter_campus_list_empty, null);
        TextView emptyText = (TextView) view.findViewById(R.id.xi_listview_empty);
        emptyText.setText("暂无活跃社团哦~");
        mListView.setEmptyView(view);
        mListView.setAdapter(activityClubAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        super.onItemClick(parent, view, position, id, object);
        SimpleClubModel clubModel = (SimpleClubModel) object;
        // Unlike the other click handlers in these fragments, a null row object is skipped instead
        // of being cast and used.
        if (clubModel != null) {
            ClubUIHelper.showClubHomeFragment(getContext(), clubModel.getId());
        }
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Only the item with id android.R.id.text1, added in onCreateTitleBarMenu, triggers
        // unfollowing, and only while getIs_follow() is above 0.
        if (menuItem.getId() == android.R.id.text1 && habitDetail.getIs_follow() > 0) {
            unFollowHabit();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // For example, is_follow 1 adds the unfollow item in red; 0 or a negative value adds no
        // item, so the unfollow action cannot be reached.
        if (habitDetail.getIs_follow() > 0) {
            titleBar.add("取消关注", getColor(R.color.xc_red$FFF77056), android.R.id.text1);
        }
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    public void requestData() {
        super.requestData();
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Pages by the habit id; getCallback() delivers each page to the base list handling.
        HabitApi.getActiveClubList(habitDetail.getId(), offset, limit, getCallback());
    }

    @Override
    public void showEmptyLayout() {

    }

    private class HabitActivityClubAdapter extends CommonAdapter<SimpleClubModel, ClubCommonViewHolder> {

        public HabitActivityClubAdapter(Context context, List<SimpleClubModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected ClubCommonViewHolder createViewHolder(int position) {
            return new ClubCommonViewHolder();
        }

        @Override
        protected void convert(ClubCommonViewHolder viewHolder, SimpleClubModel item, int position, View rootView) {
            viewHolder.bindItemData(item);
        }
    }

    /**
     * The request shows a blocking loader in onStart and hides it on both success and failure. On
     * success it broadcasts the habit id so other screens can update their follow state, then
     * closes this page.
     */
    private void unFollowHabit() {
        HabitApi.delHabitFollow(habitDetail.getId(), new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                showLockLoading();
            }

            @Override
            public void onSuccess(ResultResponse response) {
                hideLockLoading();
                EventBus.getDefault().post(new HabitFollowStateChangedEvent(habitDetail.getId()));
                finish();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLockLoading();
                // A null error or an empty error text shows the fixed fallback message; otherwise
                // the server's own error text is shown.
                MaterialToast.makeText(getContext(),
                        error == null || TextUtils.isEmpty(error.getError()) ? "取消关注失败，请稍候提交!"
                                : error.getError()).show();
            }
        });
    }
}
