/*
 * Shows the signed-in user's followed habits as a paged list and handles actions on them.
 * layoutInit creates the response holder, its topic list, the adapter and both confirm prompts, so
 * it must run before onPrepare attaches that adapter to the list. It also registers with EventBus,
 * whose refresh events reload the list. Long-pressing a row opens a settings dialog with four
 * choices. The first and fourth go through a confirm prompt and, on server success, drop the row
 * locally. The second sends a request and then reloads the whole list, and the third opens the
 * privacy screen.
 */
package com.torvefen.xiaodaow.ui.fragment.follow;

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
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubHabitReponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitCategoryFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPrivacyFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitStorageListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;
import com.torvefen.xiaodaow.ui.fragment.habit.MyTargetHonorFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitSetDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitFollowStateChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FollowHabitAddListFragment extends ABaseListFragment<ClubHabitReponse> implements AdapterView.OnItemLongClickListener {

    /**
     * Attaches an empty Bundle. The shown code reads no arguments from it.
     */
    public static FollowHabitAddListFragment getInstance() {
        Bundle args = new Bundle();
        FollowHabitAddListFragment tmpFragment = new FollowHabitAddListFragment();
        tmpFragment.setArguments(args);
        return tmpFragment;
    }

    /**
     * Set by the ViewInjector's inject and set back to null by its reset, so it is usable only
     * between those calls.
     */
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;
    private HabitAdapter mHabitAdapter;
    private PromptDialog mDeleteOkDialog;
    private PromptDialog mStorageDialog;
    /**
     * Never reassigned here. OnClickAdd hands this FOLLOW value to the category screen through its
     * listener.
     */
    private HabitType mHabitType = HabitType.FOLLOW;

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_follow;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // Creating the holder and its topic list here gives the adapter a non-null list before any
        // load runs.
        mListResponse = new ClubHabitReponse();
        mListResponse.mTopics = new ArrayList<>();
        mHabitAdapter = new HabitAdapter(getContext(), mListResponse.mTopics, R.layout.listview_habit_item);
        // Stays registered until onDestroy, so the onEventMainThread handlers below can reload the
        // list while the fragment lives.
        EventBus.getDefault().register(this);
        mDeleteOkDialog = new PromptDialog(getContext());
        mDeleteOkDialog.setContent(ResourceUtils.getString(R.string.xs_is_delete_habit));
        // Two actions. The listeners set later act only when the prompt reports position 1, and
        // any other position just dismisses.
        mDeleteOkDialog.addAction(ResourceUtils.getString(R.string.xs_cancel), ResourceUtils.getString(R.string.xs_ok));

        mStorageDialog = new PromptDialog(getContext());
        mStorageDialog.setContent(ResourceUtils.getString(R.string.xs_is_storage_habit));
        mStorageDialog.addAction(ResourceUtils.getString(R.string.xs_cancel), "归档");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The header is inflated with a null parent and added with null data as a non-selectable
        // row, so row positions in the list start after it.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.listview_campus_admin_head, null);
        TextView adminTitle = (TextView) headView.findViewById(R.id.xi_campus_add_admin_title);
        adminTitle.setText("添加新习惯");
        headView.findViewById(R.id.xi_campus_add_admin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickAdd();
            }
        });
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
        ClubHabit item = (ClubHabit) o;
        if (item != null) {
            HabitMainFragment.launch(getContext(), item.getHabit_id());
        }
    }


    @Override
    protected void onLoadData(long offset, long limit) {
        HabitApi.getMembersHabitList(
                AccountManager.getInstance().getUserInfo().getId(),
                offset,
                limit,
                getCallback()
        );

    }

    @Override
    public void showEmptyLayout() {
        if (mHabitAdapter != null)
            mHabitAdapter.clear();
    }

    @Override
    public void onFirstUserVisible() {
        onFirstLoad();
    }

    public class HabitAdapter extends QuickAdapter<ClubHabit> {
        public HabitAdapter(Context context, List<ClubHabit> data, int itemLayoutId, Object... args) {
            super(context, data, itemLayoutId, args);
        }

        @Override
        public void convert(IViewHolder helper, ClubHabit item, int position) {
            // Each row calls item.getHabit() several times, so a ClubHabit with no habit would
            // throw here. The check mark shows only when is_sign equals 1.
            helper.displayLogo(getContext(), R.id.xi_club_topic_edit_item_icon, item.getHabit().getLogo());
            helper.setText(R.id.xi_club_topic_edit_item_title, StringUtils.clearTopicFormat(item.getHabit().getTitle()));
            helper.setText(R.id.xi_club_topic_edit_item_label, "已坚持" + item.getDays() + "天");
            helper.setVisibility(R.id.xi_club_topic_edit_item_ok, item.getHabit().is_sign == 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            setEmpty((getCount() == 0) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is built once and reused. Its callback is replaced on every long press, so
        // the four choices act on the row just pressed.
        if (mHabitSetDialog == null) {
            mHabitSetDialog = new HabitSetDialog(getContext());
        }
        // Reads from the list's own adapter, not mHabitAdapter, so position counts the header row.
        // The header was added with null data, so a null item is returned for it and ignored
        // below.
        final ClubHabit clubHabit = (ClubHabit) mListViewEx.getAdapter().getItem(position);
        if (clubHabit == null) {
            // Returning true consumes the long press, including the ignored case, so no normal
            // item click follows it.
            return true;
        }
        mHabitSetDialog.setHabitSetCallback(new HabitSetDialog.HabitSetCallback() {
            @Override
            public void onClick1Listener() {
                mStorageDialog.setOnPromptClickListener(
                        getCommentClickListener(clubHabit)
                );
                mStorageDialog.show();
            }

            @Override
            public void onClick2Listener() {
                // Sends code 3 with the habit id. On success the whole list is reloaded with
                // onRefresh instead of being edited in place.
                HabitApi.putMembersHabitList(3, clubHabit.getHabit_id(), new RetrofitStateCallback<ResultResponse>(FollowHabitAddListFragment.this) {
                    @Override
                    protected void onFailure(ResultResponse error) {
                        MaterialToast.makeText(getContext(), error.error).show();
                    }

                    @Override
                    protected void onSuccess(ResultResponse resultResponse) throws Exception {
                        MaterialToast.makeText(getContext(), "置顶成功").show();
                        onRefresh();
                    }
                });
            }

            @Override
            public void onClick3Listener() {
                HabitPrivacyFragment.launch(getContext(), clubHabit.getHabit_id(), clubHabit.getPrivacy());
            }

            @Override
            public void onClick4Listener() {
                mDeleteOkDialog.setOnPromptClickListener(
                        getDeleteCommentClickListener(clubHabit.getHabit_id(),clubHabit)
                );
                mDeleteOkDialog.show();
            }
        });
        mHabitSetDialog.show();
        return true;
    }

    private HabitSetDialog mHabitSetDialog;

    /**
     * Builds the confirm handler for the storage prompt. It always dismisses, and only position 1
     * sends code 1 for the habit. On success it removes just that row from the adapter without
     * reloading.
     */
    private PromptDialog.OnPromptClickListener getCommentClickListener(final ClubHabit clubHabit) {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                if (position == 1) {
                    HabitApi.putMembersHabitList(1, clubHabit.getHabit_id(), new RetrofitStateCallback<ResultResponse>(FollowHabitAddListFragment.this) {
                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(getContext(), error.error).show();
                        }

                        @Override
                        protected void onSuccess(ResultResponse resultResponse) throws Exception {
                            MaterialToast.makeText(getContext(), "归档成功").show();
                            mHabitAdapter.remove(clubHabit);
                        }
                    });
                }
            }
        };
    }

    /**
     * habitId is passed separately, but at the only shown call it equals clubHabit.getHabit_id().
     */
    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener(final long habitId, final ClubHabit clubHabit) {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                if (position == 1) {

                    unFollow(habitId, clubHabit);
                }
            }
        };
    }

    /**
     * Shows a blocking loader in onStart and hides it on both success and failure, so each outcome
     * releases the lock. The failure toast falls back to a fixed text when error or its message is
     * null.
     */
    private void unFollow(long habitId, final ClubHabit clubHabit) {
        HabitApi.delHabitFollow(habitId, new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLockLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                mHabitAdapter.remove(clubHabit);
                MaterialToast.makeText(getContext(), "删除成功").show();
                hideLockLoading();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                MaterialToast.makeText(getContext(), error != null && error.getError() != null ? error.getError() : "取消关注失败").show();
                hideLockLoading();
            }
        });
    }

    /**
     * @param visibility EmptyView 显示隐藏
     */
    public void setEmpty(int visibility) {
        // Throws a NullPointerException if the current layout has no xi_listview_empty view.
        findViewById(R.id.xi_listview_empty).setVisibility(visibility);
    }

    View headView;

    @OnClick(R.id.xi_follow_habit_add)
    void OnClickAdd() {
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

    void onClickHonor() {
        MyTargetHonorFragment.launch(getContext());
    }

    void onClickStorage() {
        HabitStorageListFragment.launch(getContext());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in layoutInit. Without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(HabitFollowStateChangedEvent event) {
        if (event != null && event.getTodo() == HabitFollowStateChangedEvent.TODO_REFRESH_DATA) {
            onRefresh();
        }
    }

    /**
     * Reloads only for type 1. Other types and null events are ignored.
     */
    public void onEventMainThread(FollowEvent event) {
        if (event != null && event.getType() == 1) {
            onRefresh();
        }
    }

}
