/*
 * Shows a grid of twelve streak badges for one habit and lets the user share or save an image of
 * any badge already earned. launch packs the habit name and a day count into a bundle, and
 * parserParams reads them back. layoutInit builds the badge list from that count before creating
 * the adapter, which onPrepare attaches to the grid. A tap on an earned badge opens a single
 * reused HabitBadgeDialog. Its buttons capture the dialog's share view into a file through
 * ImageShareHelper, then either post it through SocialSDK or report the save with a toast.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;

import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.model.ShareResult;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.sharesdk.share.OnShareCallback;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.image.ImageShareHelper;
import com.torvefen.xiaodaow.newmodel.entry.BadgeModel;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitBadgeDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitShareDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitBadgeViewHolder;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class HabitBadgeListFragment extends ABaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The four arrays are parallel: index i of mDays, mTitle, mImgs and mbadgeIcon describes the
     * same badge, and each holds 12 entries. mDays is the streak length that unlocks the badge, in
     * ascending order.
     */
    public static int[] mDays = {3, 5, 7, 10, 14, 21, 30, 50, 100, 200, 500, 1000};
    public static String[] mTitle = {"连续3天", "连续5天", "连续7天", "连续10天", "连续14天", "连续21天", "连续30天", "连续50天", "连续100天", "连续200天", "连续500天", "连续1000天"};
    public static int[] mImgs = {R.mipmap.habit_badge_3, R.mipmap.habit_badge_5, R.mipmap.habit_badge_7, R.mipmap.habit_badge_10, R.mipmap.habit_badge_14
            , R.mipmap.habit_badge_21, R.mipmap.habit_badge_30, R.mipmap.habit_badge_50, R.mipmap.habit_badge_100, R.mipmap.habit_badge_200, R.mipmap.habit_badge_500, R.mipmap.habit_badge_1000};

    public static int[] mbadgeIcon = {R.mipmap.badge_icon_1, R.mipmap.badge_icon_2, R.mipmap.badge_icon_3, R.mipmap.badge_icon_4, R.mipmap.badge_icon_5,
            R.mipmap.badge_icon_6, R.mipmap.badge_icon_7, R.mipmap.badge_icon_8, R.mipmap.badge_icon_9, R.mipmap.badge_icon_10, R.mipmap.badge_icon_11
            , R.mipmap.badge_icon_12};

    /**
     * Filled by HabitBadgeListFragment$$ViewInjector from the layout returned by getContentView.
     */
    @InjectView(R.id.xi_habit_badge_list)
    GridView mGridView;

    private List<BadgeModel> mList;
    private BadgeAdapter mBadgeAdapter;
    private String mHabit;
    /**
     * Streak count read from the "start_count" argument, which initData compares with mDays. It
     * stays 0 when no arguments were passed.
     */
    private int days;


    /**
     * Created on the first tap of an earned badge and kept for later taps.
     */
    private HabitBadgeDialog mHabitBadgeDialog;
    /**
     * The badge whose dialog was opened last; the reused dialog's listener shares and saves it.
     */
    private BadgeModel mBadgeModel;

    /**
     * Replaced by a new instance each time showShareDialog opens the dialog, and the share buttons
     * use whichever instance is current.
     */
    private ImageShareHelper mImageShareHelper;


    /**
     * The keys "data" and "start_count" must match the ones parserParams reads.
     */
    public static void launch(Context context, int days, String habit) {
        Bundle bundle = new Bundle();
        bundle.putString("data", habit);
        bundle.putInt("start_count", days);
        CommonUtils.jumpFragment(context, HabitBadgeListFragment.class, bundle);
    }

    @Override
    protected void parserParams(Bundle arg) {
        // With no arguments, mHabit stays null and days stays 0, so initData marks every badge as
        // not earned.
        if (arg != null){
            mHabit = arg.getString("data");
            days = arg.getInt("start_count");
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_badge;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setTitle("徽章");
        // initData must run first because it creates mList, which the adapter receives on the next
        // line.
        initData();
        mBadgeAdapter = new BadgeAdapter(getContext(), mList);
        mImageShareHelper = new ImageShareHelper();
    }

    /**
     * Rebuilds mList from scratch with one BadgeModel per badge, earned when days reaches the
     * badge's threshold. For example, days = 8 meets 3, 5 and 7, so the first three entries get
     * status 1 and the other nine get 0.
     */
    public void initData() {
        mList = new ArrayList<>();
        int count=0;
        for (int i = 0; i < mbadgeIcon.length; i++) {
            // The loop runs over mbadgeIcon.length but reads mDays, mTitle and mImgs at the same
            // index, so those arrays need at least as many entries.
            count = mDays[i];
            // status 1 = earned, 0 = not yet earned
            if (days >= count)
                mList.add(new BadgeModel(mTitle[i], mImgs[i], 1));
            else
                mList.add(new BadgeModel(mTitle[i], mImgs[i], 0));
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mGridView.setAdapter(mBadgeAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception thrown while opening the dialog is caught and dropped, so a failed tap
        // shows nothing.
        try{
            showShareDialog(position);
        }catch (Exception e){}
    }

    /**
     * Adapts mList to the grid, and each cell is filled by HabitBadgeViewHolder.bindItemData with
     * its BadgeModel.
     */
    class BadgeAdapter extends CommonAdapter<BadgeModel, HabitBadgeViewHolder>{

        public BadgeAdapter(Context context, List<BadgeModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitBadgeViewHolder createViewHolder(int pos) {
            return new HabitBadgeViewHolder();
        }

        @Override
        protected void convert(HabitBadgeViewHolder viewHolder, BadgeModel item, int position, View rootView) {
            viewHolder.bindItemData(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result, whatever its request code, to SocialSDK.shareToQCallback.
        SocialSDK.shareToQCallback(requestCode, resultCode, data);
    }

    /**
     * Only earned badges (status != 0) open the dialog, and tapping an unearned one does nothing.
     * The dialog and its click listener are built on the first tap and reused afterwards. After
     * that, only the tapped badge and setDays change per tap.
     */
    private void showShareDialog(int index){
        final BadgeModel badgeModel = mBadgeAdapter.getItem(index);
        if (badgeModel.status != 0){
            if (mHabitBadgeDialog == null) {
                mHabitBadgeDialog = new HabitBadgeDialog(getContext());
                // The habit is set only once, when the dialog is built, because every badge in
                // this list belongs to the same habit.
                mHabitBadgeDialog.setHabit(mHabit);
                mHabitBadgeDialog.setOnClickListener(new HabitShareDialog.OnClickListener() {
                    @Override
                    public void OnClickQQ() {
                        // The listener reads the field mBadgeModel at click time rather than
                        // capturing badgeModel, so it acts on the badge from the most recent tap.
                        // The numbers 3, 1, 2 and 4 passed to shareObserver select the
                        // SocialShareScene type for each button.
                        mImageShareHelper.captureShareImage(getActivity(),mHabitBadgeDialog.getShareView(),mBadgeModel.title,shareObserver(3));
                    }

                    @Override
                    public void OnClickWX() {
                        mImageShareHelper.captureShareImage(getActivity(),mHabitBadgeDialog.getShareView(),mBadgeModel.title,shareObserver(1));
                    }

                    @Override
                    public void OnClickWX_TIME() {
                        mImageShareHelper.captureShareImage(getActivity(),mHabitBadgeDialog.getShareView(),mBadgeModel.title,shareObserver(2));
                    }

                    @Override
                    public void OnClickQZone() {
                        mImageShareHelper.captureShareImage(getActivity(),mHabitBadgeDialog.getShareView(),mBadgeModel.title,shareObserver(4));
                    }

                    @Override
                    public void onClickSave() {
                        mImageShareHelper.captureSaveImage(getActivity(),mHabitBadgeDialog.getShareView(), mBadgeModel.title, new Observer<File>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Capture or save failures appear only as this toast, and
                                // onCompleted does nothing.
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
            // Passes the grid position (0 to 11), not the day count. The position is the index
            // into mDays and mImgs. Each card shown gets its own picture file.
            mImageShareHelper = new ImageShareHelper();
            mBadgeModel = badgeModel;
            mHabitBadgeDialog.setDays(index);
            mHabitBadgeDialog.show();
        }
    }


    /**
     * Returns an observer for the captured image file. onNext hands the file path and share type
     * to SocialSDK.shareTo, while onError only calls hideLockLoading.
     */
    public Observer<File> shareObserver(final int type){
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
                SocialSDK.shareTo(getActivity(),new SocialShareScene(type,file.getAbsolutePath()),getShareCallback());
            }
        };
    }


    /**
     * Shows the loading lock when a share starts and hides it on success, error or cancel, so each
     * outcome releases it.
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
                // A successful result may still carry an exception, which is only printed and not
                // shown to the user.
                if (shareResult != null && shareResult.getException() != null) {
                    shareResult.getException().printStackTrace();
                }
            }

            @Override
            public void onError(int platform, Exception exception) {
                hideLockLoading();
                // A null exception hides the lock without any toast.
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
