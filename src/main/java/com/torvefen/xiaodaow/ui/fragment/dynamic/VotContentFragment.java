/*
 * Shows the works of a voting activity one per ViewPager page, with a panel below giving the
 * current work's rank, vote counts and description. The bundle arguments supply the work list, the
 * activity limits and the starting page. onLoadData reloads the list and onSuccess refills it in
 * the order the screen was opened with. display, run on each page change and after each data
 * change, refreshes the panel and the work's isClose. addVoteClick checks the limits locally
 * before sending a vote. Tapping an image slides the title bar and panel out or back, and a long
 * press offers to save the image.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.VotContentAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.image.ImageSaveHelper;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.BaseVoteActResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.WorksListResponse;
import com.torvefen.xiaodaow.model.entry.VoteWorks;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VotContentFragment extends BaseFragment<WorksListResponse> implements VotContentAdapter.onVotImgClickListen {

    @InjectView(R.id.xi_vot_view_pager)
    ViewPager mViewPager;

    @InjectView(R.id.xi_vot_layout)
    RelativeLayout mVoteLayout;

    @InjectView(R.id.xi_vot_context_layout)
    RelativeLayout mVoteText;

    /**
     * Must be present in the arguments, since onCreate reads its list straight away. It is kept
     * for the fragment's life and refilled in place by onSuccess.
     */
    private WorksListResponse mListResponse;
    /**
     * Holds the activity-wide limits read by checkVoteCount and addVote: is_close, count_vote
     * compared with the overall total, and user_vote compared with the user's votes on one work.
     */
    private BaseVoteActResponse mVoteDetails;
    private VotContentAdapter mVotContentAdapter;
    private ListItemDialog mPhotosDialog;

    private String mActId;
    /**
     * limit and order_by are passed unchanged to getWorksList on reload, after a fixed 0L.
     */
    private long limit;
    /**
     * The page to open on. It is also the index display reads first.
     */
    private int pageIndex;
    private int order_by;

    /**
     * Set true when a slide-out animation ends and false when a slide-in ends. intoVoteImg reads
     * it to choose the direction.
     */
    private boolean isHideText = false;
    /**
     * Set true when sliding back in. display then shows the description only when it is non-empty.
     */
    private boolean isHide = false;
    /**
     * Keeps the bitmap from the last long press until the dialog's save item is clicked.
     */
    private Bitmap tempBitmap;

    @Override
    public int getContentView() {
        return R.layout.fragment_vot_content;
    }

    @Override
    protected void parserParams(Bundle arg) {
        mListResponse = (WorksListResponse) arg.getSerializable("vot_content");
        mVoteDetails = (BaseVoteActResponse) arg.getSerializable("vot_content_head");
        mActId = arg.getString("act_id");
        limit = arg.getLong("vot_content_limit");
        pageIndex = arg.getInt("position");
        order_by = arg.getInt("vot_content_order");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        getTitleBar().setHomeAsUpIndicator(R.mipmap.return_arrow);
        setTitle(R.string.xs_vote_content_title);
        setTitleBackground(getResources().getColor(R.color.xc_black));
        // The adapter is created here so that it already exists when setListener and
        // initializeViewPager use it.
        mVotContentAdapter = new VotContentAdapter(getContext(), getChildFragmentManager(), mListResponse.getListResponse());
    }

    @Override
    protected void setListener() {
        super.setListener();
        mVotContentAdapter.setonVotImgClickListen(this);
        mViewPager.addOnPageChangeListener(getOnPageChangeListener());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        initializeViewPager();
        initializeDialog();
    }

    private void initializeViewPager() {
        mViewPager.setAdapter(mVotContentAdapter);
        // display is called directly so the panel is filled for the opening page without waiting
        // for a page-change callback.
        mViewPager.setCurrentItem(pageIndex);
        display(pageIndex);
    }

    private void initializeDialog() {
        mPhotosDialog = new ListItemDialog(getContext());
        // This single action sits at position 0, the only position the click listener handles.
        mPhotosDialog.addAction(new String[]{getString(R.string.xs_save)});
        mPhotosDialog.setOnDialogItemClickListener(getPhotosItemClickListener());
    }

    @Override
    public void onLoadData() {
        ActivityApi.getWorksList(mActId, 0L, limit, order_by, getCallback());
    }

    @Override
    public void onSuccess(WorksListResponse response) throws Exception {
        super.onSuccess(response);
        // The list is refilled in place rather than replaced, so code reading mListResponse sees
        // the reloaded works. mVoteCount is not touched here. The works keep the places they had in
        // the list this screen was opened with, which its pages and position point into (votes since
        // may have reordered 热门); works that list lacked follow them.
        final List<String> opened = new ArrayList<>();
        // Example: the opened ids are [a, b, c] and the reload returns [c, d, a]. The keys are
        // c=2, a=0, and d=3 because it is missing and takes the list size, so the sorted order is
        // a, c, d. Collections.sort is stable, so new works keep the server order among
        // themselves.
        for (VoteWorks work : mListResponse.getListResponse()) opened.add(work.id);
        mListResponse.clearList();
        mListResponse.mWorks.addAll(response.getListResponse());
        Collections.sort(mListResponse.mWorks, new Comparator<VoteWorks>() {
            @Override
            public int compare(VoteWorks a, VoteWorks b) {
                int x = opened.indexOf(a.id), y = opened.indexOf(b.id);
                return (x < 0 ? opened.size() : x) - (y < 0 ? opened.size() : y);
            }
        });
        // Also redisplays the current page, so the panel shows the reloaded counts.
        notifyDataSetChanged();
    }

    /**
     * 切换标题栏和文字的显示与隐藏
     */
    private void intoVoteImg() {
        // Example: on the first tap isHideText is false, so both views slide out and isHideText
        // turns true when they end. The next tap slides them back in. A tap before the animations
        // end still sees the old flag.
        if (isHideText) {
            //显示
            isHide = true;
            titleBarSlideIn();
            voteLayoutSlideIn();
            mVoteText.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            isHide = false;
            titleBarSlideOut();
            voteLayoutSlideOut();
            mVoteText.setVisibility(View.GONE);
        }
    }

    /**
     * 上方标题进入动画
     */
    private void titleBarSlideIn() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.titlebar_slide_in);
        getTitleBar().startAnimation(animation);
        // Keeps the view at the animation's end position after it finishes.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start because the slide-out left the bar GONE, and it must
                // be seen while sliding in.
                getTitleBar().setVisibility(View.VISIBLE);
                getTitleBar().setDisplayHomeAsUpEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isHideText = false;
            }
        });
    }

    /**
     * 上方标题隐藏动画
     */
    private void titleBarSlideOut() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.titlebar_slide_out);
        getTitleBar().startAnimation(animation);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isHideText = true;
                // Once off screen the bar is set GONE and its home button is disabled until it
                // slides back in.
                getTitleBar().setVisibility(View.GONE);
                getTitleBar().setDisplayHomeAsUpEnabled(false);
            }
        });
    }

    /**
     * 下方小名牌进入动画
     */
    private void voteLayoutSlideIn() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.vote_text_slide_in);
        // The panel is only animated, never set GONE, so fill-after is what keeps it out of view.
        mVoteLayout.startAnimation(animation);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isHideText = false;
            }
        });
    }

    /**
     * 下方小名牌隐藏动画
     */
    private void voteLayoutSlideOut() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.vote_text_slide_out);
        mVoteLayout.startAnimation(animation);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isHideText = true;
            }
        });
    }

    @Override
    public void onClickImg(int positio) {
        // 点击图片进行文字显示和隐藏切换
        intoVoteImg();
    }

    @Override
    public void onLongListener(Bitmap bitmap) {
        // Stored because the dialog's item click arrives later and needs this bitmap.
        tempBitmap = bitmap;
        mPhotosDialog.show();
    }

    public ListItemDialog.OnDialogItemClickListener getPhotosItemClickListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog masterDialog, String text, int position) {
                masterDialog.dismiss();
                // Only position 0, the save action, is handled. Any other position just closes the
                // dialog.
                switch (position) {
                    case 0:
                        // The result of the save is reported to the user by a toast for success or
                        // failure.
                        ImageSaveHelper.galleryAddPic(getContext(), tempBitmap, new ImageSaveHelper.PictureListener() {
                            @Override
                            public void onComplete(String path) {
                                MaterialToast.makeText(getContext(), R.string.xs_photo_ok).show();
                            }

                            @Override
                            public void onError() {
                                MaterialToast.makeText(getContext(), R.string.xs_edit_save_error).show();
                            }
                        });
                        break;
                }
            }
        };
    }

    private ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change refreshes the panel for the newly selected work.
                display(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    private void display(int position) {
        if (null != mListResponse) {
            List<VoteWorks> works = mListResponse.getListResponse();
            // position must index into the list, since get is not bounds-guarded here.
            VoteWorks work = works.get(position);
            mViewHolder.setText(R.id.xi_vot_text, work.describe);
            // Visibility is decided in this order: when isHide is set, the description shows only
            // if it is non-empty; type 2 always hides it; otherwise the current visibility is left
            // unchanged.
            if (isHide) {
                mVoteText.setVisibility(work.describe != null && !work.describe.equals("") ? View.VISIBLE : View.GONE);
            }
            if (work.type == 2) {
                mVoteText.setVisibility(View.GONE);
            }
            // isClose is brought up to date before displayAddVote reads it to style the vote
            // button.
            checkVoteCount(work);
            displayAddVote(mViewHolder, work);
        }
    }

    private void displayAddVote(IViewHolder mViewHolder, VoteWorks item) {
        mViewHolder.setText(R.id.xi_vote_sort, getString(R.string.xs_vote_sort, item.sort));
        mViewHolder.setText(R.id.xi_vote_count, getString(R.string.xs_vote_count, item.vote_count));
        // INVISIBLE rather than GONE keeps the layout space when the user has no votes on this
        // work.
        mViewHolder.setVisibility(R.id.xi_vote_my_vote_count, (item.my_vote_count == 0) ? View.INVISIBLE : View.VISIBLE);
        mViewHolder.setText(R.id.xi_vote_my_vote_count, getString(R.string.xs_vote_my_vote_count, item.my_vote_count));
        mViewHolder.setText(R.id.xi_vote_text, item.describe);
        setSubscriberState(mViewHolder, item.isClose);
    }

    private void setSubscriberState(IViewHolder mViewHolder, int subscriberState) {
        // Only the value 1 selects the "on" background. Every other value selects "off", and the
        // text stays white either way.
        if (subscriberState == 1) {
            mViewHolder.setBackgroundResource(R.id.xi_add_vote, R.drawable.invite_button_green_ellipse_solid_on);
            mViewHolder.setTextColorRes(R.id.xi_add_vote, R.color.xc_white);
        } else {
            mViewHolder.setBackgroundResource(R.id.xi_add_vote, R.drawable.invite_button_green_ellipse_solid_off);
            mViewHolder.setTextColorRes(R.id.xi_add_vote, R.color.xc_white);
        }
    }

    /**
     * 根据条件检测者是否停止投票
     */
    private void checkVoteCount(VoteWorks item) {
        // A work is closed to voting when the activity is closed, when the overall total equals
        // count_vote, or when the user's votes on this work equal user_vote. Otherwise it stays
        // as it was if a refused vote closed it, else it is reopened. With no mVoteDetails, isClose
        // is left as it was.
        if (null != mVoteDetails) {
            if (mVoteDetails.is_close == 1) {
                item.isClose = 1;
            } else if (mVoteDetails.count_vote == mListResponse.mVoteCount.getTotalVote()) {
                item.isClose = 1;
            } else if (mVoteDetails.user_vote == item.my_vote_count) {
                item.isClose = 1;
            } else if (item.isClose != 1) {
                item.isClose = 0;
            }
        }
    }

    @OnClick(R.id.xi_add_vote)
    public void addVoteClick() {
        if (null != mListResponse) {
            // The vote always goes to the work on the page currently shown.
            addVote(mListResponse.getListResponse().get(mViewPager.getCurrentItem()));
        }
    }

    /**
     * Runs the same limit checks as checkVoteCount, in the same order. Each one shows a toast and
     * returns before any request is made. Example: count_vote 100 with an overall total of 100
     * shows the all-votes-used message with 100.
     */
    private void addVote(final VoteWorks wisher) {
        if (mVoteDetails.is_close == 1) {
            MaterialToast.makeText(getContext(), R.string.xs_vote_add_overdue).show();
            return;
        }
        if (mVoteDetails.count_vote == mListResponse.mVoteCount.getTotalVote()) {
            MaterialToast.makeText(getContext(), getString(R.string.xs_vote_add_out_all, mVoteDetails.count_vote)).show();
            return;
        }
        if (mVoteDetails.user_vote == wisher.my_vote_count) {
            MaterialToast.makeText(getContext(), getString(R.string.xs_vote_add_out_my, mVoteDetails.user_vote)).show();
            return;
        }
        ActivityApi.addVote(wisher.id, new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                VotContentFragment.this.showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                VotContentFragment.this.hideLoading();
                // Status 1 records the vote. Every other status sets isClose to 1 and shows a
                // message, and checkVoteCount keeps that closed state afterwards.
                switch (resultResponse.status) {
                    case 1:
                        addVoteOk(wisher);
                        break;
                    case -4:
                    case -3:
                        wisher.isClose = 1;
                        MaterialToast.makeText(VotContentFragment.this.getContext(), "作品投票超限！").show();
                        break;
                    case -2:
                        wisher.isClose = 1;
                        MaterialToast.makeText(VotContentFragment.this.getContext(), "活动已结束！").show();
                        break;
                    default:
                        wisher.isClose = 1;
                        MaterialToast.makeText(VotContentFragment.this.getContext(), "投票失败！").show();
                        break;
                }
                // Redisplays whatever the status was, so the button style and counts match the
                // updated work.
                VotContentFragment.this.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // On failure only the loading indicator is hidden. No counts or isClose values
                // change.
                VotContentFragment.this.hideLoading();
            }
        });
    }

    private void addVoteOk(VoteWorks wisher) {
        // The work's counts and the overall total are raised locally instead of being reloaded.
        wisher.my_vote_count += 1;
        wisher.vote_count += 1;
        mListResponse.mVoteCount.addTotalVote();
        // Example: with user_vote 3 and my_vote_count going from 2 to 3, isClose is first reset to
        // 0 and then set to 1 because the user's cap on this work is reached.
        wisher.isClose = 0;
        if (mVoteDetails.user_vote == wisher.my_vote_count) {
            wisher.isClose = 1;
        }
        MaterialToast.makeText(getContext(), R.string.xs_vote_add_ok).show();
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The id android.R.id.button2 marks the share icon and is matched again in onMenuClicked.
        titleBar.addIcon(R.mipmap.graphic_vote_share, android.R.id.button2);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button2) {
            try {
                int pager = mViewPager.getCurrentItem();
                // Any exception from the lookup or the share ends in the share-failed toast rather
                // than propagating.
                VoteWorks voteWorks = mVotContentAdapter.getPostion(pager);
                initializeShare(voteWorks);
            } catch (Exception e) {
                MaterialToast.makeText(getContext(), R.string.xs_share_failed).show();
            }
        }
    }

    public void initializeShare(VoteWorks voteWorks) throws Exception {
        if (voteWorks != null) {
            // activity_id is parsed with Integer.valueOf, so a non-numeric value throws and is
            // caught by onMenuClicked. A null activity_id becomes 0. describe is passed twice.
            SocialShareScene scene = new SocialShareScene(
                    voteWorks.activity_id != null ? Integer.valueOf(voteWorks.activity_id) : 0,
                    voteWorks.describe,
                    voteWorks.describe,
                    voteWorks.url,
                    voteWorks.web_url);
            ShareHelper.share(getContext(), scene);
        }
    }

    protected void notifyDataSetChanged() {
        // The adapter is notified first, then the current page is redisplayed to refresh the
        // panel.
        mVotContentAdapter.notifyDataSetChanged();
        display(mViewPager.getCurrentItem());
    }
}
