/*
 * Lists the activities the logged-in member has signed up for and lets the member cancel a sign-up
 * or claim a ticket from each row. One SelfActData instance is shared by every flow. Its acts list
 * is the adapter's backing list, so each response changes that list in place and then notifies the
 * adapter. loadData fetches page 1 and replaces the rows, and loadPage appends a later page; the
 * list's refresh callbacks choose between them using pager_num and total_pager. Each request is
 * sent only when checkLogin passes. Row cancel and ticket actions reach the pager through
 * listeners given to the adapter.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SelfActAdapter;
import com.torvefen.xiaodaow.animator.AnimationUtils;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.callback.OnListRemoveViewListener;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.dao.domain.SelfActData;
import com.torvefen.xiaodaow.exception.DescribableException;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.SelfActFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.net.request.HttpManager;
import com.torvefen.xiaodaow.utils.net.request.ParamBuild;
import com.torvefen.xiaodaow.view.DanielListView;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.PullRefreshListView;

import java.util.ArrayList;

public class SelfActPager extends BasePager implements AdapterView.OnItemClickListener,
		PullRefreshListView.OnRefreshListener {
 
	SelfActData data;
	SelfActAdapter adapter;
	DanielListView listView;
	private int pageSize = 20;
	/**
	 * This field is static, so it is shared by all instances and holds whichever fragment the
	 * two-argument constructor received last. loadData reports the ticket count to it.
	 */
	static SelfActFragment fragment;
	
	/**
	 * The Handler is created on the constructing thread and delays the adapter refresh after a
	 * ticket is claimed.
	 */
	Handler handler = new Handler();
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageStart("SelfActPager");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageEnd("SelfActPager");
	}
	
	
	public SelfActPager(Activity activity) {
		super(activity);
		initView(R.layout.pager_self_act);
	}
	
	
	public SelfActPager(Activity activity, SelfActFragment fragment) {
		super(activity);
		// The fragment must be set before initView, because initViews passes it to the adapter.
		this.fragment = fragment;
		initView(R.layout.pager_self_act);
	}
	
	
	private OnListRemoveViewListener removeListener = new OnListRemoveViewListener() {
		
		@Override
		public void onRemoveView(final View view, View otherView, final int position) {
			if(data == null || data.acts == null){
				return ;
			}
			// The row position indexes data.acts directly.
			final String id =data.acts.get(position).act_id;
			cancelApply(view, id, position);
		}
		
	};
	
	/**
	 * Posts mid and the act id to cancel_apply. Status 1 animates the row away, any other status
	 * shows the server's msg, a null body shows a fixed failure toast, and a request error shows
	 * the exception's message.
	 */
	final void cancelApply(final View view, String id, final int position){
		if(XDApplication.getInstance().checkLogin(getActivity())){
			ParamBuild params = ParamBuild.create();
			params.addParam("mid", XDApplication.getInstance().account.mid);
			params.addParam("id", id);
			httpManager.getApi(ResultData.class, "dao.php/App/Activity/cancel_apply", params, new HttpManager.Listener<ResultData>() {

				@Override
				public void onSuccess(Request<ResultData> result, ResultData data) {
					// Here data is the response parameter, which shadows the pager's field.
					if(data != null){
						if(data.status == 1){
							//GOOD
							removeItemWithAnimation(view, position);
						} else {
							//BAD
							DanielToast.makeText(getActivity(), data.msg).show();
						}
					} else {
						DanielToast.makeText(getActivity(), "取消报名失败...").show();
					}
				}

				@Override
				public void onError(Request<ResultData> request,
						DescribableException e) {
					DanielToast.makeText(getActivity(), e.message).show();
				}
			});
		}
	}
	

	final void removeItemWithAnimation(final View view, final int position){
		// Passing true makes the set share one interpolator, so the decelerate set below applies
		// to both animations.
		AnimationSet set = new AnimationSet(true);
		// Width stays at 1 while height shrinks to 0.3, pivoting at the left edge and the vertical
		// centre.
		set.addAnimation(new ScaleAnimation(1f, 1f, 1f, 0.3f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f));
		// Slides left by the row's own width (-1.0 relative to self).
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
		set.setDuration(300);
		set.setInterpolator(new DecelerateInterpolator());
		
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(data != null && data.acts != null){
					// The item is removed only when the animation ends, so the row stays on screen
					// for the full 300 ms. It uses the position captured when the cancel started.
					data.acts.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		
		view.startAnimation(set);
	}
	
	
	private SelfActAdapter.onReceiveTicketListener ticketListener = new SelfActAdapter.onReceiveTicketListener() {
		
		@Override
		public void onTicketReceived(final View view, final View otherView, final int position) {
			if(data == null || data.acts == null){
				return ;
			}
			SelfActData.SelfActItem item = data.acts.get(position);
			if(item != null){
				// Both views are passed through so that getBill can play the claim animation on
				// them.
				getBill(item.act_id, view, otherView, position);
			}
		}
	};
	

	@Override
	public void initViews() {
		if(emptyText!=null){
			emptyText.setText("你还没有报名任何活动哟~");
		}
		if(loadingLayout!=null){
			// The loading/empty layout starts visible and is hidden once loadData finds at least
			// one item.
			loadingLayout.setVisibility(View.VISIBLE);
		}
		
		listView = (DanielListView)findViewById(R.id.xi_self_act_list);
		data = new SelfActData();
		data.acts = new ArrayList<SelfActData.SelfActItem>();
		// The adapter receives data.acts itself. Responses clear and refill this list rather than
		// reassigning it.
		adapter = new SelfActAdapter(getActivity(), data.acts, R.layout.listview_self_act_list_item, removeListener, fragment, ticketListener);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}
	
	
	/**
	 * Calls get_bill with mid and activity_id. On status 1 it plays slideInAndPop, marks the item
	 * as received locally, and refreshes the adapter 500 ms later so the animation runs first.
	 */
	final void getBill(final String activityId, final View view, final View otherView, final int position){
		if(XDApplication.getInstance().checkLogin(getActivity())){
			ParamBuild params = ParamBuild.create();
			params.putParam("mid", XDApplication.getInstance().account.mid);
			params.putParam("activity_id", activityId);
			httpManager.getApi(ResultData.class, "dao.php/App/Member/get_bill", params, new HttpManager.Listener<ResultData>() {

				@Override
				public void onSuccess(Request<ResultData> result, ResultData data) {
					if(data != null){
						//good
						if(data.status == 1){
							AnimationUtils.slideInAndPop(view, otherView);
							try {
								// SelfActPager.this is needed because the callback's data
								// parameter shadows the field.
								SelfActPager.this.data.acts.get(position).is_receive = 1;
								handler.postDelayed(new Runnable() {
									public void run() {
										adapter.notifyDataSetChanged();
									}
								}, 500);
								
							} catch (Exception e) {
								// If the local update throws, for example because the list changed
								// and the position is gone, a full reload re-syncs the rows.
								loadData();
							}
						} else {
							DanielToast.makeText(getActivity(), data.msg).show();
						}
					} else {
						DanielToast.makeText(getActivity(), "领取失败").show();
					}
				}

				@Override
				public void onError(Request<ResultData> request,
						DescribableException e) {
					DanielToast.makeText(getActivity(), e.message).show();
				}
			});
		}
	}
	
	@Override
	public void loadData() {
		if(XDApplication.getInstance().checkLogin(getActivity())){
			ParamBuild params = ParamBuild.create();
			params.addParam("mid", XDApplication.getInstance().account.mid);
			params.addParam("page", CommonUtils.intToString(1));
			params.addParam("page_size", CommonUtils.intToString(pageSize));
			httpManager.getApi(SelfActData.class, "dao.php/App/Member/my_activity", params, new HttpManager.Listener<SelfActData>() {
				@Override
				public void onSuccess(Request<SelfActData> result, SelfActData data) {
					if(data != null){
						// The ticket count is updated whenever a body arrives, even when acts is
						// null.
						fragment.updateTicketCount(data.receive_count);
					}
					if(data != null && data.acts != null){
						// The page numbers are copied along with the rows so that onRefresh can
						// work out the next page.
						SelfActPager.this.data.acts.clear();
						SelfActPager.this.data.pager_num = data.pager_num;
						SelfActPager.this.data.pager_size = data.pager_size;
						SelfActPager.this.data.total_pager = data.total_pager;
						SelfActPager.this.data.acts.addAll(data.acts);
						adapter.notifyDataSetChanged();
					}
					// The refresh indicator is stopped on both success and error.
					listView.stopRefresh();
					// Both empty and failed responses leave the empty layout showing when there
					// are no rows.
					if(SelfActPager.this.data.acts.size() > 0){
						loadingLayout.setVisibility(View.GONE);
					}else{
						loadingLayout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onError(Request<SelfActData> request,
						DescribableException e) {
					listView.stopRefresh();
					DanielToast.makeText(getActivity(), e.message).show();
				}
			});
		}
	}
	
	
	
	/**
	 * Like loadData but for any page, appending the rows instead of clearing them. pager_num takes
	 * the response's value, so the next call asks for the page after it.
	 */
	private void loadPage(final int page){
		if(XDApplication.getInstance().checkLogin(getActivity())){
			ParamBuild params = ParamBuild.create();
			params.addParam("mid", XDApplication.getInstance().account.mid);
			params.addParam("page", CommonUtils.intToString(page));
			params.addParam("page_size", CommonUtils.intToString(pageSize));
			httpManager.getApi(SelfActData.class, "dao.php/App/Member/my_activity", params, new HttpManager.Listener<SelfActData>() {
				@Override
				public void onSuccess(Request<SelfActData> result, SelfActData data) {
					if(data != null && data.acts != null){
						SelfActPager.this.data.pager_num = data.pager_num;
						SelfActPager.this.data.pager_size = data.pager_size;
						SelfActPager.this.data.total_pager = data.total_pager;
						SelfActPager.this.data.acts.addAll(data.acts);
						adapter.notifyDataSetChanged();
					}
					listView.stopLoadMore();
				}

				@Override
				public void onError(Request<SelfActData> request,
						DescribableException e) {
					listView.stopLoadMore();
					DanielToast.makeText(getActivity(), e.message).show();
				}
			});
		}
	}

	@Override
	public void onRefresh(PullRefreshListView refreshView) { // 上拉加载更多
		if(data != null){
			// Example: pager_num 1 and total_pager 3 request page 2. At pager_num 3, page 4
			// exceeds 3, so only the load-more indicator is stopped.
			int page = data.pager_num + 1;
			if(page <= data.total_pager){
				loadPage(page);
			} else {
				refreshView.stopLoadMore();
			}
		}
	}

	@Override
	public void onLoadMore(PullRefreshListView refreshView) { // 下拉刷新
		// Reloads from page 1 and replaces the current rows.
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When the adapter reports the row as open, a tap only closes it and does not navigate.
		if(adapter.isOpen(position)){
			adapter.closeItem(position);
		} else {
			// the loading row below the last sign-up opens nothing
			if(data == null || data.acts == null || position >= data.acts.size()){
				return ;
			}
			SelfActData.SelfActItem item = data.acts.get(position);
			// The details screen receives the act id under "act_id".
			Bundle bundle = new Bundle();
			bundle.putString("act_id", item.act_id);
			FragmentParameter param = new FragmentParameter(ActDetailsFragment.class);
			param.setArguments(bundle);
			startFragment(param);
		}
	}



	

}
