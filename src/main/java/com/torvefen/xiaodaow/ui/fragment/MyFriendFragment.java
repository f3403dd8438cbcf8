/*
 * Shows the user's friends as a paged list with pull-to-refresh, and lets each row be followed or
 * unfollowed through network calls. onCreate builds the list storage, the adapter and a reusable
 * confirm dialog. onPrepare attaches the adapter and empty view, and onLoadData fetches each page
 * through the base class callback. Following sends its request at once. Unfollowing takes two
 * steps: onMyPeopleunFollow saves the row in fields and shows the dialog, and the dialog's confirm
 * handler reads those fields to send the request. The title bar's add item opens
 * MyFriends_addFragment, and tapping a row opens GuestInfoFragment.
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

public class MyFriendFragment extends BaseListFragment<MyPeopleResponse> implements
        MyPeopleListAdapter.OnMyPeopleListen {

    @InjectView(R.id.xi_my_people_list)
    LoadMoreListView myPeopleListView;

    private MyPeopleListAdapter myPeopleListAdapter;
    private PromptDialog mNfollow;
    /**
     * mItem and mPosition hold the row picked in onMyPeopleunFollow until the dialog is confirmed;
     * each unfollow tap overwrites them, so a confirm acts on the most recently picked row.
     */
    private MyFollowResponse mItem;
    private int mPosition;

    @Override
    public int getContentView() {
        return R.layout.fragment_my_people;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_friends);
        // The adapter below is built from the same mCacheResponse list created here, so it must
        // exist before the adapter.
        mListResponse = new MyPeopleResponse();
        mListResponse.mCacheResponse = new ArrayList<>();
        myPeopleListAdapter = new MyPeopleListAdapter(getContext(),
                mListResponse.mCacheResponse, R.layout.listview_mypeople_item, this, true);

        // The dialog is created once and shown again for every unfollow. Its actions are added
        // cancel first, then ok, and its listener only acts on position 1.
        mNfollow = new PromptDialog(getContext());
        mNfollow.setOnPromptClickListener(getFollowClickListener());
        mNfollow.setContent(getString(R.string.xs_is_follow));
        mNfollow.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button1 is the id given to the add item in onCreateTitleBarMenu.
        if (menuItem.getId() == android.R.id.button1) {
            jumpFragment(MyFriends_addFragment.class);
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_add, android.R.id.button1);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // offset and limit are passed on unchanged, and the response goes to the base class's
        // callback from getCallback().
        UserDataApi.getMyFriendList(offset, limit,getCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A full reload happens on resume only while hasRefresh() returns false.
        if (!hasRefresh()) {
            reload();
        }
    }
    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = myPeopleListView;

        myPeopleListView.setEmptyView(EmptyLayout.newInstance(myPeopleListView, R.mipmap.guest_no_fans,
                R.string.xs_no_friends_title, R.string.xs_no_friends_text));
        myPeopleListView.setAdapter(myPeopleListAdapter);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfoResponse userInfoResponse = myPeopleListAdapter.getItem(position);
        // getItem can yield null, and then no navigation happens.
        if (userInfoResponse != null) {
            Bundle args = new Bundle();
            args.putLong("act_id", userInfoResponse.id);
            args.putString("act_school", userInfoResponse.school_name);
            args.putString("act_sign", userInfoResponse.sign);
            jumpFragment(GuestInfoFragment.class, args);
        }
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
    }


    @Override
    protected void notifyDataSetChanged() {
        // The base class update runs first, then the adapter redraws and the list is made visible.
        super.notifyDataSetChanged();
        myPeopleListAdapter.notifyDataSetChanged();
        myPeopleListView.setVisibility(View.VISIBLE);
    }

    private PromptDialog.OnPromptClickListener getFollowClickListener() {
        return new PromptDialog.OnPromptClickListener() {

            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                // Only position 1 sends the unfollow, and the dialog is dismissed before the
                // request starts. Any other position does nothing here.
                if (position == 1) {
                    mNfollow.dismiss();
                    //去除关注
                    UserDataApi.unfollowPeople(mItem.id, new RetrofitCallback<ResultResponse>() {
                        @Override
                        protected void onSuccess(ResultResponse resultResponse) throws Exception {
                            // Loading is hidden for every status; the row is updated and the toast
                            // shown only when status is 1.
                            hideLoading();
                            if (resultResponse.status == 1) {
                                MaterialToast.makeText(getContext(), getString(R.string.xs_follow_cancel)).show();
                                // mPosition is read when the response arrives, not when the
                                // request was sent.
                                myPeopleListAdapter.followEnd(mPosition);
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loading indicator is shown when the request starts. onSuccess
                            // and onFailure both hide it.
                            showLoading();
                        }

                        @Override
                        protected void onFailure(RetrofitError error) {
                            // On failure the row is left unchanged and only a network error toast
                            // is shown.
                            MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                            hideLoading();
                        }
                    });
                }
            }
        };
    }

    /**
     * 执行关注------------------------------------------------------------------------------------------------------------
     */
    @Override
    public void onMyPeopleFollow(MyFollowResponse item, final int Position) {
        // Unlike unfollow, this sends at once with no confirmation. Position is final so that the
        // callback can use it.
        UserDataApi.followPeople(item.id, new RetrofitCallback<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                hideLoading();
                // Any status other than 1 only hides the loading indicator, and the row stays as
                // it was.
                if (resultResponse.status == 1) {
                    MaterialToast.makeText(getContext(), getString(R.string.xs_follow_ok)).show();
                    myPeopleListAdapter.followEnd(Position);
                }
            }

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
        });
    }

    @Override
    public void onMyPeopleunFollow(MyFollowResponse item, int Position) {
        // Saved for the dialog listener, which sends the unfollow only after the user confirms.
        mItem = item;
        mPosition = Position;
        mNfollow.show();
    }
}
