/*
 * Base activity that gives its subclasses shared helpers: an image loader, database and JSON
 * utilities, two HTTP managers, and a title bar height derived from the screen height. It also
 * applies status and navigation bar tinting whenever a layout is set, and offers a typed view
 * lookup.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.utils.DbUtils;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.GsonUtils;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.utils.net.request.HttpManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class  BaseActivity extends Activity implements View.OnClickListener{
	protected TKImageLoad imageLoader;
	protected DbUtils dbUtils;
	protected HttpManager httpManager;
	protected GsonUtils gsonUtils;
    protected ImageButton leftButton;
	protected ImageButton rightButton;
	protected TextView titleText;
	protected RelativeLayout titleGroup;

	protected HttpManager activityHttpManager;

	protected int titleBarHeight = 0;

    private InputMethodManager inputMethodManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityHttpManager = new HttpManager(this);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// One thirteenth of the screen height, truncated. For example, 1920 / 13 = 147.69, which
		// gives 147 pixels.
		titleBarHeight = (int) (FakerGlobal.screenHeight / 13f);
		imageLoader = TKImageLoad.getLoader();
		dbUtils = DbUtils.getInstance();
		httpManager = new HttpManager(getActivity());
		gsonUtils = new GsonUtils();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Tinting runs after every setContentView, so a subclass gets it just by setting its
		// layout.
		SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
		systemBarTintManager.setStatusBarTintEnabled(true);
		systemBarTintManager.setNavigationBarTintEnabled(true);

	}

	// 重写一些简化操作的方法
	public Activity getActivity(){
		return this;
	}

	/**
	 * The cast is unchecked and its type is inferred from the assignment, so a mismatched view
	 * type fails with ClassCastException where the result is used.
	 */
	protected <T extends View> T findView(int resId){
		return (T) findViewById(resId);
	}
    /** The callback of a rapid user interface(UI) event*/
	@Override
	public void onClick(View v) {
		
	}
}
