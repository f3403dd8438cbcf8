/*
 * WebView set up for script-driven pages that passes page events to a listener and turns calls
 * from page script into jump notifications. initSettings sets layout, scale and settings, and
 * installs chrome and view clients that pass title, start, finish and resource events to
 * OnPagerOperationControl. It also exposes a JavaScriptControl to page script under the name
 * interface. Each handleJsType method takes only a non-empty string that parses as an int and
 * posts it, tagged with its type, through messageHandler, which calls
 * OnJavaScriptJumpControl.onJump.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.utils.FakerGlobal;

public class StrongWebView extends WebView {
	/**
	 * Jump types carried in Message.what and handed to onJump as jumpOffset.
	 */
	public static final int JS_TYPE_1 = 1;
	public static final int JS_TYPE_2 = 2;
	public static final int JS_TYPE_3 = 3;
	public static final int JS_TYPE_4 = 4;

	public interface JavaScriptAdapter {
		boolean handleJsType1(String command);
		boolean handleJsType2(String command);
		boolean handleJsType3(String command);
		boolean handleJsType4(String command);
	}

	public interface OnPagerOperationControl {
		void onPageStarted(WebView view, String url, Bitmap favicon);
		void onPageFinished(WebView view, String url);
		void onResourceLoaded(WebView view, String url);
		void onTitleReceived(WebView view, String title);
	}

	public interface OnJavaScriptJumpControl {
		void onJump(int jumpOffset, String url);
	}

	public void setOnJavaScriptJumpControl(OnJavaScriptJumpControl control) {
		this.jumpControl = control;
	}

	OnJavaScriptJumpControl jumpControl;

	public void setOnPagerOperationControl(OnPagerOperationControl control) {
		this.pagerControl = control;
	}

	OnPagerOperationControl pagerControl;

	public StrongWebView(Context context) {
		this(context, null);
	}

	public StrongWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StrongWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSettings();
	}

	private void initSettings() {
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Initial scale in percent, derived from the screen width; a 1080 px wide screen gives
		// 1080 * 200 / 980 = 220.
		this.setInitialScale(FakerGlobal.screenWidth * 200 / 980);
		
		WebSettings webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);// 启用JS
		webSettings.setPluginState(WebSettings.PluginState.ON);// 插件
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);// 允许读取文件
		webSettings.setUseWideViewPort(true);// 支持viewport
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);// 启用数据库存储
		webSettings.setLoadWithOverviewMode(true);

		// Cached content is used whenever present, even if expired, and the network only when no
		// cache exists.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 缓存模式

		webSettings.setBlockNetworkImage(false);// 图片可加载
		webSettings.setBlockNetworkLoads(false);// 允许由网络加载了
		webSettings.setSupportZoom(false);// 不允许缩放
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webSettings.setDefaultTextEncodingName("UTF-8");// 默认编码为UTF-8

		this.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Each relay checks its listener when the event arrives, so listeners can be set
				// or replaced at any time.
				if (pagerControl != null)
					pagerControl.onTitleReceived(view, title);
			}
		});

		this.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (pagerControl != null)
					pagerControl.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (pagerControl != null)
					pagerControl.onPageFinished(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				if (pagerControl != null)
					pagerControl.onResourceLoaded(view, url);
			}
		});

		addJsInterface();
	}

	public class JavaScriptControl implements JavaScriptAdapter {

		@Override
		public boolean handleJsType1(String command) {
			// The number is only checked; the original string, not the parsed value, is
			// dispatched.
			if (!TextUtils.isEmpty(command)) {
				try {
					Integer.parseInt(command);
				} catch (NumberFormatException e) {
					return false;
				}
				dispatchJsMessage(JS_TYPE_1, command);
				return true;
			}
			return false;
		}

		@Override
		public boolean handleJsType2(String command) {
			if (!TextUtils.isEmpty(command)) {
				try {
					Integer.parseInt(command);
				} catch (NumberFormatException e) {
					return false;
				}
				dispatchJsMessage(JS_TYPE_2, command);
				return true;
			}
			return false;
		}

		@Override
		public boolean handleJsType3(String command) {
			if (!TextUtils.isEmpty(command)) {
				try {
					Integer.parseInt(command);
				} catch (NumberFormatException e) {
					return false;
				}
				dispatchJsMessage(JS_TYPE_3, command);
				return true;
			}
			return false;
		}

		@Override
		public boolean handleJsType4(String command) {
			if (!TextUtils.isEmpty(command)) {
				try {
					Integer.parseInt(command);
				} catch (NumberFormatException e) {
					return false;
				}
				dispatchJsMessage(JS_TYPE_4, command);
				return true;
			}
			return false;
		}
	}

	/**
	 * Created on the thread that builds the view, so onJump runs on that thread's looper rather
	 * than on the thread WebView uses for script calls.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages without a payload are dropped; a payload that is not a String is passed on
			// as null.
			if ((msg == null) || (msg.obj == null))
				return;
			String url = null;
			if ((msg.obj instanceof String))
				url = (String)msg.obj;
			if (jumpControl != null)
				jumpControl.onJump(msg.what, url);
		}
	};

	/**
	 * jumpOffset becomes Message.what and the command string becomes Message.obj.
	 */
	private void dispatchJsMessage(int jumpOffset, String url) {
		Message msg = messageHandler.obtainMessage();
		msg.what = jumpOffset;
		msg.obj = url;
		messageHandler.sendMessage(msg);
	}

	private void addJsInterface() {
		// Page script reaches the JavaScriptControl methods through the global object named
		// interface.
		addJavascriptInterface(new JavaScriptControl(), "interface");
	}
}
