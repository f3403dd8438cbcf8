/*
 * Shows a pager of vote works with an overlay that holds the current work's description, rank,
 * vote counts and a vote button. Arguments supply the work list, the vote details and paging
 * values; onCreate builds the adapter from that list, and onPrepare attaches it and shows the
 * starting page. Each page change calls display, which recomputes the work's closed state and
 * fills the overlay. Tapping an image slides the title bar and vote layout out or back in. The
 * vote button, the share icon and the collect menu call the activity API, update the shared list
 * and vote details in place, and then refresh the pager and overlay.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.socialize.media.UMImage;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.VotContentAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.component.SocialComponent;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.WorksListResponse;
import com.torvefen.xiaodaow.model.entry.VoteDetails;
import com.torvefen.xiaodaow.model.entry.VoteWorks;
import com.torvefen.xiaodaow.ui.view.imagepager.ImageViewPager;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import java.util.List;

import retrofit.RetrofitError;

public class VotContentFragment extends BaseFragment<WorksListResponse> implements VotContentAdapter.onVotImgClickListen{

    @InjectView(R.id.xi_vot_view_pager)
    ImageViewPager mViewPager;
    @InjectView(R.id.xi_vot_layout)
    RelativeLayout mVoteLayout;
    @InjectView(R.id.xi_vot_context_layout)
    RelativeLayout mVoteText;
    private boolean isHideText = false, isHide = false;
    private String mActId;
    private long limit;
    private int pageIndex;
    private int order_by;
    private VotContentAdapter mVotContentAdapter;
    private MenuItem mFollowMenu;
    private boolean mCollectRunning;
    private VoteDetails.VoteDetailsResponse mVoteDetails;
    private WorksListResponse mListResponse;
    private SocialComponent mSocialComponent;
    private SocialComponent.ShareContent mShareContent;

    @Override
    protected void parserParams(Bundle args) {
        // Both objects are read as serializables under fixed keys; display and addVote later index
        // the list by pager position, so "position" must fall inside it.
        mListResponse = (WorksListResponse) args.getSerializable("vot_content");
        mVoteDetails = (VoteDetails.VoteDetailsResponse) args.getSerializable("vot_content_head");
        mActId = args.getString("act_id");
        // Bundle getters return 0 for missing keys, so an absent limit, position or order becomes
        // 0.
        limit = args.getLong("vot_content_limit");
        pageIndex = args.getInt("position");
        order_by = args.getInt("vot_content_order");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        getTitleBar().setHomeAsUpIndicator(R.mipmap.return_arrow);
        setTitle(R.string.xs_vote_content_title);
        setTitleBackground(getResources().getColor(R.color.xc_black));
        mSocialComponent = new SocialComponent(getActivity(), "com.umeng.share");
        // mListResponse must already be filled by parserParams here; a null list response makes
        // this line throw.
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
    }

    private void initializeViewPager(){
        mViewPager.setAdapter(mVotContentAdapter);
        // display is called directly so the starting page's overlay is filled even when setting
        // the item fires no page-selected callback.
        mViewPager.setCurrentItem(pageIndex);
        display(pageIndex);
    }

    @Override
    public void onLoadData() {
        // Reloading always starts from offset 0 with the original limit and order, so the result
        // replaces the whole list rather than adding a page.
        ActivityApi.getWorksList(mActId, 0L, limit, order_by, getCallback());
    }

    @Override
    public void onSuccess(WorksListResponse worksListResponse) throws Exception {
        super.onSuccess(worksListResponse);
        // The old works are cleared before the new ones are added, so stale works do not stay at
        // the front of the list; notifyDataSetChanged then redraws the pager and the overlay for
        // the current page.
        mListResponse.clearList();
        mListResponse.mWorks.addAll(worksListResponse.getListResponse());
        notifyDataSetChanged();
    }

    /**
     * Toggles the chrome: isHideText becomes true only when a slide-out animation ends, so the
     * first tap (false) slides out and a later tap slides back in; a tap during a slide-out still
     * sees false and starts another slide-out. isHide records that the overlay is shown again,
     * which display uses for the text's visibility.
     */
    private void intoVoteImg() {
        if(isHideText){
            isHide = true;
            titleBarSlideIn();
            voteLayoutSlideIn();
            mVoteText.setVisibility(View.VISIBLE);
        }else{
            isHide = false;
            titleBarSlideOut();
            voteLayoutSlideOut();
            mVoteText.setVisibility(View.GONE);
        }
    }

    private void titleBarSlideIn(){
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.titlebar_slide_in);
        getTitleBar().startAnimation(animation);
        // Fill-after keeps the title bar at the animation's final position instead of snapping
        // back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Slide-out ends by setting the bar to GONE, so it must be made visible here or
                // the slide-in would not be seen.
                getTitleBar().setVisibility(View.VISIBLE);
                getTitleBar().setDisplayHomeAsUpEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The title bar and vote layout listeners both write isHideText with the same
                // value, so whichever finishes last leaves the same state.
                isHideText = false;
            }
        });
    }

    private void titleBarSlideOut(){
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
                // GONE after the slide-out lets the content use the title bar's space, and turning
                // off home-as-up stops the hidden bar from handling the up action.
                getTitleBar().setVisibility(View.GONE);
                getTitleBar().setDisplayHomeAsUpEnabled(false);
            }
        });
    }

    private void voteLayoutSlideIn(){
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.vote_text_slide_in);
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

    private void voteLayoutSlideOut(){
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
    public void onClickImg(int position) {
        intoVoteImg();
    }

    /**
     * A long press does nothing on this screen.
     */
    @Override
    public void onLongListener(Bitmap bitmap) {
    }

    private ViewPager.OnPageChangeListener getOnPageChangeListener(){
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                display(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    private void display(int position) {
        if (mListResponse!=null){
            List<VoteWorks> worksResponses = mListResponse.getListResponse();
            VoteWorks voteWorks = worksResponses.get(position);
            // mViewHolder is the view holder inherited from the base fragment; it addresses
            // overlay views by id.
            mViewHolder.setText(R.id.xi_vot_text, voteWorks.describe);

            // Only after the chrome has been shown again by a tap does display set the text's
            // visibility, showing it when describe is non-null and non-empty, e.g. describe ""
            // gives GONE.
            if (isHide){
                mVoteText.setVisibility(!(voteWorks.describe == null || voteWorks.describe.equals("")) ? View.VISIBLE : View.GONE);
            }

            // Works of type 2 always hide the text, even with a description, and this check runs
            // after the one above so it wins.
            if (voteWorks.type==2){
                mVoteText.setVisibility(View.GONE);
            }


            // The closed state must be computed before displayAddVote, because the button's look
            // is chosen from item.isClose.
            checkVoteCount(voteWorks);
            displayAddVote(mViewHolder, voteWorks);
        }
    }

    private void displayAddVote(IViewHolder mViewHolder, VoteWorks item) {
        mViewHolder.setText(R.id.xi_vote_sort, getString(R.string.xs_vote_sort,  item.sort ));
        mViewHolder.setText(R.id.xi_vote_count, getString(R.string.xs_vote_count, item.vote_count));
        // INVISIBLE, not GONE, keeps the count's space in the layout when the user has no votes
        // for this work.
        mViewHolder.setVisibility(R.id.xi_vote_my_vote_count, item.my_vote_count == 0? View.INVISIBLE : View.VISIBLE);
        mViewHolder.setText(R.id.xi_vote_my_vote_count, getString(R.string.xs_vote_my_vote_count,item.my_vote_count));
        mViewHolder.setText(R.id.xi_vote_text, item.describe);

        setSubscriberState(mViewHolder, item.isClose);
    }


    private void setSubscriberState(IViewHolder mViewHolder, int subscriberState) {
        // isClose 1 selects the "on" drawable and any other value the "off" one; the text stays
        // white either way.
        if (subscriberState == 1) {
            mViewHolder.setBackgroundResource(R.id.xi_add_vote, R.drawable.invite_button_green_ellipse_solid_on);
            mViewHolder.setTextColorRes(R.id.xi_add_vote, R.color.xc_white);
        } else {
            mViewHolder.setBackgroundResource(R.id.xi_add_vote, R.drawable.invite_button_green_ellipse_solid_off);
            mViewHolder.setTextColorRes(R.id.xi_add_vote, R.color.xc_white);
        }
    }

    // Voting is closed when the activity has ended or the total or per-user vote limit is reached
    private void checkVoteCount(VoteWorks item) {
        // Checks run in order and stop at the first match, e.g. is_close 0, count_vote 100 and a
        // total of 100 give 1 through the second branch. The last branch leaves a 1 in place, so a
        // work closed earlier, such as by a server rejection, stays closed until addVoteOk resets
        // it.
        if (mVoteDetails != null) {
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
        if (mListResponse !=null) {
            // The vote goes to the work on the page being shown, taken from the pager's current
            // item.
            addVote(mListResponse.getListResponse().get(mViewPager.getCurrentItem()));
        }
    }

    private void addVote(final VoteWorks wisher) {
        // The same three limits as checkVoteCount are checked in the same order, but each one
        // shows a message instead of setting isClose, and no request is sent.
        if (mVoteDetails.is_close == 1) {
            MaterialToast.makeText(getContext(), R.string.xs_vote_add_overdue).show();
        } else if (mVoteDetails.count_vote == mListResponse.mVoteCount.getTotalVote()) {
            MaterialToast.makeText(getContext(), getString(R.string.xs_vote_add_out_all,  mVoteDetails.count_vote)).show();
        } else if (mVoteDetails.user_vote == wisher.my_vote_count) {
            MaterialToast.makeText(getContext(), getString(R.string.xs_vote_add_out_my,mVoteDetails.user_vote)).show();
        } else {
            ActivityApi.addVote(wisher.id, new RetrofitCallback<ResultResponse>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                protected void onSuccess(ResultResponse voteAddVoteResponse) throws Exception {
                    hideLoading();
                    // Status 1 counts the vote locally; -2, -3, -4 and any other status mark the
                    // work closed and show a message for that case.
                    switch (voteAddVoteResponse.status){
                        case 1:
                            addVoteOk(wisher);
                            break;
                        case -2:
                            wisher.isClose = 1;
                            MaterialToast.makeText(getContext(), "活动已结束！").show();
                            break;
                        case -3:
                        case -4:
                            wisher.isClose = 1;
                            MaterialToast.makeText(getContext(), "作品投票超限！").show();
                            break;
                        default:
                            wisher.isClose = 1;
                            MaterialToast.makeText(getContext(), "投票失败！").show();
                    }
                    // The refresh runs for every status, so the counts or the closed button show
                    // right away.
                    notifyDataSetChanged();
                }

                @Override
                protected void onFailure(RetrofitError error) {
                    // A network failure only hides the loading state; counts and closed state stay
                    // as they were.
                    hideLoading();
                }
            });
        }
    }

    /**
     * Updates the local counts so the overlay reflects the vote without reloading; for example
     * with user_vote 3 and my_vote_count 2, the count becomes 3 and the work is closed again.
     */
    private void addVoteOk(VoteWorks wisher) {
        Long my_vote_count = wisher.my_vote_count;
        wisher.my_vote_count = new Long(wisher.my_vote_count + 1);
        Long vote_count = wisher.vote_count;
        wisher.vote_count = new Long(wisher.vote_count + 1);
        // The list's total grows too, so later total-limit checks in checkVoteCount and addVote
        // see this vote.
        mListResponse.mVoteCount.addTotalVote();
        wisher.isClose = 0;

        if (mVoteDetails.user_vote == wisher.my_vote_count) {
            wisher.isClose = 1;
        }

        MaterialToast.makeText(getContext(), R.string.xs_vote_add_ok).show();
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The share icon uses android.R.id.button2 as its id, which onMenuClicked matches to start
        // sharing.
        titleBar.addIcon(R.mipmap.graphic_vote_share,android.R.id.button2);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button2 shares the work on the current page; button1 toggles collecting the activity.
        if (menuItem.getId() == android.R.id.button2) {
            try {
                int pager = mViewPager.getCurrentItem();
                VoteWorks voteWorks = mVotContentAdapter.getPostion(pager);
                initializeShare(voteWorks);
            } catch (Exception e) {
            }

        }else if(menuItem.getId() == android.R.id.button1){
            onCollectClick();
        }
    }

    public MenuItem getCollectMenu() {
        return mFollowMenu;
    }

    public void onCollectClick() {
        // mCollectRunning blocks a second request until the callback clears it; true_false is true
        // to collect when is_follow is not 1, and false to uncollect.
        if (!mCollectRunning && mVoteDetails != null) {
            boolean true_false = mVoteDetails.is_follow != 1;
            mCollectRunning = true;
            ActivityApi.CollectOrUnCollect(true_false, mActId, getCollectSubscriber(true_false));
        }
    }

    public void initializeShare(VoteWorks voteWorks) throws Exception {
        // Share content is built on each call, from the work shown at that moment.
        if (voteWorks!=null) {
            // Only the work's description and web link are used for title, text and target, so an
            // empty description gives an empty title.
            mShareContent = new SocialComponent.ShareContent();
            mShareContent.setTitle(voteWorks.describe);
            mShareContent.setShareContent(voteWorks.describe);
            mShareContent.setTargetUrl(voteWorks.web_url);
            // Type 1 works share their own image url; any other type shares the app launcher icon
            // as a bitmap.
            if (voteWorks.type == 1){
                mShareContent.setShareImage(new UMImage(getContext(), voteWorks.url));
            }else {
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),  R.mipmap.ic_launcher);
                mShareContent.setShareImage(new UMImage(getContext(), bitmap));
            }

            mSocialComponent.initializeShare(mShareContent);
        }
        // With a null work, content built on an earlier call is shared again; if none was ever
        // built, nothing happens.
        if (mShareContent != null) {
            mSocialComponent.share(getActivity());
        }
    }

    private RetrofitCallback<ResultResponse> getCollectSubscriber(final boolean isCollect) {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse baseResponse) {
                // isCollect is the direction chosen in onCollectClick, so status 1 sets is_follow
                // to 1 for a collect and to 0 for an uncollect.
                if (isCollect) {
                    if (baseResponse.status == 1) {
                        mVoteDetails.is_follow = 1;
                        MaterialToast.makeText(getContext(), "收藏成功").show();
                    } else {
                        // Any status other than 1 goes through onFailure, which shows the network
                        // message; the code below then still runs and updates the icon from the
                        // unchanged is_follow.
                        onFailure(null);
                    }
                } else {
                    if (baseResponse.status == 1) {
                        mVoteDetails.is_follow = 0;
                        MaterialToast.makeText(getContext(), "取消成功").show();
                    } else {
                        onFailure(null);
                    }
                }
                if (getCollectMenu() != null) {
                    getCollectMenu().setIcon(mVoteDetails.is_follow == 1 ? R.mipmap.icon_voting_activity_details_collection_sel : R.mipmap.icon_voting_activity_details_collection);
                }
                // Clearing the flag here and in onFailure lets onCollectClick start a new request
                // once either path finishes.
                mCollectRunning = false;
                hideLoading();
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                mCollectRunning = false;
                hideLoading();
            }
        };
    }

    protected void notifyDataSetChanged() {
        // The adapter is notified first, then the overlay is redrawn for the current item, because
        // the overlay views live outside the adapter's pages.
        mVotContentAdapter.notifyDataSetChanged();
        display(mViewPager.getCurrentItem());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the social component so share screens opened from this fragment
        // can finish their flow.
        mSocialComponent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vot_content;
    }

}
