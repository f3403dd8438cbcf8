/*
 * Shows the activities the signed-in member follows, fetched page by page from my_attention; a tap
 * opens the activity's details, and a row can be unfollowed with a slide-out animation. loadData
 * fetches page 1 and replaces the rows, and loadPage appends a later page; both fill the acts list
 * the adapter was given in initViews. The list view's onRefresh callback fetches the next page,
 * while onLoadMore reloads page 1. An unfollow goes from the adapter's remove callback to
 * cancelFollow, which calls del_follow and, on status 1, plays the animation and only then drops
 * the row. Each request first passes the login check and is not sent when that check fails.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.teldenex.common.tlog.TLog;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SelfFollowAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.callback.DukeScrollCallBack;
import com.torvefen.xiaodaow.callback.OnListRemoveViewListener;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.dao.domain.SelfFollowData;
import com.torvefen.xiaodaow.exception.DescribableException;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.net.request.HttpManager;
import com.torvefen.xiaodaow.utils.net.request.ParamBuild;
import com.torvefen.xiaodaow.view.DanielListView;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.PullRefreshListView;

import java.util.ArrayList;

public class SelfFollowPager extends BasePager
        implements AdapterView.OnItemClickListener, PullRefreshListView.OnRefreshListener {

    private static final boolean DEBUG = true;
    private static int pagerCount = 1;
    /**
     * Built once when the class loads: pagerCount starts at 1 and the pre-increment makes it 2, so
     * every instance logs as "SelfFollowPager 2".
     */
    private static final String TAG = "SelfFollowPager " + (++pagerCount);

    DanielListView listView;

    /**
     * Its acts list is the one the adapter holds; loads and removals change it in place rather
     * than replacing it.
     */
    SelfFollowData followData;
    SelfFollowAdapter adapter;

    private int pageSize = 20;

    /**
     * 滚动监听
     */
    private DukeScrollCallBack scrollCallback;


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageStart("SelfFollowPager");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageEnd("SelfFollowPager");
    }

    public SelfFollowPager(Activity activity) {
        super(activity);
        initView(R.layout.pager_self_follow);
    }

    @Override
    public void initViews() {
        // emptyText and loadingLayout come from the base pager and are null-checked here; the
        // loading layout stays visible until a load returns at least one item.
        if (emptyText != null) emptyText.setText("你还没有关注任何活动哟~");
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);

        listView = (DanielListView) findViewById(R.id.xi_self_follow_list);

        followData = new SelfFollowData();
        followData.acts = new ArrayList<>();
        // Field initializers run once super(activity) returns, so removeListener is already set
        // when the constructor calls initView; the adapter reports row removals through it.
        adapter = new SelfFollowAdapter(getActivity(), followData.acts, R.layout.listview_self_follow_list_item,
                removeListener);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        if (XDApplication.getInstance().checkLogin(getActivity())) {

        } else {
            return;
        }
        ParamBuild params = ParamBuild.create();
        params.put("mid", XDApplication.getInstance().account.mid);
        params.put("page", CommonUtils.intToString(1));// 取第一页
        params.put("page_size", CommonUtils.intToString(pageSize));

        // Only a response with a non-null acts list replaces the rows and copies the pager fields
        // that onRefresh uses to pick the next page.
        httpManager.getApi(SelfFollowData.class, "dao.php/App/Member/my_attention", params, new HttpManager.Listener<SelfFollowData>() {
            @Override
            public void onSuccess(Request<SelfFollowData> request, SelfFollowData response) {
                if (response != null && response.acts != null) {
                    followData.acts.clear();
                    followData.pager_num = response.pager_num;
                    followData.pager_size = response.pager_size;
                    followData.total_pager = response.total_pager;
                    followData.acts.addAll(response.acts);
                    adapter.notifyDataSetChanged();
                }
                // The refresh indicator stops whatever came back; the loading layout is hidden
                // only when rows remain, so an empty or null response leaves it showing.
                listView.stopRefresh();
                if (followData.acts.size() > 0) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Request<SelfFollowData> request, DescribableException ex) {
                listView.stopRefresh();
                // A failed request keeps the current rows and only shows ex.message.
                DanielToast.makeText(getActivity(), ex.message).show();
            }
        });

    }

    //关注移除改变的监听(去掉关注项的监听)
    private OnListRemoveViewListener removeListener = new OnListRemoveViewListener() {

        @Override
        public void onRemoveView(View removeView, View holderView, int position) {
            // position is the adapter's index into acts; it is kept through the network call and
            // used again to remove the row once the animation ends.
            if (followData != null && followData.acts != null) {
                String activity_id = followData.acts.get(position).act_id;
                cancelFollow(removeView, activity_id, position);
            }
        }
    };


    /**
     * 播放删除动画,并通知刷新
     */
    final void playRemoveAnimation(final View view, final int position) {
        // Passing true makes both animations share the set's decelerate interpolator over the 300
        // ms run.
        AnimationSet animationSet = new AnimationSet(true);
        // Width stays at 1 and height shrinks from 1 to 0.3, pivoting on the row's left edge (x 0)
        // and vertical middle (y 0.5).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0.3F,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5F);
        animationSet.addAnimation(scaleAnimation);
        // Moves from an x offset of 0 to -1 times the row's own width, so by the end the row has
        // slid fully off to the left; y does not change.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation
                .RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -1F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(300);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The item leaves the data only when the animation ends, so the row is not redrawn
                // mid-slide; position must still point at the same act by then.
                if (followData != null && followData.acts != null) {
                    followData.acts.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSet);
    }


    /**
     * 取消关注
     *
     * @param view
     * @param activity_id
     * @param position
     */
    final void cancelFollow(final View view, final String activity_id, final int position) {
        if (XDApplication.getInstance().checkLogin(getActivity())) {

        } else {
            return;
        }
        if (DEBUG) TLog.debug(TAG, "cancelFollow view:%s position:%s", view, position);
        ParamBuild params = ParamBuild.create();
        params.put("mid", XDApplication.getInstance().account.mid);
        params.put("id", activity_id);

        httpManager.getApi(ResultData.class, "dao.php/App/Member/del_follow", params, new HttpManager.Listener<ResultData>() {
            @Override
            public void onSuccess(Request<ResultData> request, ResultData response) {
                // Status 1 means the unfollow succeeded; any other status shows the server's msg
                // and keeps the row, and a null response shows a fixed failure toast.
                if (response != null) {
                    if (response.status == 1) {
                        /** 删除成功,播放删除动画 */
                        playRemoveAnimation(view, position);
                    } else {
                        DanielToast.makeText(getActivity(), response.msg).show();
                    }
                } else {
                    DanielToast.makeText(getActivity(), "取消关注失败...").show();
                }
            }

            @Override
            public void onError(Request<ResultData> request, DescribableException ex) {
                DanielToast.makeText(getActivity(), ex.message).show();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the loading row below the last followed activity opens nothing
        if (followData == null || position >= followData.acts.size()) return;

        // position is used directly as the index into acts.
        SelfFollowData.SelfFollowItem follow = followData.acts.get(position);

        Bundle bundle = new Bundle();
        // The activity id is passed under act_id, the same key SelfDynamicFragment uses when it
        // opens ActDetailsFragment.
        bundle.putString("act_id", follow.act_id);

        FragmentParameter parameter = new FragmentParameter(ActDetailsFragment.class);
        parameter.setArguments(bundle);

        startFragment(parameter);

    }

    /**
     * Fetches targetPage and appends its acts without clearing; only onRefresh calls it, and only
     * after checking that the page is within total_pager.
     */
    private void loadPage(int targetPage) {
        if (XDApplication.getInstance().checkLogin(getActivity())) {

        } else {
            return;
        }

        ParamBuild params = ParamBuild.create();
        params.put("mid", XDApplication.getInstance().account.mid);
        params.put("page", CommonUtils.intToString(targetPage));
        params.put("page_size", CommonUtils.intToString(pageSize));

        httpManager.getApi(SelfFollowData.class, "dao.php/App/Member/my_attention", params, new HttpManager.Listener<SelfFollowData>() {
            @Override
            public void onSuccess(Request<SelfFollowData> request, SelfFollowData response) {
                if (response != null && response.acts != null) {
                    followData.pager_num = response.pager_num;
                    followData.pager_size = response.pager_size;
                    followData.total_pager = response.total_pager;
                    // The copied pager_num is the value the next onRefresh adds one to.
                    followData.acts.addAll(response.acts);
                    adapter.notifyDataSetChanged();
                }
                // Load-more ends on success, on a response without a list, and in onError.
                listView.stopLoadMore();
            }

            @Override
            public void onError(Request<SelfFollowData> request, DescribableException ex) {
                listView.stopLoadMore();
                DanielToast.makeText(getActivity(), ex.message).show();
            }
        });
    }


    @Override
    public void onRefresh(PullRefreshListView refreshView) {
        if (followData != null) {
            // Example: after page 2 of 3, nextPageNum is 3 and page 3 loads; after page 3 it would
            // be 4, above total_pager, so only the load-more state is stopped.
            int nextPageNum = followData.pager_num + 1;
            if (nextPageNum <= followData.total_pager) {
                loadPage(nextPageNum);
            } else {
                refreshView.stopLoadMore();// 已经是最后一页了
            }
        }
    }


    @Override
    public void onLoadMore(PullRefreshListView refreshView) {
        // This callback reloads page 1 through loadData and replaces the rows; onRefresh is the
        // one that pages forward.
        loadData();
    }


}
