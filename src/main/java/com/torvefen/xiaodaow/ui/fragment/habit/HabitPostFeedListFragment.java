/*
 * Shows an outbox of habit post feeds as a paged list, with pages fetched from HabitApi by offset
 * and limit through the base list fragment's first-load, refresh and load-more paths. The fragment
 * binds to UploadService in onCreate and unbinds in onDestroy, and each item's click callback
 * hands its PostFeedStatus to that service for upload. A PostFeedEvent asking for a refresh,
 * delivered through EventBus, reloads the list. A long click offers a single delete action that
 * removes the entry from PostFeedCache and refreshes.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.widget.popup.ActionItem;
import com.torvefen.library.widget.popup.QuickAction;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.cache.exception.PostFeedException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.upload.event.PostFeedEvent;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.helper.upload.service.UploadBinder;
import com.torvefen.xiaodaow.helper.upload.service.UploadService;
import com.torvefen.xiaodaow.newmodel.domain.PostFeedHabitResponse;
import com.torvefen.xiaodaow.newmodel.entry.PostFeedEntry;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitPostFeedItemViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HabitPostFeedListFragment extends ABaseListFragment<PostFeedHabitResponse>
        implements AdapterView.OnItemLongClickListener {


    /**
     * Opens this fragment from another fragment with an empty argument bundle, which matches
     * parserParams reading nothing.
     */
    public static void launch(Fragment fragment) {
        Bundle bundle = new Bundle();
        FragmentParameter parameter = new FragmentParameter(HabitPostFeedListFragment.class, bundle);
        CommonUtils.jumpFragment(fragment, parameter);
    }

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;
    /**
     * Created in layoutInit around mListResponse.mList and attached to the list in onPrepare, so
     * layoutInit must run first.
     */
    private HabitPostFeedAdapter mHabitPostFeedAdapter;
    /**
     * Null until the service connection reports a connection.
     */
    private UploadService mUploadService;

    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_postfeed;
    }

    @Override
    protected void parserParams(Bundle arg) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // parserParams is empty here, so this adds nothing beyond the base class restore.
        parserParams(savedInstanceState);
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(false);
        setHasOptionsMenu(false);
        setTitle("发件箱");

        // A fresh response with an empty list gives the adapter a non-null list before any page
        // has loaded.
        mListResponse = new PostFeedHabitResponse();
        mListResponse.mList = new ArrayList<>();

        mHabitPostFeedAdapter = new HabitPostFeedAdapter(getContext(), mListResponse.mList);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mListView.addHeaderView(View.inflate(getContext(), R.layout.tatter_post_feed_text, null));
        mListView.setAdapter(mHabitPostFeedAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // The fragment serves as item click, long click and load-more listener; item click and
        // load-more handling come from the base class.
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    public void showEmptyLayout() {
        // Clearing the adapter empties the visible list instead of showing a separate empty view.
        mHabitPostFeedAdapter.clear();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The base class supplies the paging window here, and results go back through its
        // callback.
        HabitApi.getPostFeedList(offset, limit, getCallback());
    }

    public void onEventMainThread(PostFeedEvent event) {
        if (event != null && event.getType() == PostFeedEvent.TODO_REFRESH_DATA) {
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and unbinding mirror the register in layoutInit and the bind in onCreate.
        EventBus.getDefault().unregister(this);
        unbindService();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter at the given position; a null item falls
        // through to return false, so the long click is not consumed.
        final PostFeedStatus postFeedStatus = (PostFeedStatus) mListView.getAdapter().getItem(position);
        if (postFeedStatus != null) {

            // The popup and its single delete item, with action id 1, are built once and reused
            // for later long clicks.
            if (mQuickAction == null) {
                ActionItem actionItem1 = new ActionItem(1, "删除", false);
                mQuickAction = new QuickAction(getContext());
                mQuickAction.addActionItem(actionItem1);
            }

            // rebind on every long click so the delete action targets the item just pressed
            mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                    try {
                        PostFeedCache.getInstance().removePostFeed(postFeedStatus);
                    } catch (PostFeedException e) {
                    }
                    // The list is refreshed whether or not the cache removal threw, since the
                    // exception is caught first.
                    onRefresh();
                }
            });

            // Items whose state equals the NONE type get no popup, but the long click is still
            // consumed below.
            if (postFeedStatus != null && postFeedStatus.getState() != PostFeedEntry.PostState.NONE.type) {

                mQuickAction.show(view);
            }
            return true;
        }

        return false;
    }

    private QuickAction mQuickAction = null;

    /**
     *    ================================>  UPLOAD SERVICE
     **/

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mUploadService = ((UploadBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void bindService() {
        try {
            // Any exception while binding, such as from a null activity, is caught and the
            // fragment carries on without the service.
            if (conn != null) {
                Intent intent = new Intent(getActivity(), UploadService.class);
                getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
        }
    }

    private void unbindService() {
        try {
            if (conn != null) {
                // Exceptions are caught, so an unbind with no matching bind does not crash
                // onDestroy.
                getActivity().unbindService(conn);
            }
        } catch (Exception e) {
        }
    }

    /**
     * an adapter to display the postfeed with its state which has not been uploaded.
     * @see HabitPostFeedItemViewHolder
     */


    public class HabitPostFeedAdapter extends CommonAdapter<PostFeedStatus, HabitPostFeedItemViewHolder> {

        public HabitPostFeedAdapter(Context context, List<PostFeedStatus> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitPostFeedItemViewHolder createViewHolder(int type) {
            return new HabitPostFeedItemViewHolder();
        }

        @Override
        protected void convert(HabitPostFeedItemViewHolder holder, final PostFeedStatus item, int position, View itemView) {
            // The callback is set again on each bind so a reused holder uploads its current item
            // rather than one it showed before.
            holder.bindItemData(item);
            holder.setOnClickCallback(new HabitPostFeedItemViewHolder.OnClickCallback() {
                @Override
                public void OnClick() {
                    // Clicks before the service connects do nothing; once connected the item is
                    // passed to addFeedHabit.
                    if (mUploadService != null) {
                        mUploadService.addFeedHabit(item);
                    }
                }
            });
        }
    }
}
