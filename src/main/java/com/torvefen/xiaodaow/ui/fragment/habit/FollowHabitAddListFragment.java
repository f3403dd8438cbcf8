/*
 * Shows the current user's followed habits as a paged list, where tapping a row opens that habit,
 * a long press offers unfollowing, and the header or add button opens the habit category picker.
 * layoutInit creates an empty response and builds the adapter over its mTopics list, then
 * onPrepare attaches a header and the adapter, and onLoadData fetches pages through the base class
 * callback. EventBus registration in layoutInit is undone in onDestroy, and refresh events reload
 * the list. The adapter shows or hides the empty view each time its data changes.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.popup.ActionItem;
import com.torvefen.library.widget.popup.QuickAction;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallbackEx;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubHabitReponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitFollowStateChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:
 * 小岛的习惯添加列表
 */
public class FollowHabitAddListFragment extends ABaseListFragment<ClubHabitReponse>
        implements AdapterView.OnItemLongClickListener {


    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;

    private HabitAdapter mHabitAdapter;

    View headView;

    /**
     * Never reassigned here; handed to the category picker through getHabitType.
     */
    private HabitType mHabitType = HabitType.FOLLOW;

    public static FollowHabitAddListFragment getInstance() {
        Bundle bundle = new Bundle();
        FollowHabitAddListFragment tmpFragment = new FollowHabitAddListFragment();
        tmpFragment.setArguments(bundle);
        return tmpFragment;
    }


    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_main;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        // The response and its mTopics list must exist before the adapter is built, since the
        // adapter is given that list as its data.
        mListResponse = new ClubHabitReponse();
        mListResponse.mTopics = new ArrayList<>();

        mHabitAdapter = new HabitAdapter(getContext(), mListResponse.mTopics, R.layout.listview_habit_item);

        // Paired with unregister in onDestroy; delivers HabitFollowStateChangedEvent to
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // Reuses the campus admin header layout, retitled "add new habit"; tapping it runs the
        // same action as the add button.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.listview_campus_admin_head, null);
        ((TextView) headView.findViewById(R.id.xi_campus_add_admin_title)).setText("添加新习惯");
        headView.findViewById(R.id.xi_campus_add_admin).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClickAdd();
                    }
                }
        );
        // The header is added with null data and isSelectable false, so it carries no item.
        mListViewEx.addHeaderView(headView, null, false);
        mListViewEx.setAdapter(mHabitAdapter);
    }



    @Override
    protected void setListener() {
        super.setListener();
        mListViewEx.setOnItemClickListener(this);
        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object o) {

        // A null item is ignored; otherwise the habit's main page opens by its habit id.
        ClubHabit item = (ClubHabit) o;
        if (item != null) {
            HabitMainFragment.launch(getContext(), item.getHabit_id());
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Pages are requested for the logged-in user with the base class's offset and limit.
        HabitApi.getMembersHabitList(AccountManager.getUserId(), offset, limit, getCallback());
    }

    @Override
    public void showEmptyLayout() {
        // Clears the rows instead of swapping layouts; the null check covers calls made before
        // layoutInit has built the adapter.
        if (mHabitAdapter != null) {
            mHabitAdapter.clear();
        }
    }


    @Override
    public void onFirstUserVisible() {
        // The first load waits until the fragment is first shown to the user.
        onFirstLoad();
    }


    private QuickAction quickAction;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup and its single "unfollow" item are built once and reused across long presses.
        if (quickAction == null) {
            quickAction = new QuickAction(getContext());
            quickAction.addActionItem(new ActionItem(0, "取消关注", true));
        }

        // The raw position is read through the list's own adapter, which counts the header; the
        // header's null data makes a press on it return without a popup.
        final ClubHabit clubHabit = (ClubHabit) mListViewEx.getAdapter().getItem(position);
        if (clubHabit == null) {
            return true;
        }
        // The shared item's action id is overwritten with the pressed habit's id on each long
        // press.
        quickAction.getActionItem(0).setActionId(clubHabit.getHabit_id());
        // The listener is replaced on each press so it captures the current clubHabit.
        quickAction.setOnActionItemClickListener(
                new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        ActionItem actionItem = quickAction.getActionItem(pos);
                        unFollow(actionItem.getActionId(), clubHabit);
                        source.onDismiss();
                    }
                }
        );
        quickAction.show(view);
        return true;
    }

    /**
     * Input is locked while the request runs; on success only this row is removed locally, with no
     * reload.
     */
    private void unFollow(long habitId, final ClubHabit clubHabit) {
        HabitApi.delHabitFollow(
                habitId,
                new RetrofitStatusCallbackEx<ResultResponse>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLockLoading();
                    }

                    @Override
                    protected void onSuccess(ResultResponse msg) {
                        mHabitAdapter.remove(clubHabit);
                        hideLockLoading();
                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        // Shows the server's error text when present, otherwise a fixed "unfollow
                        // failed" message.
                        MaterialToast.makeText(getContext(), (error != null && error.getError() != null) ? error.getError() : "取消关注失败").show();
                        hideLockLoading();
                    }
                }
        );
    }

    /**
     * Shows or hides the list's empty view.
     */
    public void setEmpty(int visibility) {
        findViewById(R.id.xi_listview_empty).setVisibility(visibility);
    }

    public class HabitAdapter extends QuickAdapter<ClubHabit> {
        public HabitAdapter(Context context, List<ClubHabit> data, int itemLayoutId, Object... args) {
            super(context, data, itemLayoutId, args);
        }

        @Override
        public void convert(IViewHolder helper, ClubHabit item, int position) {
            helper.displayLogo(getContext(), R.id.xi_club_topic_edit_item_icon, item.getHabit().getLogo());
            // Topic formatting is stripped from the title, and the label reads "persisted N days",
            // e.g. days 12 gives "已坚持12天".
            helper.setText(R.id.xi_club_topic_edit_item_title, StringUtils.clearTopicFormat(item.getHabit().getTitle()));
            helper.setText(R.id.xi_club_topic_edit_item_label, "已坚持" + item.getDays() + "天");
            // The check mark shows only when is_sign equals 1.
            helper.setVisibility(R.id.xi_club_topic_edit_item_ok, item.getHabit().is_sign == 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Keeps the empty view in step with the data, e.g. unfollowing the last habit leaves a
            // count of zero and shows it.
            setEmpty(getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.xi_follow_habit_add)
    void OnClickAdd() {

        // Opens the category picker with no owner id (0), no preselected habits (null), the follow
        // type, and isCreate false.
        HabitCategoryFragment.launch(this, new HabitCategoryListener() {
            @Override
            public long getOid() {
                return 0;
            }

            @Override
            public List<Habit> getHabit() {
                return null;
            }

            @Override
            public HabitType getHabitType() {
                return mHabitType;
            }

            @Override
            public boolean isCreate() {
                return false;
            }
        });
    }

    public void onEventMainThread(HabitFollowStateChangedEvent event) {
        if (event != null && event.getTodo() == HabitFollowStateChangedEvent.TODO_REFRESH_DATA) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
