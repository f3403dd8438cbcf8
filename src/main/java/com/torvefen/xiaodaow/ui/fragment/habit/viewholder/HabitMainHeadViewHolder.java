/*
 * Binds a habit's detail into a header that has two shapes: a join prompt for habits not yet
 * followed and, once followed, a sign-in panel with the streak count, a ring progress, a gift
 * icon, a topic card and target progress. bindItemData sizes the banner and then picks
 * unFollowData or followData from is_follow. The follow and sign-in network callbacks change
 * mHabitDetail and then either rebind or start a ring animation driven by mHandler. That animation
 * bounces between short-lived threads and mHandler every 30 ms until it reaches 125, then marks
 * the habit signed, updates the add-record button and notifies the listener and other screens
 * through EventBus.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.anim.AnimationRotaionHelp;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.cache.exception.PostFeedException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitDetail;
import com.torvefen.xiaodaow.newmodel.entry.HabitGiftResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitSignModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitGiftListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitRecordDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitSelfGiftListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.GiftDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.MessageOkGiftDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitFollowStateChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitMainEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.group.GroupMainFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;
import com.torvefen.xiaodaow.ui.widget.ColorfulRingProgressView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.MessageDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

/**
 * 修行首页头像部分
 */
public class HabitMainHeadViewHolder extends ViewHolder<HabitDetail> {
    /**
     * Delay in milliseconds between animation steps. Going from 0 to 125 in steps of 5 takes 26
     * progressing messages plus two finishing ones, so about 28 × 30 = 840 ms, plus thread
     * start-up time.
     */
    private static final int MSG_TIME = 30;
    /**
     * Message codes for mHandler, run in this order: progressing steps redraw the ring, progressed
     * schedules the last step, and newintent applies the signed state.
     */
    private static final int MSG_PROGRESSING = 1;
    private static final int MSG_PROGRESSED = 2;
    private static final int MSG_NEWINTENT = 3;
    /**
     * Last habit passed to bindItemData; while it is null, unFollowData, followData, setDaysState
     * and postGift do nothing.
     */
    private HabitDetail mHabitDetail;
    /**
     * Created once in initWidgets; its view is added to the target frame only the first time a
     * target is shown, then only rebound.
     */
    private MyTargetProgressViewHolder mMyTargetProgressViewHolder;

    /**
     * Ring filled by the sign-in animation; looked up again in followData after the follow stub is
     * inflated, so it points at the view in the inflated layout.
     */
    private ColorfulRingProgressView progressView;

    /**
     * Shared by both gift-info dialogs and created on first use; each show call overwrites its
     * title, text and listeners, so the last variant opened decides where the gift-list link goes.
     */
    private MessageOkGiftDialog mMessageOkDialog;

    /**
     * Optional; told when the add-record button is tapped and again when a sign-in animation
     * finishes.
     */
    private OnHabitListener mOnHabitListener;

    /**
     * Owner passed to every network callback here, and asked to reload its data after the gift
     * dialog closes or a gift is claimed.
     */
    private AbsFragment absFragment;

    /**
     * Created once in initWidgets; its animation and dismiss listeners are set again on each tap
     * of the available-gift icon.
     */
    private GiftDialog giftDialog;

    public HabitMainHeadViewHolder(AbsFragment fragment){
        absFragment = fragment;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_header_habitmain;
    }


    @Override
    public void initWidgets() {
        progressView = mViewFinder.getView(R.id.xi_habit_days_add);
        giftDialog = new GiftDialog(getContext());
        //进度条
        mMyTargetProgressViewHolder = new MyTargetProgressViewHolder(false);
        // Tapping the banner opens the group screen whatever the follow state is.
        mViewFinder.setOnClickListener(R.id.xi_habit_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpFragment(getContext(),GroupMainFragment.class);
            }
        });
    }

    @Override
    public void bindItemData(HabitDetail data) {
        // Null data is ignored, so the previous content stays on screen. setLogoSize runs before
        // either branch so the stub margins are in place before a stub is inflated.
        if (data != null) {
            mHabitDetail = data;
            setLogoSize();
            mViewFinder.display(getContext(), R.id.xi_habit_bg, data.getBgimg(), R.mipmap.interact_color);

            if (mHabitDetail.getIs_follow() == 0) {
                unFollowData();
            } else {
                followData();
            }
        }
    }

    /**
     * The banner takes the full screen width and a height of width / 1.75, truncated to an int, so
     * 1080 gives 617. The not-joined stub starts right under the banner, and the joined stub
     * starts xd_habit_header_item higher so that it overlaps the banner's bottom edge.
     */
    private void setLogoSize(){
        ImageView imageView = mViewFinder.getView(R.id.xi_habit_bg);
        ViewGroup.LayoutParams lp=imageView.getLayoutParams();
        lp.width = AppStructure.getInstance().getScreenWidth();
        lp.height =(int) (lp.width/1.75f);
        imageView.setLayoutParams(lp);
        ViewStub viewStubNoFollow = mViewFinder.getView(R.id.xi_habit_nofollow_layout);
        FrameLayout.LayoutParams noFollowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        noFollowParams.setMargins(0,lp.height,0,0);
        viewStubNoFollow.setLayoutParams(noFollowParams);
        ViewStub viewStubFollow = mViewFinder.getView(R.id.xi_habit_follow_layout);
        FrameLayout.LayoutParams followParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        followParams.setMargins(0,lp.height-ResourceUtils.getDimension(R.dimen.xd_habit_header_item),0,0);
        viewStubFollow.setLayoutParams(followParams);
    }

    public void unFollowData(){
        if(mHabitDetail != null){
            // Shows the join prompt and hides the followed panel; the join button calls the follow
            // API, and getFollowCallback then rebinds into the followed shape.
            mViewFinder.inflate(R.id.xi_habit_nofollow_layout);
            mViewFinder.setVisibility(R.id.xi_habit_main_head_followed, View.GONE);
            mViewFinder.displayLogo(getContext(), R.id.xi_club_topic_edit_item_icon, mHabitDetail.getLogo());
            mViewFinder.setText(R.id.xi_club_topic_edit_item_title, mHabitDetail.getTitle());
            // Shows the follow count followed by a fixed suffix, for example 42 becomes "42人参加".
            mViewFinder.setText(R.id.xi_club_topic_edit_item_label, mHabitDetail.getFollow_count() + "人参加");
            mViewFinder.setText(R.id.xi_habit_btn, "加入");
            mViewFinder.setOnClickListener(R.id.xi_habit_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HabitApi.putHabitFollow(mHabitDetail.getId(), getFollowCallback());
                }
            });

            // The gift icon and the add-record button stay hidden until the habit is joined.
            mViewFinder.setVisibility(R.id.xi_habit_gift_img, View.GONE);
            setPostHabitVisibility(View.GONE);
        }
    }

    public void followData(){
        if(mHabitDetail != null){
            mViewFinder.inflate(R.id.xi_habit_follow_layout);
            mViewFinder.setVisibility(R.id.xi_habit_main_head_un_follow, View.GONE);
            // Looked up after inflation because the ring lives inside the follow stub's layout.
            progressView = mViewFinder.getView(R.id.xi_habit_days_add);
            setSignDays(mHabitDetail.getSign_days());

            mViewFinder.setText(R.id.xi_habit_main_sign_title, mHabitDetail.sign_info.getTitle());
            // The sign title is only clickable when its URL is non-empty; otherwise no listener is
            // attached here.
            if(!TextUtils.isEmpty(mHabitDetail.sign_info.getUrl())){
                mViewFinder.setOnClickListener(R.id.xi_habit_main_sign_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XLog.e("onClick,",mHabitDetail.sign_info.getUrl());
                        UIHelper.openUrl(getContext(), mHabitDetail.sign_info.getUrl());
                    }
                });
            }
            mViewFinder.setOnClickListener(R.id.xi_habit_main_days_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HabitRecordDetailFragment.launch(getContext(), mHabitDetail.getId());
                }
            });
            // The tag stores is_sign and works as a lock. A tap only posts a sign-in when the tag
            // is ≤ 0, and it sets the tag to 1 first so repeat taps are ignored while the request
            // is pending; the failure callback resets it to 0.
            mViewFinder.getView(R.id.xi_habit_days).setTag(mHabitDetail.getIs_sign());
            setDaysState(mHabitDetail.getSign_info().getSign_time());
            // An already signed habit gets a full ring of 125 with no animation, and the sign-in
            // listener is not attached.
            if (mHabitDetail.getIs_sign() > 0) {
                progressView.setPercent(125);
            } else {
                mViewFinder.setOnClickListener(R.id.xi_habit_days, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int enable = (int) v.getTag();
                        if (enable <= 0) {
                            v.setTag(1);
                            HabitApi.postHabitSign(mHabitDetail.getId(), getAddSignCallback());
                        }
                    }
                });
            }

            // A failed cache lookup counts as no cached post.
            PostFeedStatus feedHabit = null;
            try {
                feedHabit = PostFeedCache.getInstance().getCachePostFeedHabit(mHabitDetail.getId());
            } catch (PostFeedException ignored) {
            }
            // The add-record button shows only for a signed habit with no record and no pending
            // cached post. For example is_sign 1, is_record 0 and an empty cache make it visible;
            // a cached post hides it.
            if (mHabitDetail.getIs_sign() > 0 && mHabitDetail.getIs_record() == 0 && feedHabit == null) {
                mViewFinder.setVisibility(R.id.xi_habit_record_addbtn, View.VISIBLE);
                mViewFinder.setOnClickListener(R.id.xi_habit_record_addbtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHabitListener != null) {
                            mOnHabitListener.OnAddTopic();
                        }
                    }
                });
            } else {
                mViewFinder.setVisibility(R.id.xi_habit_record_addbtn, View.GONE);
            }

            // A count of exactly "0" shows an icon instead of the number.
            if("0".equals(mHabitDetail.sign_info.getCount())){
                mViewFinder.setVisibility(R.id.xi_habit_main_sign_count, View.GONE);
                mViewFinder.setVisibility(R.id.xi_habit_main_sign_count_img, View.VISIBLE);
            }else{
                mViewFinder.setVisibility(R.id.xi_habit_main_sign_count, View.VISIBLE);
                mViewFinder.setVisibility(R.id.xi_habit_main_sign_count_img, View.GONE);
                mViewFinder.setText(R.id.xi_habit_main_sign_count, ""+mHabitDetail.sign_info.getCount());
            }
            if(HabitMainFragment.isMorningHabit(mHabitDetail.getId())){
                mViewFinder.setTextColor(R.id.xi_habit_main_sign_count, ResourceUtils.getColor(R.color.xc_$FF31C37C));
            }else{
                mViewFinder.setTextColor(R.id.xi_habit_main_sign_count, ResourceUtils.getColor(R.color.xc_$FF999999));
            }

            //修行礼包图标
            if(HabitMainFragment.isMorningHabit(mHabitDetail.getId())){
                // Only morning habits show the gift icon, but the image and tap action below are
                // set for every habit.
                mViewFinder.setVisibility(R.id.xi_habit_gift_img, View.VISIBLE);
            }else{
                mViewFinder.setVisibility(R.id.xi_habit_gift_img, View.GONE);
            }
            // The icon and its tap action are chosen in this order. Zero sign days gives the
            // first-stage image and the morning info dialog. An already received envelope gives
            // the empty image and opens the gift list. An available envelope gives the gift_7
            // image and the animated claim dialog. Otherwise the image is staged by
            // red_envelope_days.
            if(mHabitDetail.getSign_days() == 0){
                mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.gift_1);
                mViewFinder.setOnClickListener(R.id.xi_habit_gift_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMorningDialog(ResourceUtils.getString(R.string.xs_habit_gift_dialog_title), ResourceUtils.getString(R.string.xs_habit_gift_dialog_start));
                    }
                });
            }else {
                if(mHabitDetail.getReceive_red_envelope() == 1){
                    mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.empty);
                    mViewFinder.setOnClickListener(R.id.xi_habit_gift_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HabitGiftListFragment.launch(getContext(),mHabitDetail.getId());
                        }
                    });
                }else{
                    if(mHabitDetail.getHas_red_envelope() == 1) {
                        mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.gift_7);
                        mViewFinder.setOnClickListener(R.id.xi_habit_gift_img, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // The claim request starts when the dialog's animation starts, so
                                // the server call runs alongside the animation.
                                giftDialog.setAnimationCallback(new AnimationRotaionHelp.AnimationCallback() {
                                    @Override
                                    public void startAnimation() {
                                        postGift();
                                    }
                                });
                                // Closing the dialog asks the fragment to reload, which refreshes
                                // the gift state.
                                giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                        giftDialog.dismiss();
                                        absFragment.requestData();

                                    }
                                });
                                giftDialog.show();


                            }
                        });
                    }else{
                        // For negative red_envelope_days this branch sets no image and no
                        // listener, so whatever the view already had stays.
                        if(mHabitDetail.getRed_envelope_days() >= 0){
                            mViewFinder.setOnClickListener(R.id.xi_habit_gift_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog text gets 7 minus the days, so 3 days shows "4".
                                    showGiftDialog(ResourceUtils.getString(R.string.xs_habit_gift_dialog_days_title), ResourceUtils.getString(R.string.xs_habit_gift_dialog_days_$s_start, ""+(7-mHabitDetail.getRed_envelope_days())));
                                }
                            });
                            // Days 0 and 1 share the first image, and any value above 7 uses
                            // gift_7 like 7 does.
                            switch (mHabitDetail.getRed_envelope_days()){
                                case 0:
                                case 1:
                                    mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.gift_1);
                                    break;
                                case 2:
                                    mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.gift_2);
                                    break;
                                case 3:
                                    mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.gift_3);
                                    break;
                                case 4:
                                    mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.gift_4);
                                    break;
                                case 5:
                                    mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.gift_5);
                                    break;
                                case 6:
                                    mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.gift_6);
                                    break;
                                case 7:
                                    mViewFinder.setImageResource(R.id.xi_habit_gift_img,R.mipmap.gift_7);
                                    break;
                                default:
                                    mViewFinder.setImageResource(R.id.xi_habit_gift_img, R.mipmap.gift_7);
                                    break;
                            }
                        }
                    }
                }
            }
            // The topic card shows only for a topic with a non-empty background image.
            if(mHabitDetail.topic != null && !TextUtils.isEmpty(mHabitDetail.topic.bgimg)){
                mViewFinder.setVisibility(R.id.xi_habit_topic_card, View.VISIBLE);
                mViewFinder.displayDetail(getContext(), R.id.xi_habit_topic_bj, mHabitDetail.topic.bgimg, R.mipmap.interact_color);
                mViewFinder.setText(R.id.xi_habit_topic_title, mHabitDetail.topic.title);
                mViewFinder.setOnClickListener(R.id.xi_habit_topic_bj, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicMainFragment.launch(getContext(), mHabitDetail.topic.id);
                    }
                });
            }else{
                mViewFinder.setVisibility(R.id.xi_habit_topic_card, View.GONE);
            }

            // A target id of 0 hides the target section.
            if(mHabitDetail.getTarget().getId() == 0){
                mViewFinder.setVisibility(R.id.xi_habit_target_layout,View.GONE);
            }else{
                mViewFinder.setVisibility(R.id.xi_habit_target_layout, View.VISIBLE);
                FrameLayout frameLayout = mViewFinder.getView(R.id.xi_habit_target_layout);
                // The child-count check keeps rebinds from adding a second copy of the target
                // view.
                if(frameLayout.getChildCount() == 0){
                    frameLayout.addView(mMyTargetProgressViewHolder.inflate(getContext(), null, false));
                }
                mMyTargetProgressViewHolder.bindItemData(mHabitDetail.getTarget());
            }
        }
    }

    /**
     * Sets the sign button text. A signed morning habit shows addtime, converted with
     * TimerUtils.php2Java and formatted as HH:mm, inside a string resource. Other signed habits
     * show "已打卡", and unsigned ones show "点击打卡".
     */
    private void setDaysState(long addtime) {
        if(mHabitDetail != null){
            if(mHabitDetail.getIs_sign() > 0){
                if(HabitMainFragment.isMorningHabit(mHabitDetail.getId())){
                    mViewFinder.setText(R.id.xi_habit_days, ResourceUtils.getString(R.string.xs_habit_morning_$s_time, TimerUtils.timestampFormat(TimerUtils.php2Java(addtime), "HH:mm")));
                }else {
                    mViewFinder.setText(R.id.xi_habit_days, "已打卡");
                }
            }else {
                mViewFinder.setText(R.id.xi_habit_days, "点击打卡");
            }
        }
    }

    private void postGift(){
        if(mHabitDetail != null){
            // Claims the gift for the current habit while the gift dialog animates.
            HabitApi.postGift(mHabitDetail.getId(), new RetrofitStateCallback<HabitGiftResponse>(absFragment) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(final HabitGiftResponse msg) {

                    // On success, waits for the dialog's delayed dismissal, then closes it,
                    // reloads the fragment and opens this habit's gift list.
                    giftDialog.dismissDelay(new AnimationRotaionHelp.AnimationDismissDelay() {
                        @Override
                        public void dismissDelay() {
                            giftDialog.dismiss();
                            absFragment.requestData();
                            HabitGiftListFragment.launch(HabitMainHeadViewHolder.this.getContext(), mHabitDetail.getId());
                        }
                    });

                }

                @Override
                protected void onFailure(ResultResponse error) {
                    // On failure, closes the dialog at once and shows the server's error text.
                    giftDialog.dismiss();
                    MaterialToast.makeText(HabitMainHeadViewHolder.this.getContext(), error.error).show();
                }
            });
        }
    }

    /**
     * Days-stage info dialog; its gift-list link opens the user's own gift list.
     */
    private void showGiftDialog(String title, String text){
        if(mMessageOkDialog == null){
            mMessageOkDialog = new MessageOkGiftDialog(getContext());
        }
        mMessageOkDialog.setMessageTitle(title);
        mMessageOkDialog.setMessageDays(text);
        mMessageOkDialog.setActionButton1("知道了");
        mMessageOkDialog.setOnMessageActionClickListener(new MessageDialog.OnMessageActionClickListener() {
            @Override
            public void onMessageActionClicked(MessageDialog dialog, TextView view, int position) {
                // Only the first action button closes the dialog.
                if(position == 0){
                    mMessageOkDialog.dismiss();
                }
            }
        });
        mMessageOkDialog.setGiftListClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HabitSelfGiftListFragment.launch(getContext(), mHabitDetail.getId());
            }
        });
        mMessageOkDialog.show();
    }

    /**
     * Same as showGiftDialog, but it sets the morning text, and its gift-list link opens the
     * general gift list.
     */
    private void showMorningDialog(String title, String text){
        if(mMessageOkDialog == null){
            mMessageOkDialog = new MessageOkGiftDialog(getContext());
        }
        mMessageOkDialog.setMessageTitle(title);
        mMessageOkDialog.setMessageMorning(text);
        mMessageOkDialog.setActionButton1("知道了");
        mMessageOkDialog.setOnMessageActionClickListener(new MessageDialog.OnMessageActionClickListener() {
            @Override
            public void onMessageActionClicked(MessageDialog dialog, TextView view, int position) {
                if(position == 0){
                    mMessageOkDialog.dismiss();
                }
            }
        });
        mMessageOkDialog.setGiftListClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HabitGiftListFragment.launch(getContext(), mHabitDetail.getId());
            }
        });
        mMessageOkDialog.show();
    }

    private void setSignDays(int signDays){
        mViewFinder.setText(R.id.xi_habit_sign_days, String.valueOf(signDays));
    }

    /**
     * On success, marks the habit followed locally and rebinds, so followData inflates the
     * followed panel and hides the join prompt. It then posts HabitFollowStateChangedEvent and
     * shows a toast. On failure is_follow stays unchanged and only a toast is shown.
     */
    public RetrofitStateCallback<ResultResponse> getFollowCallback(){
        return new RetrofitStateCallback<ResultResponse>(absFragment) {
            @Override
            public void onSuccess(ResultResponse msg) {

                mHabitDetail.setIs_follow(1);
                HabitMainHeadViewHolder.this.bindItemData(mHabitDetail);
                EventBus.getDefault().post(new HabitFollowStateChangedEvent(mHabitDetail.getId()));
                MaterialToast.makeText(HabitMainHeadViewHolder.this.getContext(), R.string.xs_habit_follow_ok).show();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                MaterialToast.makeText(HabitMainHeadViewHolder.this.getContext(), error.error).show();
            }
        };
    }

    /**
     * On success, starts the ring animation and posts, in this order, a follow-state event tagged
     * with the fragment's class name and a HabitMainEvent of type 0. It calls showGift when the
     * owner is a HabitMainFragment, then posts a HabitMainEvent of type 3 with the sign model.
     * is_sign itself is set only when the animation finishes.
     */
    public RetrofitStateCallback<HabitSignModel> getAddSignCallback(){
        return new RetrofitStateCallback<HabitSignModel>(absFragment) {

            @Override
            public void onSuccess(HabitSignModel msg) {
                HabitMainHeadViewHolder.this.showProgress();
                EventBus.getDefault().post(new HabitFollowStateChangedEvent(mHabitDetail.getId(),absFragment.getClass().getSimpleName()));
                EventBus.getDefault().post(new HabitMainEvent(mHabitDetail.getId(), 0));
                if(absFragment instanceof  HabitMainFragment){
                    ((HabitMainFragment)absFragment).showGift();
                }
                EventBus.getDefault().post(new HabitMainEvent(mHabitDetail.getId(),3,msg));
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // Clears the tap lock so the user can try signing in again.
                mViewFinder.getView(R.id.xi_habit_days).setTag(0);

                MaterialToast.makeText(HabitMainHeadViewHolder.this.getContext(), error.error).show();
            }
        };
    }

    /**
     * Used for the add-record button both on unfollow and at the end of the sign-in animation.
     */
    public void setPostHabitVisibility(int Visibility){
        mViewFinder.setVisibility(R.id.xi_habit_record_addbtn, Visibility);
    }

    public void setOnHabitListener(OnHabitListener onHabitListener){
        this.mOnHabitListener = onHabitListener;
    }

    public interface OnHabitListener{
        void OnAddTopic();
    }

    public HabitDetail getHabitDetail(){
        return mHabitDetail;
    }

    // Drives the sign-in ring animation: fill step by step, then finish and notify
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each progressing message draws its value, then schedules value + 5 until the value
            // reaches 125 (0, 5, …, 125). It then moves to progressed, which schedules newintent
            // with the same value.
            if (msg != null) {
                final int progress = msg.arg1;
                switch (msg.what) {
                    case MSG_PROGRESSING:
                        progressView.setPercent(progress);
                        if (progress < 125) {
                            startProgressAnimation(MSG_PROGRESSING, progress + 5);
                        } else {
                            startProgressAnimation(MSG_PROGRESSED, progress);
                        }
                        break;
                    case MSG_PROGRESSED:
                        startProgressAnimation(MSG_NEWINTENT, progress);
                        break;
                    case MSG_NEWINTENT:
                        // Marks the habit signed and shows the add-record button unless a record
                        // already exists. It then notifies the listener and posts a HabitMainEvent
                        // of type 2 after 500 ms.
                        mHabitDetail.setIs_sign(1);
                        setPostHabitVisibility(mHabitDetail.getIs_sign() > 0 && mHabitDetail.getIs_record() == 0 ? View.VISIBLE : View.GONE);
                        if(mOnHabitListener != null){
                            mOnHabitListener.OnAddTopic();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new HabitMainEvent(mHabitDetail.getId(), 2));
                            }
                        },500);
                        break;
                }
            }
        }
    };

    /**
     * Each step starts a new thread only to queue a message on mHandler with a 30 ms delay; the
     * message itself is handled on the handler's thread, which redraws the ring.
     */
    private void startProgressAnimation(int what, int progress) {
        final int messageWhat = what;
        final int messageProgress = progress;
        new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = messageWhat;
                message.arg1 = messageProgress;
                mHandler.sendMessageDelayed(message, MSG_TIME);
            }
        }.start();
    }

    /**
     * Starts the animation from 0; called only after a successful sign-in request.
     */
    private void showProgress() {
        startProgressAnimation(MSG_PROGRESSING, 0);
    }

	public MyTargetProgressViewHolder getMyTargetProgressViewHolder() {
		return mMyTargetProgressViewHolder;
	}
	/**
	 * Replacing the holder after a target view has been added leaves the old view in the frame,
	 * because followData only adds a view when the frame is empty.
	 */
	public void setMyTargetProgressViewHolder(
			MyTargetProgressViewHolder mMyTargetProgressViewHolder) {
		this.mMyTargetProgressViewHolder = mMyTargetProgressViewHolder;
	}
}
