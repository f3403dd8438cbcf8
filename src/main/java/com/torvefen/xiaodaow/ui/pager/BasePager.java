/*
 * Base for screens that inflate one layout and supply their own view setup, listeners and data
 * loading. The constructor gathers the shared helpers. A subclass then calls initView with a
 * layout id, which inflates contentView, looks up the shared loading and empty views, and runs
 * initViews and then initListeners. getView starts loadData before returning the view.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.surface.activity.ReusingActivityHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.GsonUtils;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.utils.net.request.HttpManager;

public abstract class BasePager implements View.OnClickListener {

	protected Activity activity;
	protected LayoutInflater inflater;
	protected View contentView;
	protected TKImageLoad imageLoader;
	protected HttpManager httpManager;
	protected GsonUtils gson;
	protected RelativeLayout loadingLayout;
	/**空布局*/
	protected TextView emptyText;	

	/**
	 * The activity is required because the inflater and HttpManager are built from it; the extra
	 * args are ignored here.
	 */
	public BasePager(Activity activity, Object... args) {
		if (activity == null) {
			throw new ExceptionInInitializerError("Context Not  NULL");
		}
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		imageLoader = TKImageLoad.getLoader();
		httpManager = new HttpManager(activity);
		gson = new GsonUtils();
	}

	protected void initView(int layoutId) {
		// With id 0 nothing is inflated, so contentView stays as it was, and the lookups below
		// return null if it was never set.
		if (layoutId != 0) {
			contentView = inflater.inflate(layoutId, null);
		}
		loadingLayout = (RelativeLayout) findViewById(R.id.xi_loading_empty_layout);
		emptyText=(TextView) findViewById(R.id.xi_empty_layout_text);

		// initViews runs first so that initListeners can attach to the views it found.
		initViews();
		initListeners();
	}

	public View getView() {
		loadData();
		// An empty placeholder View is returned when no layout was inflated.
		return contentView == null ? new View(getActivity()) : contentView;
	}

	
	public abstract void initViews();

	public abstract void initListeners();

	public abstract void loadData();
   
	
	
	public View findViewById(int id){
		return contentView == null ? null : contentView.findViewById(id);
	}
	
	/**
	 * Wraps the parameter in an Intent built by ReusingActivityHelper and starts a new activity
	 * with it.
	 */
	public void startFragment(FragmentParameter param) {
		activity.startActivity(ReusingActivityHelper.of(activity).setParameter(param).build());
	}
	

	@Override
	public void onClick(View v) {
	}
	
	public Activity getActivity(){
		return activity;
	}
	
	public void onResume() {
	}

	public void onPause() {
	
	}
	
}
