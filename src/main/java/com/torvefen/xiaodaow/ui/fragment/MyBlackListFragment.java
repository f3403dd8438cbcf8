/*
 * Shows the paged list of blocked users and lets the user change a row's block state. Paging runs
 * through the base list fragment: onLoadData asks UserDataApi.getBlackList for an offset/limit
 * window and hands the result to getCallback(), and onResume reloads when hasRefresh() is false.
 * Rows report button taps through OnMyPeopleListen. onMyPeopleFollow sends blockPeople at once.
 * onMyPeopleunFollow stores the row in mFollowResponse and mPosition and opens
 * mInvitePromptDialog; confirming that dialog sends unBlockPeople and, on status 1, removes the
 * row. The two fields are shared between opening the dialog and confirming it, and mPosition -1
 * means no row is waiting.
 */
package com.torvefen.xiaodaow.ui.fragment;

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
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit2.adapter.rxjava.HttpException;

/**
 * 加载数据列表 ：黑名单
 * 可订阅下拉列表刷新
 * 可订阅滚动列表，进行分页请求 ： 底部加载更多数据异步请求
 * 需使用MyPeopleResponse类型
 */
public class MyBlackListFragment extends BaseListFragment<MyPeopleResponse> implements MyBlaskListAdapter.OnMyPeopleListen {
    /**
     * Filled from xi_my_people_list by MyBlackListFragment$$ViewInjector; it is null before inject
     * runs and after reset.
     */
    @InjectView(R.id.xi_my_people_list)
    LoadMoreListView myPeopleListView;//列表view
    private MyBlaskListAdapter mBlaskListAdapter;//黑名单adapter
    private MyFollowResponse mFollowResponse;//存储当前选中的用户
    private PromptDialog mInvitePromptDialog;//解除屏蔽弹框
    /**
     * The value -1 means no row is waiting for confirmation, and onPromptConfirm returns early on
     * it.
     */
    private int mPosition = -1;//当前选中的用户的位置 用于解除屏蔽后更新列表

    /**
     * The response holder and its empty list are built before the adapter because the adapter is
     * constructed over mListResponse.mCacheResponse. The dialog's listener and text are set once
     * here and reused for every row.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_black);
        mListResponse = new MyPeopleResponse();//父类中实例化类型
        mListResponse.mCacheResponse = new ArrayList<>();
        // The adapter gets this same list instance and this fragment as its row listener, so
        // onMyPeopleFollow and onMyPeopleunFollow below receive the row button callbacks.
        mBlaskListAdapter = new MyBlaskListAdapter(getContext(), mListResponse.mCacheResponse, R.layout.listview_mypeople_item, this);
        mInvitePromptDialog = new PromptDialog(getContext());
        mInvitePromptDialog.setOnPromptClickListener(getOnPromptClickListener());//解除屏蔽 按钮事件
        mInvitePromptDialog.setContent(R.string.xs_black_dialog_text);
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
     * Called by the base class with the paging window; the response goes to getCallback(), so this
     * method only picks the endpoint.
     */
    @Override
    protected void onLoadData(long offset, long limit) {
        //获取黑名单列表 集合
        UserDataApi.getBlackList(offset, limit, getCallback());
    }

    @Override
    protected void noMoreData() {
        //数据全部加载完
    }

    /**
     * super.onPrepare() runs first. The list then becomes the base class's mSupperScrollView and
     * gets its empty view and the adapter.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = myPeopleListView;
        //设置默认图标与文字
        myPeopleListView.setEmptyView(EmptyLayout.newInstance(myPeopleListView, R.mipmap.guest_no_black, R.string.xs_no_black_title, R.string.xs_no_black_text));
        myPeopleListView.setAdapter(mBlaskListAdapter);
    }

    /**
     * this is passed as the load-more and item-click listener: load-more handling is inherited
     * from the base class, and taps reach onItemClick below.
     */
    @Override
    protected void setListener() {
        //添加事件的监听
        setSwipeRefreshListener();//滑动刷新
        myPeopleListView.setOnLoadMoreListener(this);//滑动底部加载事件
        myPeopleListView.setOnItemClickListener(this);//Item点击事件 具体参照父类
    }


    /**
     * Opens GuestInfoFragment for the tapped user, passing act_id, act_school and act_sign. When
     * getItem returns null nothing happens. Example: tapping position 3 reads getItem(3) and
     * passes its id, school_name and sign.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfoResponse userInfoResponse = mBlaskListAdapter.getItem(position);
        if (userInfoResponse != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("act_id", userInfoResponse.id);
            bundle.putString("act_school", userInfoResponse.school_name);
            bundle.putString("act_sign", userInfoResponse.sign);
            jumpFragment(GuestInfoFragment.class, bundle);
        }
    }

    /**
     * Only defers to the base handler; this screen adds nothing of its own.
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
     * Runs the base refresh, then tells the adapter its list changed and makes the list visible.
     * The unblock handler also calls this after it removes a row.
     */
    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mBlaskListAdapter.notifyDataSetChanged();
        myPeopleListView.setVisibility(View.VISIBLE);
    }


    /**
     * 解除屏蔽按钮事件
     */
    private PromptDialog.OnPromptClickListener getOnPromptClickListener() {
        // Built once in onCreate. It reads mFollowResponse and mPosition when the button is
        // pressed, so it acts on whichever row onMyPeopleunFollow stored last.
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dlg, int postion) {
                // Only postion 1 (确定) unblocks; 取消 (0) has closed the dialog already. The row
                // comes from mFollowResponse and mPosition, stored when the dialog was opened.
                if (postion != 1 || mFollowResponse == null || mPosition == -1) {
                    return;
                }
                dlg.dismiss();
                // The request is sent with the stored row's id, and mPosition is read only when
                // the response arrives.
                UserDataApi.unBlockPeople(mFollowResponse.id, new RetrofitCallback<ResultResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    // On failure the row stays in the list and the loading indicator is hidden.
                    // mFollowResponse and mPosition keep their values.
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
                            MaterialToast.makeText(getContext(), getString(R.string.xs_black_dialog_ok)).show();
                            mBlaskListAdapter.remove(mPosition);//解除后，从adapter中 移除当前用户，后刷新列表
                            // Reset to -1 because the removed index no longer names that row. A
                            // later confirm then returns early until a new row is chosen, even
                            // though mFollowResponse is still set.
                            mPosition = -1;
                            notifyDataSetChanged();
                        }

                    }
                });
            }
        };
    }


    /**
     * Sends blockPeople for the row at once, with no dialog. The callback captures the Position
     * parameter, so followEnd targets the tapped index and not mPosition.
     */
    @Override
    public void onMyPeopleFollow(MyFollowResponse item, int Position) {
        UserDataApi.blockPeople(item.id, new RetrofitCallback<ResultResponse>() {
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
                // Status 1 shows the success toast and calls followEnd on the tapped row. Any
                // other status shows the error toast and leaves the list as it is.
                if (resultResponse.status == 1) {
                    MaterialToast.makeText(getContext(), getString(R.string.xs_black_ok)).show();
                    mBlaskListAdapter.followEnd(Position);
                } else {
                    MaterialToast.makeText(getContext(), getString(R.string.xs_black_error)).show();
                }
            }
        });
    }

    /**
     * Stores the row and opens the confirm dialog. While the dialog is showing, further taps are
     * ignored, so the stored row cannot change before confirm. Example: a tap on row 4 sets
     * mFollowResponse to item and mPosition to 4 and shows the dialog; a confirm with status 1
     * then removes index 4.
     */
    @Override
    public void onMyPeopleunFollow(MyFollowResponse item, int Position) {
        if (!mInvitePromptDialog.isShowing()) {
            mFollowResponse = item;
            mPosition = Position;
            mInvitePromptDialog.show();
        }
    }
}
