/*
 * Shows the status records that one user posted for one habit as a paged list, with a header row
 * above it. parserParams reads the habit id and an optional user id. It closes the page when the
 * habit id is not positive, and it treats a missing user as the signed-in account. isMyRecords
 * then decides the title, the empty-text height and which header holder onPrepare builds. Pages
 * come through onLoadData, and after the first page succeeds the calendar data is fetched and
 * bound into that header. Tapping a record opens its detail page, and deleting one through its
 * menu removes it from the shared adapter.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.DensityUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.model.domain.HabitRecordCalendarResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitRecordCalendarViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.status.impl.OnStatusDetailImpl;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusRefreshListener;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

public class HabitRecordDetailFragment extends BaseStatusListFragment<ClubStatusResponse> {

    /**
     * Without a user id, parserParams falls back to the signed-in account, so this opens the
     * caller's own records.
     */
    public static void launch(Context context, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, id);
        CommonUtils.jumpFragment(context, HabitRecordDetailFragment.class, bundle);
    }

    public static void launch(Context context, long id, long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, id);
        bundle.putLong(ARGS_UID, userId);
        CommonUtils.jumpFragment(context, HabitRecordDetailFragment.class, bundle);
    }

    private static final String ARGS_ID = "habit.id";
    private static final String ARGS_UID = "habit.uid";
    /**
     * Both ids stay 0 until parserParams runs; after it runs, userId holds either the passed id or
     * the account id.
     */
    private long habitId ;
    private long userId ;
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    private MultiItemStatusAdapter habitRecordAdapter;

    private ListViewHeaderCallback mListViewHeaderCallback;
    private ViewHolder mHeadViewHolder;


    @Override protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHomeAsUpEnabled(true);

        // The response and its list must exist before the adapter is built over that list; the
        // later pages are merged into it.
        mListResponse = new ClubStatusResponse();
        mListResponse.mList = new ArrayList<>();
        habitRecordAdapter = new MultiItemStatusAdapter(this,mListResponse.getListResponse());
        mListViewHeaderCallback = new ListViewHeaderCallback(this);
    }

    @Override protected IAbsListView getListView() {
        return mListView;
    }

    @Override protected void onPrepare() {
        super.onPrepare();
        // The empty view is inflated without a parent; only its text and, for own records, its
        // height are changed below.
        View emptyView = View.inflate(getContext(), R.layout.tatter_campus_list_empty, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.xi_listview_empty);
        if (isMyRecords()){
            setTitle("我的历程");
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // The 100 dp are converted to pixels for the screen, e.g. 300 px at a density of 3.
            layoutParams.height = DensityUtils.dp2px(getContext(),100);
            textView.setLayoutParams(layoutParams);
            mHeadViewHolder = new HabitRecordCalendarViewHolder(this,true);
        }else {
            setTitle("TA的历程");
            mHeadViewHolder = new GuestHeadViewHolder();
        }
        textView.setText("暂时还没有发过记录哦~");
        // The header is inflated with no parent and added before the adapter is set; its data
        // arrives later through getDetailCallback.
        mListView.addHeaderView(mHeadViewHolder.inflate(getContext(),null,false));
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(habitRecordAdapter);
    }

    @Override protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // A null bundle leaves both ids at 0, so the next check closes the page.
        if (arg!=null){
            habitId = arg.getLong(ARGS_ID,0);
            userId = arg.getLong(ARGS_UID,0);
        }
        if (habitId<=0){
            XLog.e("HabitRecordDetailFragment","参数异常");
            finish();
        }
        // Filling in the account id here makes isMyRecords true for calls that passed no user.
        if (userId==0){
            userId = AccountManager.getInstance().getUserInfo().getId();
        }
    }


    public boolean isMyRecords(){
        // Compared on every call against the current account, so the answer follows the account,
        // not a stored flag.
        return userId == AccountManager.getInstance().getUserInfo().getId();
    }

    @Override protected void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        // Deleting a record from its menu drops it from this list at once without reloading.
        habitRecordAdapter.setStatusMenuListener(new OnStatusDetailImpl(this) {
            @Override
            public void deleteCallback(ClubStatus status) {
                habitRecordAdapter.removeItem(status);
            }
        });
    }

    @Override public void requestData() {
        onFirstLoad();
    }

    @Override protected void onLoadData(long cursorId, long count) {
        // The cursor and page size come from the base paging logic; the user id keeps the list to
        // that person's records.
        HabitApi.getHabitStatusList(habitId,userId,cursorId,count,getCallback());
    }

    @Override public void onSuccess(ClubStatusResponse result) throws Exception {
        // The response is converted by getClubStatusTypeData before the base class merges it into
        // the list.
        super.onSuccess(ClubStatusResponse.getClubStatusTypeData(result));
        // the calendar header is only loaded together with the first page
        if (getCurrentPage() == 0) {
            // The calendar reply passes through the header callback, which hands the parsed
            // response to getDetailCallback.
            HabitApi.getHabitRecordsCalendar(userId, habitId, mListViewHeaderCallback.getCallback(getDetailCallback()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        // Items are ClubStatus records; only the id is passed, so the detail page loads the record
        // itself.
        StatusDetailFragment.launch(this,((ClubStatus) item).id);
    }

    /**
     * A record deleted or changed on the detail page opened from here is dropped or updated in
     * this list when that page answers.
     */
    @Override
    protected OnStatusRefreshListener getStatusListener() {
        return habitRecordAdapter;
    }

    @Override
    protected boolean isAddStatus(ClubStatus temp) {
        // Returning true accepts every status handed to this check, with no filter by habit or
        // user.
        return true;
    }

    private ListViewHeaderCallback.HeaderCallBack<HabitRecordCalendarResponse> getDetailCallback() {
        return new ListViewHeaderCallback.HeaderCallBack<HabitRecordCalendarResponse>() {

            @Override public void onSuccess(HabitRecordCalendarResponse response) throws Exception {
                // The null check covers replies that could arrive before onPrepare has created the
                // holder.
                if (mHeadViewHolder!=null)
                    mHeadViewHolder.bindItemData(response);
            }

        };
    }

    /**
     * Left empty on purpose, so the base class shows no layout of its own; the list's empty view
     * set in onPrepare is used instead.
     */
    @Override public void showEmptyLayout() {
    }

    /**
     * Header for another user's records, which shows only the sign-in day count.
     */
    private class GuestHeadViewHolder extends ViewHolder<HabitRecordCalendarResponse> {

        @Override
        protected int getItemLayout() {
            return R.layout.layout_habit_record_guest_head_view;
        }

        @Override public void bindItemData(HabitRecordCalendarResponse item) {
            if (item!=null){
                // Html.fromHtml renders the day count in a coloured font span; for instance, a
                // count of 12 puts "12天" in that colour after the fixed prefix.
                mViewFinder.setText(R.id.xi_calendar_records_days, Html.fromHtml(String.format("已坚持打卡<font color=\"#36d68e\">%d天</font>",item.getSign_days())));
            }
        }

    }

}
