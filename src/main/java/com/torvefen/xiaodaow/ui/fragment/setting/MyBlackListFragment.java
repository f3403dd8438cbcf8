/*
 * A paged list of the users the current user has blocked, built on BaseListFragment. onCreate
 * makes the response holder, an adapter over its mCacheResponse list and the confirmation dialog;
 * onPrepare binds the list view, its empty view and the adapter; onLoadData fetches pages through
 * UserDataApi.getBlackList with the base class callback. Unblocking takes two steps:
 * onMyPeopleunFollow stores the chosen user and row in mFollowResponse and mPosition and shows the
 * dialog, and confirming sends unBlockPeople and removes that row on success. onMyPeopleFollow
 * blocks a user again and lets the adapter update the row through followEnd.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MyBlaskListAdapter;
import com.torvefen.xiaodaow.api.UserDataApi;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.MyFollowResponse;
import com.torvefen.xiaodaow.model.domain.MyPeopleResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.ui.fragment.GuestInfoFragment;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit2.adapter.rxjava.HttpException;

public class MyBlackListFragment extends BaseListFragment<MyPeopleResponse> implements MyBlaskListAdapter.OnMyPeopleListen{
    
    @InjectView(R.id.xi_my_people_list)
    LoadMoreListView myPeopleListView;


    private MyBlaskListAdapter mBlaskListAdapter;

    private PromptDialog mInvitePromptDialog;

    /**
     * User waiting for unblock confirmation, set in onMyPeopleunFollow and read when the dialog is
     * confirmed.
     */
    private MyFollowResponse mFollowResponse;
    /**
     * Adapter row of the pending unblock; -1 means no unblock is pending.
     */
    private int mPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_black);

        mListResponse = new MyPeopleResponse();
        // The adapter is given this same list, so pages the base class loads into mCacheResponse
        // become its rows.
        mListResponse.mCacheResponse = new ArrayList<MyFollowResponse>();
        mBlaskListAdapter = new MyBlaskListAdapter(getContext(), mListResponse.mCacheResponse,R.layout.listview_mypeople_item,this);

        mInvitePromptDialog = new PromptDialog(getContext());
        mInvitePromptDialog.setOnPromptClickListener(getOnPromptClickListener());
        mInvitePromptDialog.setContent(R.string.xs_black_dialog_text);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads from the start only when the base class reports no refresh has happened yet.
        if(!hasRefresh()){
            reload();
        }
    }


    @Override
    protected void onLoadData(long offset, long limit) {
        UserDataApi.getBlackList(offset, limit, getCallback());
    }

    @Override
    protected void noMoreData() {

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Hands the list view to the base class as its scrolling view before the empty view and
        // adapter are attached.
        mSupperScrollView = myPeopleListView;

        // Shown in place of the list when the adapter has no rows.
        myPeopleListView.setEmptyView(EmptyLayout.newInstance(myPeopleListView, R.mipmap.guest_no_black,
                R.string.xs_no_black_title, R.string.xs_no_black_text));
        myPeopleListView.setAdapter(mBlaskListAdapter);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        // The fragment itself receives load-more and item-click events, which the base class and
        // onItemClick handle.
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfoResponse userInfoResponse = mBlaskListAdapter.getItem(position);
        // A null item is ignored; otherwise the user's id, school and signature are passed to
        // GuestInfoFragment.
        if (userInfoResponse != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("act_id", userInfoResponse.id);
            bundle.putString("act_school", userInfoResponse.school_name);
            bundle.putString("act_sign", userInfoResponse.sign);
            jumpFragment(GuestInfoFragment.class, bundle);
        }
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_people;
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mBlaskListAdapter.notifyDataSetChanged();
        // The list is shown again after any refresh, in case it was hidden earlier.
        myPeopleListView.setVisibility(View.VISIBLE);
    }


    private PromptDialog.OnPromptClickListener getOnPromptClickListener(){
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(final PromptDialog prompt, final int position) {
                // Acts only after onMyPeopleunFollow has stored a selection; the dialog's own
                // position argument is not used, and mPosition is used instead.
                if(mFollowResponse != null&&mPosition!=-1){
                    // The dialog is closed before the request starts, so the loading indicator is
                    // not covered by it.
                    prompt.dismiss();
                    UserDataApi.unBlockPeople(mFollowResponse.id, new RetrofitCallback<ResultResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading();
                        }

                        @Override
                        protected void onFailure(RetrofitError error) {
                            MaterialToast.makeText(getContext(),R.string.xs_no_network).show();
                            hideLoading();
                        }

                        @Override
                        protected void onSuccess(ResultResponse resultResponse) throws Exception {
                            hideLoading();
                            // A status of 1 means success; any other status just hides the loading
                            // indicator and leaves the row in place.
                            if(resultResponse.status==1){
                                MaterialToast.makeText(getContext(),getString(R.string.xs_black_dialog_ok)).show();
                                // Removes the stored row and clears mPosition to -1, so a second
                                // confirmation does nothing until a new row is chosen.
                                mBlaskListAdapter.remove(mPosition);
                                mPosition = -1;
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        };
    }


    @Override
    public void onMyPeopleFollow(MyFollowResponse my, final int position) {
        // position is final so the callback can pass it to followEnd once the server answers.
        UserDataApi.blockPeople(my.id, new RetrofitCallback<ResultResponse>() {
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
            protected void onSuccess(ResultResponse data) throws Exception {
                hideLoading();
                // Status 1 updates the row through followEnd; any other status shows the
                // block-error toast.
                if (data.status == 1) {
                    MaterialToast.makeText(getContext(), getString(R.string.xs_black_ok)).show();
                    mBlaskListAdapter.followEnd(position);
                }else {
                    MaterialToast.makeText(getContext(), getString(R.string.xs_black_error)).show();
                }
            }
        });
    }

    @Override
    public void onMyPeopleunFollow(MyFollowResponse my, int position){
        // Taps while the dialog is open are ignored, so the pending selection cannot change before
        // it is confirmed.
        if(!mInvitePromptDialog.isShowing()){
            mFollowResponse = my;
            mPosition = position;
            mInvitePromptDialog.show();
        }
    }
}
