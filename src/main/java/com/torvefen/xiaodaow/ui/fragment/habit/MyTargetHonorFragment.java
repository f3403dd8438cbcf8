/*
 * Shows the current account's honors: a header of badges above a paged list of targets, both
 * fetched through HabitApi. The first page chains two requests, badges into the header and then
 * targets, while later pages fetch targets only. Tapping a header badge opens a reused share
 * dialog whose buttons capture an image through ImageShareHelper and pass the file to SocialSDK,
 * with a lock loading shown while a share runs. Tapping a target row opens
 * TargetDetainListFragment. onPrepare and setListener rely on the header holder and adapter that
 * layoutInit creates.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.model.ShareResult;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.sharesdk.share.OnShareCallback;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.image.ImageShareHelper;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.newmodel.domain.HabitBadgeResponse;
import com.torvefen.xiaodaow.newmodel.domain.HabitTargetResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitBadgeModel;
import com.torvefen.xiaodaow.newmodel.entry.HabitTargetModel;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitBadgeDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitShareDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitTargetHeaderViewHolder;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitTargetViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class MyTargetHonorFragment extends ABaseListFragment<HabitTargetResponse>
        implements HabitTargetHeaderViewHolder.ClickListener {

    public static void launch(Context context){
        CommonUtils.jumpFragment(context,MyTargetHonorFragment.class,new Bundle());
    }

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    private HabitTagetAdapter mHabitTagetAdapter;
    private ListViewHeaderCallback mListViewHeaderCallback;
    private HabitTargetHeaderViewHolder mHabitTargetHeaderViewHolder;
    private HabitBadgeResponse mHabitBadgeResponse;
    private HabitBadgeDialog mHabitBadgeDialog;
    /**
     * The badge whose dialog was opened last; the reused dialog's listener shares and saves it.
     */
    private HabitBadgeModel mBadgeModel;
    private ImageShareHelper mImageShareHelper;

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected int getContentView() {
        return R.layout.comms_listview_fragment;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("荣誉");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // The adapter wraps the same mList object that mListResponse holds.
        // mListViewHeaderCallback is created with this fragment and used by the first-page badge
        // request.
        mListResponse = new HabitTargetResponse();
        mListResponse.mList = new ArrayList<HabitTargetModel>();
        mListViewHeaderCallback = new ListViewHeaderCallback(this);
        mHabitTagetAdapter = new HabitTagetAdapter(getContext(),mListResponse.mList);
        mHabitTargetHeaderViewHolder = new HabitTargetHeaderViewHolder();
        mImageShareHelper = new ImageShareHelper();
    }

    @Override
    public void onPrepare() {
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        mListView.addHeaderView(mHabitTargetHeaderViewHolder.inflate(getContext(),null,false));
        mListView.setAdapter(mHabitTagetAdapter);
        getEmptyLayout().setStatusStringId(R.string.xs_no_habit_storage,R.string.xs_no_habit_storage);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
    }

    @Override
    public void setListener() {
        // The fragment receives header taps through the ClickListener interface and is also the
        // list's item-click and load-more listener.
        mHabitTargetHeaderViewHolder.setClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The first page loads the badge header, which then loads the target list
        if (getCurrentPage() == 0) {
            // On page 0, offset and limit reach only the badge request; getDetailCallback then
            // fetches targets from offset 0 with getLimit(). Any other page fetches targets with
            // the given offset and limit.
            HabitApi.getUserBadgeList(AccountManager.getInstance().getUserInfo().getId(), offset, limit, mListViewHeaderCallback.getCallback(getDetailCallback()));
        }else {
            HabitApi.getUserTargetList(AccountManager.getInstance().getUserInfo().getId(),offset,limit,getCallback());
        }
    }

    private ListViewHeaderCallback.HeaderCallBack<HabitBadgeResponse> getDetailCallback() {
        return new ListViewHeaderCallback.HeaderCallBack<HabitBadgeResponse>() {
            @Override
            public void onSuccess(HabitBadgeResponse recommendResponse) throws Exception {
                // Kept so that showShareDialog can look badges up by header position; the field
                // stays null until this succeeds.
                mHabitBadgeResponse = recommendResponse;
                mHabitTargetHeaderViewHolder.bindItemData(recommendResponse);
                HabitApi.getUserTargetList(AccountManager.getInstance().getUserInfo().getId(), 0, getLimit(), getCallback());

            }
        };
    }

    @Override
    public void onSuccess(HabitTargetResponse response) throws Exception {
        super.onSuccess(response);
        // After the base class handles the page, an empty adapter shows the header's empty marker
        // and any rows hide it.
        if(mHabitTagetAdapter != null && mHabitTagetAdapter.getCount() == 0){
            mHabitTargetHeaderViewHolder.setListEmpty(View.VISIBLE);
        }else {
            mHabitTargetHeaderViewHolder.setListEmpty(View.GONE);
        }
    }

    /**
     * Calls to it do nothing, so the list and its badge header stay on screen; the empty case is
     * shown by the header marker set in onSuccess.
     */
    @Override
    public void showEmptyLayout() {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // The row object is cast to HabitTargetModel, and its id and title open
        // TargetDetainListFragment with false as the flag argument.
        HabitTargetModel targetModel = (HabitTargetModel)object;
        TargetDetainListFragment.launch(getContext(),targetModel.id,false,targetModel.title);
    }

    @Override
    public void onItemClick(Object item, View view, int position) {
        // The header position is used as the badge index. Any exception thrown by showShareDialog
        // is caught and dropped, so such a tap shows nothing.
        try {
            showShareDialog(position);
        }catch (Exception e){}
    }

    /**
     * Badges with habit_id 0 open no dialog. The dialog and its listener are created once and then
     * reused; the listener shares the badge tapped last.
     */
    public void showShareDialog(int index){
        // index is the header tap position and is looked up in the badge list that
        // getDetailCallback saved.
        final HabitBadgeModel badgeModel = mHabitBadgeResponse.getListResponse().get(index);

        if(badgeModel.habit_id != 0){
            if (mHabitBadgeDialog == null) {
                mHabitBadgeDialog = new HabitBadgeDialog(getContext());
                // The listener is attached only once, so it reads mBadgeModel and
                // mImageShareHelper when a button is tapped instead of capturing this call's
                // badge. Each share button passes its own type code to shareObserver.
                mHabitBadgeDialog.setOnClickListener(new HabitShareDialog.OnClickListener() {
                    @Override
                    public void OnClickQQ() {
                        mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(),mBadgeModel.habit_title,shareObserver(3));
                    }

                    @Override
                    public void OnClickWX() {
                        mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(),mBadgeModel.habit_title,shareObserver(1));
                    }

                    @Override
                    public void OnClickWX_TIME() {
                        mImageShareHelper.captureShareImage(getActivity(),mHabitBadgeDialog.getShareView(),mBadgeModel.habit_title,shareObserver(2));
                    }

                    @Override
                    public void OnClickQZone() {
                        mImageShareHelper.captureShareImage(getActivity(),mHabitBadgeDialog.getShareView(),mBadgeModel.habit_title,shareObserver(4));
                    }

                    @Override
                    public void onClickSave() {
                        // An error toasts a failure, each delivered file toasts success, and
                        // completion does nothing.
                        mImageShareHelper.captureSaveImage(getActivity(),mHabitBadgeDialog.getShareView(), mBadgeModel.habit_title, new Observer<File>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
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
            // The title and day count are set again before every show, and each card gets its own picture file.
            mImageShareHelper = new ImageShareHelper();
            mBadgeModel = badgeModel;
            mHabitBadgeDialog.setHabit(badgeModel.habit_title);
            mHabitBadgeDialog.setDays(badgeModel.getHabit_index());
            mHabitBadgeDialog.show();
        }
    }

    private int shareType;
    /**
     * Returns an observer for one capture: onNext wraps the given type and the file's absolute
     * path in a SocialShareScene and calls SocialSDK.shareTo with a fresh share callback, while
     * onError only hides the lock loading.
     */
    public Observer<File> shareObserver(final int type){
        shareType = type;
        return  new Observer<File>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLockLoading();
            }

            @Override
            public void onNext(File file) {
                SocialShareScene scene = new SocialShareScene(type,file.getAbsolutePath());
                SocialSDK.shareTo(getActivity(),scene,getShareCallback());
            }
        };
    }

    /**
     * Static adapter over the shared HabitTargetModel list; each row gets a new
     * HabitTargetViewHolder, which convert binds to its item.
     */
    public static class HabitTagetAdapter extends CommonAdapter<HabitTargetModel,HabitTargetViewHolder>{
        public HabitTagetAdapter(Context context, List<HabitTargetModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitTargetViewHolder createViewHolder(int position) {
            return new HabitTargetViewHolder();
        }

        @Override
        protected void convert(HabitTargetViewHolder viewHolder, HabitTargetModel item, int position, View rootView) {
            viewHolder.bindItemData(item);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, is passed to
        // SocialSDK.shareToQCallback.
        SocialSDK.shareToQCallback(requestCode, resultCode, data);
    }

    public OnShareCallback getShareCallback(){
        // onStarts shows the lock loading, and each of the three outcomes hides it. Success only
        // prints an exception carried in the result, and an error toasts its message when there is
        // one.
        return new OnShareCallback() {
            @Override
            public void onStarts() {
                showLockLoading();
            }

            @Override
            public void onSuccess(int platform, ShareResult shareResult) {
                hideLockLoading();
                if(shareResult != null && shareResult.getException() != null){
                    shareResult.getException().printStackTrace();
                }
            }

            @Override
            public void onError(int platform, Exception e) {
                hideLockLoading();
                if(e != null){
                    MaterialToast.makeText(getContext(),e.getMessage()).show();
                }
            }

            @Override
            public void onCancel(int platform) {
                hideLockLoading();
            }
        };
    }
}
