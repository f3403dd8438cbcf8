/*
 * Hosts the app's main four-tab screen, where a bottom navigation bar drives a view pager of home,
 * session list, find and self fragments and a shared title bar follows the selected tab. onCreate
 * starts the session manager and the chat service, builds the tabs before the pager, registers two
 * broadcast receivers and runs an update check. onDestroy stops the session manager and
 * unregisters both receivers. The launching intent and any later one from onNewIntent are read by
 * handleFragmentAction, which opens an activity-details or browser fragment or jumps to the
 * messages tab. The messages tab's unread marker is refreshed at startup and whenever an
 * unread-count broadcast arrives.
 */
package com.torvefen.xiaodaow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.teldenex.framework.core.component.NavigationBar;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.widget.NavigationBarImpl;
import com.teldenex.framework.core.widget.TitleBar;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.VitalFragmentPagerAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BaseFragmentActivity;
import com.torvefen.xiaodaow.dao.domain.FragmentAction;
import com.torvefen.xiaodaow.dao.domain.Version;
import com.torvefen.xiaodaow.exception.DescribableException;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.TKBrowserFragment;
import com.torvefen.xiaodaow.ui.pager.VitalFindFragment;
import com.torvefen.xiaodaow.ui.pager.VitalHomeFragment;
import com.torvefen.xiaodaow.ui.pager.VitalSelfFragment;
import com.torvefen.xiaodaow.utils.rong.SessionListFragment;
import com.torvefen.xiaodaow.utils.rong.TKContext;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.FreakViewPager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class VitalActivity extends BaseFragmentActivity implements NavigationBar.NavigationChangeListener, TKContext.CheckUpdateCallback {
	/**
	 * Extra read by onNewIntent, where a value of -1 finishes this activity.
	 */
	public static final String EXIT_APPLICATION_KEY = "exit_application_key";
	/**
	 * Broadcast action other screens send (the chat screen sends it on every resume) to make this
	 * activity recount unread messages and update the messages tab marker.
	 */
	public static final String ACTION_UNREAD_MESSAGE_COUNT = "ACTION_UN_READ_MESSAGE_COUNT";
	public static final String ACTION_EXIT_APP = "ACTION_EXIT_APP";

	/**
	 * Tab label colors as fully opaque ARGB ints, passed to every tab as its unselected and
	 * selected color.
	 */
	private static final int unselectedTabColor = 0xff4b4b4b;
	private static final int selectedTabColor = 0xff36d68e;
	/**
	 * Titles by tab index. The order must match the tabs added in initNavigationBar and the
	 * fragments added in initFragments, because onNavigationChanged uses one index for all three.
	 */
	private static final String[] tabTitles = new String[] { "首页", "消息", "发现", "我" };

	private FreakViewPager viewPager;
	private NavigationBar navigationBar;

	/**
	 * Latest intent handled by handleFragmentAction. onNewIntent replaces it so that a
	 * re-delivered launch is acted on instead of the first one.
	 */
	private Intent intent;

	private VitalFragmentPagerAdapter pagerAdapter;
	private List<Class<? extends Fragment>> fragmentClasses;

	private TitleBar titleBar;

	private UnReadMessageCountReceiver unReadMessageCountReceiver;
	private ExitAppReceiver exitAppReceiver;

	/**
	 * Kept so that refreshUnreadBadge can toggle the unread marker on the second tab.
	 */
	private NavigationBarImpl.IconNavigationImpl messageTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vital);
		XDApplication.getInstance().getSessionManager().start();
		XDApplication.getInstance().initRongService();
		intent = getIntent();

		viewPager = (FreakViewPager) findViewById(R.id.xi_vital_view_pager);
		titleBar = (TitleBar) findViewById(R.id.xi_vital_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_green));
		navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
		navigationBar.setNavigationChangeListener(this);


        fragmentClasses = new ArrayList<>();

		// Must run before refreshUnreadBadge at the end of onCreate, which dereferences the
		// messageTab set here.
		initNavigationBar();

		unReadMessageCountReceiver = new UnReadMessageCountReceiver();
		IntentFilter unreadCountFilter = new IntentFilter(ACTION_UNREAD_MESSAGE_COUNT);
		// Paired with unregisterReceiver in onDestroy. Because the receiver is registered in
		// onCreate, it keeps receiving while another screen, such as a chat, is on top.
		registerReceiver(unReadMessageCountReceiver,unreadCountFilter);
		
		exitAppReceiver = new ExitAppReceiver();
		IntentFilter exitAppFilter = new IntentFilter(ACTION_EXIT_APP);
		registerReceiver(exitAppReceiver, exitAppFilter);


		checkUpdate();

		// viewPager 的适配器
		initFragments();

		// A screen built again (after the phone turned) handled its intent when it first opened.
		if (savedInstanceState == null) {
			handleFragmentAction();
		}

		refreshUnreadBadge();
	}

	private void checkUpdate(){
		TKContext.getInstance().checkUpdate(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreates the chat service when the application holds none, so returning to this screen
		// restores it.
		if (XDApplication.getInstance().getRongService() == null) {
			XDApplication.getInstance().initRongService();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null){
			// The default 0 stands for an ordinary intent, and only -1 closes the screen.
			int exit = intent.getIntExtra(EXIT_APPLICATION_KEY,0);
			if (exit == -1) {
				finish();
			}
		}
		
		this.intent = intent;
		handleFragmentAction();
	}

	private void initFragments() {

		// 导入有用的所有界面
		fragmentClasses.add(VitalHomeFragment.class);
		fragmentClasses.add(SessionListFragment.class);
		fragmentClasses.add(VitalFindFragment.class);
		fragmentClasses.add(VitalSelfFragment.class);

		// 构造pagerAdapter
		pagerAdapter = new VitalFragmentPagerAdapter(this,getSupportFragmentManager(), fragmentClasses);
		// 装入数据
		viewPager.setAdapter(pagerAdapter);

	}

	private void initNavigationBar() {
		navigationBar.setBackgroundColor(Color.WHITE);

		navigationBar.addNavigation(new NavigationBarImpl.IconNavigationImpl(this, R.drawable.tab_home_icon_def, R.drawable.tab_home_icon_sel, unselectedTabColor, selectedTabColor, tabTitles[0]));
		messageTab = new NavigationBarImpl.IconNavigationImpl(this, R.mipmap.xi_main_tab_message_def, R.mipmap.xi_main_tab_message_sel, unselectedTabColor, selectedTabColor, tabTitles[1]);
		navigationBar.addNavigation(messageTab);
		navigationBar.addNavigation(new NavigationBarImpl.IconNavigationImpl(this, R.mipmap.xi_main_tab_find_def, R.mipmap.xi_main_tab_find_sel, unselectedTabColor, selectedTabColor, tabTitles[2]));
		navigationBar.addNavigation(new NavigationBarImpl.IconNavigationImpl(this, R.mipmap.xi_main_tab_self_def, R.mipmap.xi_main_tab_self_sel, unselectedTabColor, selectedTabColor, tabTitles[3]));
		navigationBar.setCurrentItem(0);

	}

	@Override
	public void onNavigationChanged(View old, NavigationBar.Navigation current, int currentSelect) {
		// Passing false switches pages without the scroll animation.
		viewPager.setCurrentPage(currentSelect, false);
		// the title bar is the shown tab's: 我 has a header of its own
		titleBar.setVisibility(currentSelect == 3 ? View.GONE : View.VISIBLE);
		// currentSelect indexes tabTitles, so it has to stay within 0..3.
		titleBar.setTitle(tabTitles[currentSelect]);
	}

	public TitleBar getTitleBar(){
		return titleBar;
	}

	private void handleFragmentAction() {

		if(intent == null){
			return;
		}

		// Any value that does not map to one of the three actions below leaves the screen
		// unchanged.
		FragmentAction action = FragmentAction.fromString(this.intent.getStringExtra("fragment_action"));

		if (action == FragmentAction.ActDetails) {
			String actId = intent.getStringExtra("act_id");
			// A missing or empty act_id opens nothing.
			if (!TextUtils.isEmpty(actId)) {
				Bundle bundle = new Bundle();
				bundle.putString("act_id", actId);
				// 添加fragment
				FragmentParameter<ActDetailsFragment> params = new FragmentParameter<>(
						ActDetailsFragment.class);
				params.setArguments(bundle);
				this.addFragment(params);
			}
		} else if (action == FragmentAction.ChatList) {
			// Index 1 is the messages tab, which matches SessionListFragment at index 1 of the
			// pager.
			navigationBar.setCurrentItem(1);
		}else if (action == FragmentAction.Browser) {
			// url and title are passed on exactly as received, even when they are null.
			String url = this.intent.getStringExtra("url");
			String title = this.intent.getStringExtra("title");
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("title", title);
			// 添加fragment
			FragmentParameter<TKBrowserFragment> params = new FragmentParameter<>(
					TKBrowserFragment.class);
			params.setArguments(bundle);
			this.addFragment(params);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Counterpart of the start() call in onCreate.
		XDApplication.getInstance().getSessionManager().stop();

		if (unReadMessageCountReceiver != null){
			unregisterReceiver(unReadMessageCountReceiver);
			// Nulling the field makes the guard skip a second unregisterReceiver, which would
			// throw IllegalArgumentException for a receiver that is no longer registered.
			unReadMessageCountReceiver = null;
		}
		
		if (exitAppReceiver != null) {
			unregisterReceiver(exitAppReceiver);
			exitAppReceiver = null;
		}
	}

	public class UnReadMessageCountReceiver extends BroadcastReceiver{
		 @Override
		 public void onReceive(Context context, Intent intent) {
			 refreshUnreadBadge();
	        }
	}
	
public class ExitAppReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Any ACTION_EXIT_APP broadcast closes this screen.
			VitalActivity.this.finish();
		}
	}

	@Override
	public boolean shouldUpdate(Version version) {
		// Answers false for every version the check reports.
		return false;
	}

	@Override
	public void onCheckFailed(Request<Version> request, DescribableException e) {
		// Shows the failure's message as a toast and makes no retry.
		DanielToast.makeText(this, e.message).show();
	}

	private void refreshUnreadBadge(){
		// When RongIM.getInstance() returns null the marker is cleared. Otherwise a total of 3
		// unread shows the marker and 0 hides it.
		if(RongIM.getInstance()!=null && RongIM.getInstance().getTotalUnreadCount() > 0) {
			messageTab.setUnread(true);
		}else{
			messageTab.setUnread(false);
		}
	}

}
