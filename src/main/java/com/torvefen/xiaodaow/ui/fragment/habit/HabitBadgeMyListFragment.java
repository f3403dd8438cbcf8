/*
 * Lists the current user's badges in a grid, fetched 30 at a time from HabitApi.getUserBadgeList,
 * and lets the user share or save an image of a tapped badge. requestData asks for the first page.
 * Scrolling to the bottom while idle calls loadMore, which advances page and requests the next
 * offset. Both requests pass getCallback(), and onSuccess takes the HabitBadgeResponse, clearing
 * the adapter only on page 1 and stopping further loading once a page comes back empty. Tapping a
 * badge with a nonzero habit_id opens one reused HabitBadgeDialog whose buttons capture its share
 * view through ImageShareHelper and post it via SocialSDK or save it.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;

import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.model.ShareResult;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.sharesdk.share.OnShareCallback;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.image.ImageShareHelper;
import com.torvefen.xiaodaow.newmodel.domain.HabitBadgeResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitBadgeModel;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitBadgeDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitShareDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.MyBadgeViewHolder;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class HabitBadgeMyListFragment extends ABaseFragment<HabitBadgeResponse> implements AdapterView.OnItemClickListener {

    /**
     * Filled by HabitBadgeMyListFragment$$ViewInjector.
     */
    @InjectView(R.id.xi_habit_badge_list)
    GridView mGridView;



    /**
     * Backing list handed to the adapter. Rows are added and cleared through the adapter rather
     * than through this field.
     */
    private List<HabitBadgeModel> mDataSet;
    private TagetHeaderAdapter mTagetHeaderAdapter;

    private ImageShareHelper mImageShareHelper;

    /**
     * Created on the first qualifying tap and reused for later ones.
     */
    private HabitBadgeDialog mHabitBadgeDialog;
    /**
     * The badge whose dialog was opened last; the reused dialog's listener shares and saves it.
     */
    private HabitBadgeModel mBadgeModel;

    /**
     * Opens the fragment with an empty bundle, since it reads no arguments.
     */
    public static void launch(Context activity) {
        CommonUtils.jumpFragment(activity, HabitBadgeMyListFragment.class, new Bundle());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_my_badge;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("我的徽章");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        mDataSet = new ArrayList<>();
        mTagetHeaderAdapter = new TagetHeaderAdapter(getContext(),mDataSet);
        mImageShareHelper = new ImageShareHelper();
    }


    @Override
    public void onPrepare() {
        // setListener below is empty, so all three grid listeners are attached here.
        mGridView.setAdapter(mTagetHeaderAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(upLoadListener);
    }

    //加載更多
    private boolean hasMore = true;
    private AbsListView.OnScrollListener upLoadListener = new AbsListView.OnScrollListener() {
        // Latest first visible position, visible count and total count, cached by onScroll for use
        // when the scroll state changes.
        int fItem, vItem, tItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads only when the last item is on screen and the list has just gone idle. For
            // example, first 12, visible 18 and total 30 gives 12 + 18 = 30 >= 30, so stopping
            // there requests the next page.
            if (fItem + vItem >= tItem && hasMore) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 加载更多
                    loadMore();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            fItem = firstVisibleItem;
            vItem = visibleItemCount;
            tItem = totalItemCount;
        }
    };

    @Override
    public void setListener() {
    }

    /**
     * One-based page number, which loadMore turns into the offset (page - 1) * 30.
     */
    int page = 1;

    @Override
    public void requestData() {
        // Asks for the first 30 badges, from offset 0, without changing page.
        HabitApi.getUserBadgeList(AccountManager.getInstance().getUserInfo().getId(), 0L, 30L, getCallback());
    }

    @Override
    public void onSuccess(HabitBadgeResponse habitBadgeResponse) throws Exception {
        super.onSuccess(habitBadgeResponse);
        // Page 1 replaces the grid's contents, and later pages are appended.
        if (page == 1 ) {
            mTagetHeaderAdapter.clear();
        }
        // Emptiness is judged from getListResponse(), while the rows added below come from the
        // mList field. An empty page also resets page to 1.
        if (habitBadgeResponse.getListResponse() == null || habitBadgeResponse.getListResponse().size() == 0) {
            hasMore = false;
            page = 1;
        }
        mTagetHeaderAdapter.addData(habitBadgeResponse.mList);
        mTagetHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Exceptions from showShareDialog are caught and dropped.
        try{
            showShareDialog(position);
        }catch (Exception e){}
    }


    private void showShareDialog(int index) {
        final HabitBadgeModel badgeModel = mTagetHeaderAdapter.getItem(index);
        // Items whose habit_id is 0 open nothing.
        if (badgeModel.habit_id != 0) {
            if (mHabitBadgeDialog == null) {
                mHabitBadgeDialog = new HabitBadgeDialog(getContext());
                mHabitBadgeDialog.setOnClickListener(new HabitShareDialog.OnClickListener() {
                    @Override
                    public void OnClickQQ() {
                        // Reads mBadgeModel when clicked, so it uses the badge of the latest tap.
                        // The values 3, 1, 2 and 4 are the SocialShareScene types passed for QQ,
                        // WX, WX_TIME and QZone.
                        mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(), mBadgeModel.habit_title, shareObserver(3));
                    }

                    @Override
                    public void OnClickWX() {
                        mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(), mBadgeModel.habit_title, shareObserver(1));
                    }

                    @Override
                    public void OnClickWX_TIME() {
                        mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(), mBadgeModel.habit_title, shareObserver(2));
                    }

                    @Override
                    public void OnClickQZone() {
                        mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(), mBadgeModel.habit_title, shareObserver(4));
                    }

                    @Override
                    public void onClickSave() {
                        mImageShareHelper.captureSaveImage(getActivity(), mHabitBadgeDialog.getShareView(), mBadgeModel.habit_title, new Observer<File>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Save failures show only this toast, and onCompleted does
                                // nothing.
                                MaterialToast.makeText(getContext(), "保存失败").show();
                            }

                            @Override
                            public void onNext(File file) {
                                MaterialToast.makeText(getContext(), "保存成功").show();
                            }
                        });
                    }
                });
            }
            // Habit title and index are set on every tap, so the reused dialog shows the tapped
            // item. Each card shown gets its own picture file.
            mImageShareHelper = new ImageShareHelper();
            mBadgeModel = badgeModel;
            mHabitBadgeDialog.setHabit(badgeModel.habit_title);
            mHabitBadgeDialog.setDays(badgeModel.getHabit_index());
            mHabitBadgeDialog.show();
        }
    }

    /**
     * onNext shares the captured file's path with the given type through SocialSDK.shareTo, and
     * onError only releases the loading lock.
     */
    public Observer<File> shareObserver(final int type) {
        return new Observer<File>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLockLoading();
            }

            @Override
            public void onNext(File file) {
                SocialSDK.shareTo(getActivity(), new SocialShareScene(type, file.getAbsolutePath()), getShareCallback());
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to SocialSDK.shareToQCallback regardless of request
        // code.
        SocialSDK.shareToQCallback(requestCode, resultCode, data);
    }

    private void loadMore() {
        // Incrementing first makes the offset skip the pages already loaded. For example, page 1
        // becomes 2 and the request asks for 30 items from offset (2 - 1) * 30 = 30.
        page++;
        HabitApi.getUserBadgeList(AccountManager.getInstance().getUserInfo().getId(), ((page - 1) * 30), 30L, getCallback());
    }

    /**
     * Adapts the badge list to the grid, and each cell is filled by
     * MyBadgeViewHolder.bindItemData.
     */
    class TagetHeaderAdapter extends CommonAdapter<HabitBadgeModel, MyBadgeViewHolder> {

        public TagetHeaderAdapter(Context context, List<HabitBadgeModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected MyBadgeViewHolder createViewHolder(int pos) {
            return new MyBadgeViewHolder();
        }

        @Override
        protected void convert(MyBadgeViewHolder viewHolder, HabitBadgeModel item, int position, View rootView) {
            viewHolder.bindItemData(item);
        }
    }

    /**
     * Shows the loading lock when a share starts and hides it on success, error or cancel.
     */
    public OnShareCallback getShareCallback() {
        return new OnShareCallback() {
            @Override
            public void onStarts() {
                showLockLoading();
            }

            @Override
            public void onSuccess(int platform, ShareResult shareResult) {
                hideLockLoading();
                // An exception on a successful result is only printed.
                if (shareResult != null && shareResult.getException() != null) {
                    shareResult.getException().printStackTrace();
                }
            }

            @Override
            public void onError(int platform, Exception exception) {
                hideLockLoading();
                // The error message is shown as a toast, while a null exception just hides the
                // lock.
                if (exception != null) {
                    MaterialToast.makeText(getContext(), exception.getMessage()).show();
                }
            }

            @Override
            public void onCancel(int platform) {
                hideLockLoading();
            }
        };
    }

}
