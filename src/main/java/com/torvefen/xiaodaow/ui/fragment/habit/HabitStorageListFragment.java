/*
 * Shows a paged list of the current account's habits, loaded through
 * HabitApi.getMembersStrageHabitList. A long press on a row opens an action dialog whose two
 * choices each ask for confirmation before calling HabitApi. layoutInit builds the response, its
 * list and the adapter over that list, and registers on EventBus; onPrepare and setListener then
 * attach them, and onDestroy unregisters. After either action succeeds, FollowEvent types 1 and 2
 * are posted, and type 2 makes this fragment call onRefresh.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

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
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubHabitReponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitStorageDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitStorageViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.FirstLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class HabitStorageListFragment extends ABaseListFragment<ClubHabitReponse>
 implements AdapterView.OnItemLongClickListener{

    public static void launch(Context context) {
        CommonUtils.jumpFragment(context,HabitStorageListFragment.class,new Bundle());
    }

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    private HabitStorageAdapter mHabitStorageAdapter;

    @InjectView(R.id.first_tip_img)
    ImageView firstTip;

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        setTitle("归档");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // Registered here and unregistered in onDestroy, so FollowEvent posts reach
        // onEventMainThread for the fragment's whole life.
        EventBus.getDefault().register(this);
        // The adapter is built on the same mTopics list object that mListResponse holds. The list
        // has to exist before the adapter, and replacing it later would leave the adapter on the
        // old list.
        mListResponse = new ClubHabitReponse();
        mListResponse.mTopics = new ArrayList<ClubHabit>();
        mHabitStorageAdapter = new HabitStorageAdapter(getContext(),mListResponse.mTopics);
    }

    @Override
    public void onPrepare() {
        mListView.setAdapter(mHabitStorageAdapter);
        getEmptyLayout().setStatusStringId(R.string.xs_no_habit_storage,R.string.xs_no_habit_storage);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
    }

    @Override
    public void setListener() {
        // The fragment is the item-click, load-more and long-click listener; the first two come
        // from the base class, since this class declares only OnItemLongClickListener.
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    /**
     * Tapping the tip hides it; only onSuccess makes it visible, on a load that FirstLoadHelper
     * reports as first.
     */
    @OnClick(R.id.first_tip_img)
    public void onClick(){
        firstTip.setVisibility(View.GONE);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Loads one page for the current account's user id, passing the base class's offset and
        // limit through unchanged to the base callback.
        HabitApi.getMembersStrageHabitList(AccountManager.getInstance().getUserInfo().getId(), offset, limit, getCallback());
    }

    @Override
    protected int getContentView() {
        return R.layout.comms_listview_fragment;
    }

    public void onEventMainThread(FollowEvent followEvent) {
        if (followEvent != null) {
            // Only type 2 reloads the list; null events and other types are ignored. Both confirm
            // listeners below post type 2 on success, so the list refreshes after either action.
            if (followEvent.getType() == 2) {
                onRefresh();
            }
        }
    }

    @Override
    public void onSuccess(ClubHabitReponse response) throws Exception {
        super.onSuccess(response);
        // The tip is shown after the base class has handled the response, and markFirst is called
        // right after for the same class key.
        if (FirstLoadHelper.isFirst(HabitStorageListFragment.class)) {
            firstTip.setVisibility(View.VISIBLE);
            FirstLoadHelper.markFirst(HabitStorageListFragment.class);
        }
    }

    /**
     * The base class keeps the old rows when a refresh comes back empty, so they go here.
     */
    @Override
    public void showEmptyLayout() {
        mHabitStorageAdapter.clear();
        super.showEmptyLayout();
    }

    private HabitStorageDialog mHabitStorageDialog;
    private PromptDialog mStorageDialog;
    private PromptDialog mDeleteOkDialog;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The three dialogs are created lazily on the first long press and reused afterwards. Only
        // their callbacks are replaced on each press, so they act on the row pressed last.
        if(mHabitStorageDialog == null){
            mHabitStorageDialog = new HabitStorageDialog(getContext());
        }
        if(mStorageDialog == null){
            mStorageDialog = new PromptDialog(getContext());
            mStorageDialog.setContent("确定恢复这个习惯吗？");
        }
        if(mDeleteOkDialog == null){
            mDeleteOkDialog = new PromptDialog(getContext());
            mDeleteOkDialog.setContent("确定删除这个习惯吗？");
        }
        // The item comes from the list's own adapter at this position. A null item still returns
        // true, which consumes the long press so no item click follows.
        final ClubHabit item = (ClubHabit)mListView.getAdapter().getItem(position);
        if (item == null) {
            return true;
        }
        // A new callback captures this press's item, and each choice sets a fresh prompt listener
        // before showing its confirm dialog.
        mHabitStorageDialog.setHabitStorageCallback(new HabitStorageDialog.HabitStorageCallback() {
            @Override
            public void onClick1Listener() {
                ///恢复
                mStorageDialog.setOnPromptClickListener(getCommentClickListener(item));
                mStorageDialog.show();
            }

            @Override
            public void onClick2Listener() {
               ///删除
                mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener(item.getHabit_id(),item));
                mDeleteOkDialog.show();
            }
        });
        mHabitStorageDialog.show();
        return true;
    }

    /**
     * The dialog is dismissed for any button; only which == 1 calls HabitApi.delHabitFollow with
     * the item's habit_id.
     */
    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener(final int habit_id,final ClubHabit item){
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                dialog.dismiss();
                if (which == 1) {
                    HabitApi.delHabitFollow(item.getHabit_id(),new RetrofitCallback<ResultResponse>(){
                        @Override
                        public void onSuccess(ResultResponse msg) {
                            MaterialToast.makeText(getContext(),"删除成功").show();
                            // Type 2 is the event this fragment reacts to by reloading; type 1 is
                            // ignored here.
                            EventBus.getDefault().post(new FollowEvent(1));
                            EventBus.getDefault().post(new FollowEvent(2));
                        }

                        @Override
                        protected void onFailure(Throwable error) {
                            // Shows the error's own message when both the error and its message
                            // are non-null, otherwise the fixed fallback text.
                            MaterialToast.makeText(getContext(), error != null&& error.getMessage()!= null? error.getMessage():"删除失败").show();
                        }
                    });
                }
            }
        };
    }

    /**
     * Same flow as the delete listener, but confirming calls HabitApi.putMembersHabitList with 2
     * and the habit id, and posts type 2 before type 1.
     */
    private PromptDialog.OnPromptClickListener getCommentClickListener(final ClubHabit item){

        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                dialog.dismiss();
                if (which == 1) {
                    HabitApi.putMembersHabitList(2, item.getHabit_id(), new RetrofitCallback<ResultResponse>() {
                        @Override
                        protected void onSuccess(ResultResponse resultResponse) throws Exception {
                            MaterialToast.makeText(getContext(),"恢复成功").show();
                            EventBus.getDefault().post(new FollowEvent(2));
                            EventBus.getDefault().post(new FollowEvent(1));
                        }

                        @Override
                        protected void onFailure(Throwable error) {
                            MaterialToast.makeText(getContext(), error != null&& error.getMessage()!= null? error.getMessage():"恢复失败").show();
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter over the shared ClubHabit list; each row gets a new HabitStorageViewHolder, and
     * convert binds the item to it.
     */
    class HabitStorageAdapter extends CommonAdapter<ClubHabit,HabitStorageViewHolder>{
        public HabitStorageAdapter(Context context, List<ClubHabit> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitStorageViewHolder createViewHolder(int position) {
            return new HabitStorageViewHolder();
        }

        @Override
        protected void convert(HabitStorageViewHolder viewHolder, ClubHabit item, int position, View rootView) {
            viewHolder.bindItemData(item);
        }
    }
}
