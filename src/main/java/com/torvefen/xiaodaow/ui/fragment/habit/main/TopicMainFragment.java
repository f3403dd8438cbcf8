/*
 * Shows one topic as a header of topic data above a pager of child fragments, with a floating
 * add-topic bar that slides away when lists scroll up and returns when they scroll down. The topic
 * id comes in the launch bundle, is saved and restored with state, and is passed to the pager
 * adapter and the topic request. When the request succeeds, the loaded model sets the title, the
 * bar's label and the header. Each list child is then refreshed and given a scroll listener that
 * toggles the bar. The model's habit_id decides where a tap on the bar leads, and a topic-update
 * post-feed event switches the pager to its second page and reloads. The fragment registers on the
 * event bus in onPrepare and unregisters in onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.helper.upload.event.PostFeedEvent;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.newmodel.entry.TopicModel;
import com.torvefen.xiaodaow.ui.fragment.habit.FollowHabitMyAddListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.TopicHeadViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxScrollListener;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class TopicMainFragment extends BaseHabitFragment<TopicModel> {

    /**
     * A negative id opens nothing; any other id travels under the key "id", which parserParams
     * reads back.
     */
    public static void launch(Context context, long id){
        if(id>=0) {
            Bundle args = new Bundle();
            args.putLong("id", id);
            CommonUtils.jumpFragment(context, TopicMainFragment.class, args);
        }
    }

    /**
     * Topic id. It stays 0 when no bundle is parsed or the bundle has no "id" entry, since getLong
     * then returns 0.
     */
    private long oid;

    @Override
    protected int getContentView() {
        return R.layout.fragment_topic_main;
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if(arg!=null){
            oid = arg.getLong("id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Saving under the same "id" key lets onRestoreState reuse parserParams to read the value
        // back.
        if(outState!=null)
        outState.putLong("id", oid);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        parserParams(savedInstanceState);
    }

    @Override
    protected int getMaxHeader() {
        // The maximum header height is a fixed dimension resource, not a measured value.
        return ResourceUtils.getDimension(R.dimen.xd_habit_img_height);
    }

    private TopicHeadViewHolder mTopicHeadViewHolder;
    private TopicMainAdapter mTopicMainAdapter;

    @Override
    protected FragmentPagerAdapter getPagerAdapter() {
        return mTopicMainAdapter;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The adapter reads oid here, so the id must already be parsed or the adapter gets 0. The
        // same adapter instance is what getPagerAdapter returns.
        mTopicMainAdapter = new TopicMainAdapter(getChildFragmentManager(),oid);

        mTopicHeadViewHolder = new TopicHeadViewHolder();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // This inflates the holder created in layoutInit, so layoutInit has to run before
        // onPrepare.
        addHeadView(mTopicHeadViewHolder.inflate(getContext(),null,false));
        // This registration lets onEventMainThread receive post-feed events. It pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void requestData() {
        // Starts the base class's first-load path instead of calling the API directly.
        onFirstLoad();
    }

    @Override
    public void onLoadData() {
        // Requests the topic for oid and hands over the base class's callback.
        HabitApi.getHabitTopic(oid,getCallback());
    }



    private TopicModel mTopicModel;

    @Override
    public void onSuccess(TopicModel topicModel) throws Exception {
        super.onSuccess(topicModel);
        // Kept for addTopicClick, openShareScene and getPower. It stays null until the first
        // success, and each of those checks for null.
        mTopicModel = topicModel;
        setTitle(topicModel.title);

        // habit_id -1, which addTopicClick routes to the post-feed screen, gets its own label.
        // Every other value, including 0, shares the second label.
        switch (mTopicModel.habit_id){
            case -1:
                mAddTopic.setText("发动态参与");
                break;
            default:
                mAddTopic.setText("打卡参与");

                break;
        }

        mTopicHeadViewHolder.bindItemData(topicModel);
        // Each child that is an ABaseListFragment is refreshed, and its list gets a listener that
        // hides the bar on scroll up and shows it on scroll down. Children of other types are
        // skipped. The cast requires that list to be a ListViewEx.
        for (int i=0;i<mTopicMainAdapter.getCount();i++){
            if(mTopicMainAdapter.getItem(i) instanceof ABaseListFragment){
                ((ABaseListFragment) mTopicMainAdapter.getItem(i)).onRefresh();
                ((ListViewEx)((ABaseListFragment)mTopicMainAdapter.getItem(i)).getMylistView())
                        .setParallaxScrollListener(new ParallaxScrollListener() {
                            // Position updates are ignored here; only the direction callbacks
                            // below move the bar.
                            @Override
                            public void onScroll(int currentY, int maxY) {

                            }

                            @Override
                            public void onScrollUp() {
                                toggleToolbarShown(false);
                            }

                            @Override
                            public void onScroolDown() {
                                toggleToolbarShown(true);
                            }
                        });
            }
        }

    }

    public void onEventMainThread(PostFeedEvent event) {
        if (event != null &&
                event.getType() == PostFeedEvent.TODO_UPDATA_TOPIC) {
            //切换到动态 UI
            mContentViewPager.setCurrentItem(1);
            onRefresh();
        }
    }

    @OnClick(R.id.xi_add_topic)
    void addTopicClick() {
        // Taps do nothing until onSuccess has stored a topic.
        if (mTopicModel == null) return;
        // 0 launches FollowHabitMyAddListFragment with the title. -1 opens the post-feed screen
        // for this topic id and campus. Any other value is passed to HabitMainFragment as a habit
        // id.
        switch (mTopicModel.habit_id){
            case 0:
                FollowHabitMyAddListFragment
                        .launch(getContext(), mTopicModel.title);
                break;
            case -1:
                HabitPostFeedFragment
                        .launch(getContext(),
                                PostFeedStatus.FeedType.TOPIC,
                                mTopicModel.id,
                                mTopicModel.campus_id,
                                mTopicModel.title);
                break;
            default:
                HabitMainFragment
                        .launch(getContext(),
                                mTopicModel.habit_id,
                                mTopicModel.title);
                break;
        }
    }


    @InjectView(R.id.xi_add_topic)
    TextView mAddTopic;

    @InjectView(R.id.xi_add_topic_layout)
    LinearLayout mAddTopicLayout;

    /**
     * The last position at which the direction changed, compared with each new position to tell up
     * from down.
     */
    int tempY = 0;
    @Override
    public void onScroll(int currentY, int maxY) {
        super.onScroll(currentY, maxY);
        // Reaching maxY zeroes both tempY and currentY, so this event changes nothing and the next
        // nonzero position is measured from 0. For example, a following 5 counts as upward and
        // hides the bar.
        if(currentY==maxY){
            tempY = 0;
            currentY = 0;
        }
        onScrolls(currentY, maxY);
    }

    private void onScrolls(int currentY, int maxY) {
        // Example: with tempY 40, currentY 60 hides the bar and stores 60. A repeated 60 is
        // neither up nor down, so it returns early and tempY keeps 60.
        if(currentY !=0) {
            boolean isUp = currentY > tempY, isDown = currentY < tempY;
            if (isUp) {
                toggleToolbarShown(false);
            } else if (isDown) {
                toggleToolbarShown(true);
            }
            if (!isUp && !isDown) {
                return;
            }
            tempY = currentY;
        }
        // Scrolling back to 0 from a nonzero tempY shows the bar at once, without animation. tempY
        // is not updated here, so later zero positions repeat this.
        if(currentY==0&&tempY!=0){
            toggleToolbarShownForce(true);
        }
    }
    /**
     * Set by the animation listeners while a show or hide runs. While it is true,
     * toggleToolbarShown starts no new animation.
     */
    private boolean isAniming = false;
    /**
     * Cancels any running animation and sets visibility directly. It clears isAniming so the next
     * toggle can animate again.
     */
    private void toggleToolbarShownForce(boolean isShow) {
        mAddTopicLayout.clearAnimation();
        if (isShow) {
            mAddTopicLayout.setVisibility(View.VISIBLE);
        } else {
            mAddTopicLayout.setVisibility(View.GONE);
        }
        isAniming = false;
    }
    private void toggleToolbarShown(final boolean isShow) {
        // Posted to the UI thread because it touches views; getActivity() must be non-null when
        // this is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the bar is already in the requested state, judged as VISIBLE
                // versus any other visibility.
                if (isShow != (mAddTopicLayout.getVisibility() == View.VISIBLE)) {
                    // The slide distance in both directions.
                    final int height = ResourceUtils.getDimension(R.dimen.xd_$60_height);
                    if (isShow) {
                        if(!isAniming) {
                            // Show: the bar starts one height below its place and slides up over
                            // 200 ms while fading in over 300 ms. The layout becomes VISIBLE
                            // before the animation starts so it is drawn.
                            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, height, 0);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                            translateAnimation.setDuration(200);
                            alphaAnimation.setDuration(300);
                            AnimationSet animationSet = new AnimationSet(true);
                            animationSet.addAnimation(translateAnimation);
                            animationSet.addAnimation(alphaAnimation);
                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    isAniming = true;
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    isAniming = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            mAddTopicLayout.setVisibility(View.VISIBLE);
                            mAddTopicLayout.startAnimation(animationSet);
                        }
                    } else {
                        if(!isAniming) {
                            // Hide: the bar slides down one height over 300 ms and fades out over
                            // 200 ms. Visibility turns GONE only in onAnimationEnd, so until then
                            // the check above still sees the bar as shown.
                            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(200);
                            animation.setDuration(300);
                            animation.setFillAfter(true);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    isAniming = true;
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    isAniming = false;
                                    mAddTopicLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            AnimationSet animationSet = new AnimationSet(true);
                            animationSet.addAnimation(animation);
                            animationSet.addAnimation(alphaAnimation);

                            mAddTopicLayout.startAnimation(animationSet);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        switch (menuItem.getId()) {
            // Only the android.R.id.text1 menu item opens sharing; other ids reach only the parent
            // handler.
            case android.R.id.text1:
                openShareScene();
                break;
        }
    }

    private void openShareScene() {
        if (mTopicModel == null) return;
        // Builds the share scene from the topic id and the fields of its share block.
        SocialShareScene shareScene = new SocialShareScene(mTopicModel.id,
                mTopicModel.share.title,
                mTopicModel.share.content,
                mTopicModel.share.share_img,
                mTopicModel.share.share_url);
        ShareHelper.share(getContext(), shareScene);
    }

    public int getPower(){
        // Returns the loaded topic's power, or -1 before any topic has loaded.
        return mTopicModel!=null? mTopicModel.power:-1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onPrepare, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
