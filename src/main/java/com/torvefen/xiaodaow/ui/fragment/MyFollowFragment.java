/*
 * Shows the paged list of people the user follows, lets the user follow or unfollow from each row,
 * and offers a title-bar action that opens MyFriends_addFragment. Paging runs through the base
 * list fragment: onLoadData asks UserDataApi.getMyfollowList for an offset/limit window and hands
 * the result to getCallback(), and onResume reloads when hasRefresh() is false. onMyPeopleFollow
 * sends followPeople at once. onMyPeopleunFollow stores the row in mItem and mPosition and opens
 * mNfollow; confirming that dialog sends unfollowPeople for mItem and, on status 1, calls
 * followEnd on mPosition.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.ui.fragment.personal.MyFriends_addFragment;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MyPeopleListAdapter;
import com.torvefen.xiaodaow.api.UserDataApi;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.MyFollowResponse;
import com.torvefen.xiaodaow.model.domain.MyPeopleResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit2.adapter.rxjava.HttpException;

public class MyFollowFragment extends BaseListFragment<MyPeopleResponse> implements MyPeopleListAdapter.OnMyPeopleListen {
    /**
     * Filled from xi_my_people_list by MyFollowFragment$$ViewInjector; it is null before inject
     * runs and after reset.
     */
    @InjectView(R.id.xi_my_people_list)
    LoadMoreListView myPeopleListView;
    private MyPeopleListAdapter myPeopleListAdapter;
    /**
     * Set in onMyPeopleunFollow and read through mItem.id by the confirm handler, so it must be
     * set before the dialog can be confirmed.
     */
    private MyFollowResponse mItem;
    /**
     * Starts at 0. It holds the index of the last row sent to the dialog and is read only when the
     * unfollow response arrives.
     */
    private int mPosition;
    private PromptDialog mNfollow;//取消关注 弹出框

    /**
     * The holder list is created before the adapter, and the adapter gets that same instance with
     * true as its last argument, where MyFansFragment passes false. The dialog gets the cancel and
     * ok actions in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_follow);
        mListResponse = new MyPeopleResponse();
        mListResponse.mCacheResponse = new ArrayList<>();
        myPeopleListAdapter = new MyPeopleListAdapter(getContext(), mListResponse.mCacheResponse, R.layout.listview_mypeople_item, this, true);
        mNfollow = new PromptDialog(getContext());
        mNfollow.setOnPromptClickListener(getFollowClickListener());
        mNfollow.setContent(getString(R.string.xs_is_follow));
        mNfollow.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
    }

    /**
     * Runs on every resume, but a reload starts only when hasRefresh() returns false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hasRefresh())
            reload();
    }

    /**
     * Called by the base class with the paging window; the response goes to getCallback().
     */
    @Override
    protected void onLoadData(long offset, long limit) {
        UserDataApi.getMyfollowList(offset, limit, getCallback());
    }

    /**
     * super.onPrepare() runs first. The list then becomes mSupperScrollView and gets its empty
     * view and the adapter.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = myPeopleListView;
        myPeopleListView.setEmptyView(EmptyLayout.newInstance(myPeopleListView,R.mipmap.guest_no_fans,R.string.xs_no_follows_title,R.string.xs_no_follows_text));
        myPeopleListView.setAdapter(myPeopleListAdapter);
    }

    @Override
    protected void setListener() {
        // this serves as the load-more and item-click listener; taps reach onItemClick below.
        setSwipeRefreshListener();
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }


    /**
     * Adds the xs_add action under android.R.id.button1. onMenuClicked matches on that same id, so
     * the two must stay in step.
     */
    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_add, android.R.id.button1);
    }

    /**
     * Opens GuestInfoFragment with act_id, act_school and act_sign from the tapped user. A null
     * item does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfoResponse userInfoResponse = myPeopleListAdapter.getItem(position);
        if (userInfoResponse != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("act_id", userInfoResponse.id);
            bundle.putString("act_school", userInfoResponse.school_name);
            bundle.putString("act_sign", userInfoResponse.sign);
            jumpFragment(GuestInfoFragment.class, bundle);
        }
    }

    /**
     * Only defers to the base handler.
     */
    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_people;
    }

    /**
     * Runs the base refresh, then notifies the adapter and makes the list visible.
     */
    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        myPeopleListAdapter.notifyDataSetChanged();
        myPeopleListView.setVisibility(View.VISIBLE);
    }

    /**
     * super runs for every item. Only the button1 item added in onCreateTitleBarMenu leads on to
     * MyFriends_addFragment.
     */
    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            jumpFragment(MyFriends_addFragment.class);
        }
    }

    /**
     * 取消关注 按钮事件
     */
    private PromptDialog.OnPromptClickListener getFollowClickListener() {
        // Built once in onCreate. It reads mItem and mPosition at confirm time, so it acts on the
        // row onMyPeopleunFollow stored last.
        return new PromptDialog.OnPromptClickListener() {

            @Override
            public void onPromptConfirm(PromptDialog dlg, int postion) {
                // Only postion 1 starts the unfollow. Any other value does nothing here and leaves
                // the stored row as it is.
                if (postion == 1) {
                    mNfollow.dismiss();
                    UserDataApi.unfollowPeople(mItem.id, new RetrofitCallback<ResultResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading();
                        }

                        @Override
                        protected void onFailure(RetrofitError error) {
                            MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                            hideLoading();
                        }

                        @Override
                        protected void onSuccess(ResultResponse resultResponse) throws Exception {
                            // Loading is hidden for every status; only status 1 counts as success.
                            hideLoading();
                            if (resultResponse.status == 1) {
                                MaterialToast.makeText(getContext(), getString(R.string.xs_follow_cancel)).show();
                                // mPosition is read when the response arrives, so it names the row
                                // stored most recently, not necessarily the one the request was
                                // sent for.
                                myPeopleListAdapter.followEnd(mPosition);
                            }

                        }
                    });
                }
            }
        };
    }

    /**
     * Follows at once, with no dialog. The callback captures the Position parameter, so followEnd
     * targets the tapped row even if mPosition changes meanwhile. Any status other than 1 only
     * hides the loading indicator.
     */
    @Override
    public void onMyPeopleFollow(MyFollowResponse item, int Position) {
        UserDataApi.followPeople(item.id, new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }


            @Override
            protected void onFailure(RetrofitError error) {
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                hideLoading();
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                hideLoading();
                if (resultResponse.status == 1) {
                    MaterialToast.makeText(getContext(), getString(R.string.xs_follow_ok)).show();
                    myPeopleListAdapter.followEnd(Position);
                }
            }
        });
    }

    /**
     * There is no isShowing check, so each tap overwrites mItem and mPosition before show().
     * Example: a tap on row 2 sets mPosition to 2; a confirm with status 1 then calls
     * followEnd(2).
     */
    @Override
    public void onMyPeopleunFollow(MyFollowResponse item, int Position) {
        mItem = item;
        mPosition = Position;
        mNfollow.show();
    }
}
