/*
 * Shows the signed-in user's followed habits as a paged list with a header view, loaded by
 * HabitApi.getMembersHabitList through the ABaseListFragment load and refresh cycle. layoutInit
 * builds the response object and hands its mTopics list to the adapter, and onPrepare then
 * attaches the header and the adapter to the list view. A long press opens a settings dialog with
 * four actions on the pressed habit: archive, a request whose success toast reports pinning,
 * privacy settings, and unfollow. Archive and unfollow remove the row locally, while pinning and
 * EventBus events from other screens reload the list through onRefresh.
 */
package com.torvefen.xiaodaow.ui.fragment.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubHabitReponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.follow.viewholder.FollowHeaderViewHolder;
import com.torvefen.xiaodaow.ui.fragment.follow.viewholder.FollowViewHolder;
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
import com.torvefen.xiaodaow.utils.FirstLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 习惯列表
 *
 */
public class FollowMainFragment extends ABaseListFragment<ClubHabitReponse> implements AdapterView.OnItemLongClickListener {
    /**
     * Both fields are filled by the generated ViewInjector, which assigns them directly and so
     * needs them non-private.
     */
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;
    @InjectView(R.id.first_tip_img)
    ImageView firstTip;

    private FollowAdapter mFollowAdapter;
    private FollowHeaderViewHolder mFollowHeaderViewHolder;
    /**
     * The three dialogs are created on the first long press and reused afterwards; their callbacks
     * are replaced on each use so they act on the latest habit.
     */
    private PromptDialog mDeleteOkDialog;
    private PromptDialog mStorageDialog;
    private HabitSetDialog mHabitSetDialog;

    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_follow;
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        mListResponse = new ClubHabitReponse();
        mListResponse.mTopics = new ArrayList<>();
        // The adapter is handed this exact list instance, so it shows whatever that list holds
        // rather than a copy made here.
        mFollowAdapter = new FollowAdapter(getContext(), mListResponse.mTopics);
        mFollowHeaderViewHolder = new FollowHeaderViewHolder();
        // Pairs with the unregister in onDestroy; the onEventMainThread methods receive events
        // only between the two calls.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The header is added before setAdapter, so list positions include it along with the habit
        // rows.
        mListViewEx.addHeaderView(mFollowHeaderViewHolder.inflate(getContext(), null, false));
        mListViewEx.setAdapter(mFollowAdapter);
    }

    class FollowAdapter extends CommonAdapter<ClubHabit, FollowViewHolder> {
        public FollowAdapter(Context context, List<ClubHabit> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected FollowViewHolder createViewHolder(int viewType) {
            return new FollowViewHolder();
        }

        @Override
        protected void convert(FollowViewHolder viewHolder, ClubHabit item, int position, View rootView) {
            viewHolder.bindItemData(item);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListViewEx.setOnItemClickListener(this);
        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemLongClickListener(this);
    }

    /**
     * ListViewEx's click callback passes the row's item as o; a null item, where the position has
     * no ClubHabit, launches nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id, Object o) {
        ClubHabit clubHabit = (ClubHabit) o;
        if (clubHabit != null)
            HabitMainFragment.launch(getContext(), clubHabit.getHabit_id());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view, int position, long id) {

        if (mHabitSetDialog == null) {
            mHabitSetDialog = new HabitSetDialog(getContext());
        }
        if (mStorageDialog == null) {
            mStorageDialog = new PromptDialog(getContext());
            mStorageDialog.setContent("确定归档这个习惯吗？");
        }
        if (mDeleteOkDialog == null) {
            mDeleteOkDialog = new PromptDialog(getContext());
            mDeleteOkDialog.setContent("确定删除这个习惯吗？");
        }
        // Final so the dialog callbacks below capture this habit; a later long press installs new
        // callbacks bound to that habit instead.
        final ClubHabit clubHabit = (ClubHabit) mListViewEx.getAdapter().getItem(position);
        if (clubHabit == null) {
            // Returning true still consumes the long press, so no ordinary click follows it.
            return true;
        }
        mHabitSetDialog.setHabitSetCallback(new HabitSetDialog.HabitSetCallback() {
            @Override
            public void onClick1Listener() {
                mStorageDialog.setOnPromptClickListener(getCommentClickListener(clubHabit));
                mStorageDialog.show();
            }

            @Override
            public void onClick2Listener() {
                // Sends code 3 with the habit id; on success the whole list is reloaded rather
                // than one row being edited locally.
                HabitApi.putMembersHabitList(3, clubHabit.getHabit_id(), new RetrofitStateCallback<ResultResponse>(FollowMainFragment.this) {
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

                // Passes the habit's current privacy value so the next screen can start from it.
                HabitPrivacyFragment.launch(getContext(), clubHabit.getHabit_id(), clubHabit.getPrivacy());

            }

            @Override
            public void onClick4Listener() {
                mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener(clubHabit.getHabit_id(), clubHabit));
                mDeleteOkDialog.show();
            }
        });
        mHabitSetDialog.show();
        return true;
    }

    /**
     * Only which == 1 sends the archive request, with code 1; any other button just closes the
     * dialog.
     */
    private PromptDialog.OnPromptClickListener getCommentClickListener(final ClubHabit clubHabit) {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 1: {
                        HabitApi.putMembersHabitList(1, clubHabit.getHabit_id(), new RetrofitStateCallback<ResultResponse>(FollowMainFragment.this) {
                            @Override
                            protected void onFailure(ResultResponse error) {
                                MaterialToast.makeText(getContext(), error.error).show();
                            }

                            @Override
                            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                                MaterialToast.makeText(getContext(), "归档成功").show();
                                // The row is removed locally without a reload; when the last row
                                // goes, showEmptyLayout also clears the adapter.
                                mFollowAdapter.removeItem(clubHabit);
                                if (mFollowAdapter.getCount() == 0) {
                                    showEmptyLayout();
                                }
                            }
                        });
                    }
                    break;
                }
            }
        };
    }

    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener(final long habit_id, final ClubHabit clubHabit) {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                // As with archive, only which == 1 continues, here into unFollow; other buttons
                // just close the dialog.
                dialog.dismiss();
                switch (which) {
                    case 1: {
                        unFollow(habit_id, clubHabit);
                    }
                    break;
                }
            }
        };
    }

    private void unFollow(long habit_id, final ClubHabit clubHabit) {

        // A blocking loading view is shown when the request starts and hidden in both the success
        // and failure paths.
        HabitApi.delHabitFollow(habit_id, new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLockLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                mFollowAdapter.removeItem(clubHabit);
                MaterialToast.makeText(getContext(), "删除成功").show();
                hideLockLoading();
                if (mFollowAdapter.getCount() == 0) {
                    showEmptyLayout();
                }
            }


            @Override
            protected void onFailure(ResultResponse error) {
                MaterialToast.makeText(getContext(),
                        error != null && error.getError() != null ? error.getError() : "取消关注失败").show();
                hideLockLoading();
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        // The first load waits until the fragment is first visible to the user instead of starting
        // at creation.
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // getUserInfo() must return user info here, because getId is called on it directly; offset
        // and limit come from the base class paging.
        HabitApi.getMembersHabitList(
                AccountManager.getInstance().getUserInfo().getId(),
                offset, limit, getCallback());
    }


    public void onEventMainThread(HabitFollowStateChangedEvent event) {
        if (event != null && event.getTodo() == HabitFollowStateChangedEvent.TODO_REFRESH_DATA) {
            onRefresh();
        }
    }

    public void onEventMainThread(FollowEvent event) {
        // Event types 1 and 3 both reload the list; any other type does nothing.
        if (event != null && event.getType() == 1) {
            onRefresh();
        }
        if (event != null && event.getType() == 3) {
            onRefresh();
        }
    }

    @Override
    public void showEmptyLayout() {
        // The base class keeps the old rows when a refresh comes back empty, so they go here.
        mFollowAdapter.clear();
        findViewById(R.id.xi_listview_empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyLayout() {
        findViewById(R.id.xi_listview_empty).setVisibility(View.GONE);
    }

    @OnClick(R.id.first_tip_img)
    public void onClick() {
        firstTip.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(ClubHabitReponse specialClubsResponse) throws Exception {
        super.onSuccess(specialClubsResponse);
        // Hides the empty layout only when this page brought rows and the layout is showing; an
        // empty page leaves its visibility as it is.
        if(specialClubsResponse.mTopics!=null&&specialClubsResponse.mTopics.size() > 0&&findViewById(R.id.xi_listview_empty).getVisibility()==View.VISIBLE){
                hideEmptyLayout();
        }
        // The first-run flag uses HabitStorageListFragment.class as its key, and marking it at
        // once means the tip appears on only one load for that key.
        if(FirstLoadHelper.isFirst(HabitStorageListFragment.class)) {
            firstTip.setVisibility(View.VISIBLE);
            FirstLoadHelper.markFirst(HabitStorageListFragment.class);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops refresh events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.xi_follow_s)
    void onClickHonor() {
        MyTargetHonorFragment.launch(getContext());
    }

    @OnClick(R.id.xi_follow_d)
    void onClickStorage() {
        HabitStorageListFragment.launch(getContext());
    }
    @OnClick(R.id.xi_follow_habit_add)
    void onClickAddHabit() {
        // The listener asks for a new follow-type habit: owner id 0, no preset habits, and
        // isCreate false.
        HabitCategoryFragment.launch(getContext(), new HabitCategoryListener() {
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
                return HabitType.FOLLOW;
            }

            @Override
            public boolean isCreate() {
                return false;
            }
        });
    }

}
