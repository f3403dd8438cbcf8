/*
 * Rewrites each outgoing OkHttp request so it carries shared headers (User-Agent, an Authorization
 * value built from the current account token, and Cache-Control) and query parameters (__version,
 * os, _platform). When NetworkUtils reports no network, the rebuilt request is also marked to be
 * answered from OkHttp's cache only. The header and query maps persist across calls.
 * addParamsInterceptor fills any missing entry. It drops Authorization or __version when the token
 * or app version it last saw has changed, so the next fill uses the new values. getRequest is
 * synchronized because concurrent calls share and modify those maps.
 */
package com.torvefen.xiaodaow.helper.component.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.utils.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicParamsInterceptor implements Interceptor{


	/**
	 * Seconds written into the Cache-Control max-age header; a value of 60 gives "public,
	 * max-age=60".
	 */
	private int mTime;

	public BasicParamsInterceptor(int time) {
		mTime = time;
	}

	/**
	 * Kept for the interceptor's lifetime, so each value is computed once and reused until
	 * addParamsInterceptor removes it.
	 */
	private Map<String, String> queryParamsMap = new HashMap<>();
	private Map<String, String> headerParamsMap = new HashMap<>();
	/**
	 * These three fields hold the last token type, access token and app version seen, and each
	 * call compares against them to detect a change.
	 */
	private String token_type = null;
	private String access_token = null;

	private String mAppVersion = null;



	@Override
	public Response intercept(Chain chain) throws IOException {
		return NetworkUtils.hasNetwork() ? getHttpResponse(chain) :  getNetworkResponse(chain);
	}

	/**
	 * Headers.Builder.add appends, so a header already on the original request stays next to the
	 * added one rather than being replaced.
	 */
	private void injectHeaderIntoUrl(Request oldOriginalRequest,Request.Builder newRequestBuilder, Map<String, String> paramsMap) {
		Headers.Builder headerBuilder = oldOriginalRequest.headers().newBuilder();
		for (String key : paramsMap.keySet()) {
			headerBuilder.add(key, paramsMap.get(key));
		}
		newRequestBuilder.headers(headerBuilder.build());
		return;
	}

	private void injectParamsIntoUrl(Request oldOriginalRequest,Request.Builder newRequestBuilder, Map<String, String> paramsMap) {
		HttpUrl.Builder httpUrlBuilder = oldOriginalRequest.url().newBuilder();
		if (paramsMap.size() > 0) {
			for (String key : paramsMap.keySet()) {
				// addQueryParameter encodes and appends, keeping any same-named parameter the URL
				// already had.
				httpUrlBuilder.addQueryParameter(key, paramsMap.get(key));
			}
		}
		newRequestBuilder.url(httpUrlBuilder.build());
		return;
	}

	private synchronized Request getRequest(Chain chain) throws IOException{
		Request oldOriginalRequest = chain.request();
		Request.Builder newRequestBuilder = oldOriginalRequest.newBuilder();

		// The maps are refreshed before they are read, so a changed token or version is used on
		// this very request.
		addParamsInterceptor();

		//for header
		if(headerParamsMap.size()>0){
			injectHeaderIntoUrl(oldOriginalRequest,newRequestBuilder, headerParamsMap);
		}

		//for url
		if(queryParamsMap.size()>0){
			// Each helper starts from the original request's own headers or URL and sets only that
			// part on the builder, so the two steps do not overwrite each other.
			injectParamsIntoUrl(oldOriginalRequest,newRequestBuilder, queryParamsMap);
		}

		oldOriginalRequest = newRequestBuilder.build();

		return oldOriginalRequest;
	}
	private Response getHttpResponse(Chain chain) throws IOException {
		Request newOriginalRequest  = getRequest(chain);

		return chain.proceed(newOriginalRequest);
	}

	private Response getNetworkResponse(Chain chain)throws IOException{

		Request newOriginalRequest  = getRequest(chain);
		// FORCE_CACHE makes OkHttp answer from its cache only; with no cached entry it returns a
		// 504 response instead of using the network.
		newOriginalRequest = newOriginalRequest.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
		return  chain.proceed(newOriginalRequest);
	}

	public  void addParamsInterceptor(){
		// Removing Authorization here makes the block below rebuild it from the new values.
		if (AccountManager.getInstance().getAccountToken().getToken_type() != null && !AccountManager.getInstance().getAccountToken().getToken_type().equals(token_type)) {
			token_type = AccountManager.getInstance().getAccountToken().getToken_type();
			headerParamsMap.remove("Authorization");
		}
		if (AccountManager.getInstance().getAccountToken().getAccess_token() != null && !AccountManager.getInstance().getAccountToken().getAccess_token().equals(access_token)) {
			access_token = AccountManager.getInstance().getAccountToken().getAccess_token();
			headerParamsMap.remove("Authorization");
		}

		if (AppStructure.getInstance().getAppVersion() != null && !AppStructure.getInstance().getAppVersion().equals(mAppVersion)) {
			mAppVersion = AppStructure.getInstance().getAppVersion();
			queryParamsMap.remove("__version");
		}

		if (!headerParamsMap.containsKey("User-Agent")) {
			headerParamsMap.put("User-Agent", "android-fenvavex-agent");
		}

		if (!headerParamsMap.containsKey("Authorization")) {
			// With token type "Bearer" and access token "abc" this yields "Bearer abc".
			headerParamsMap.put("Authorization", String.format("%s %s" , token_type , access_token));
		}

		if (!headerParamsMap.containsKey("Cache-Control")) {
			headerParamsMap.put("Cache-Control","public, max-age=" + mTime);
		}

		if (!queryParamsMap.containsKey("__version")) {
			// Empty string when no version has been seen yet.
			queryParamsMap.put("__version", !TextUtils.isEmpty(mAppVersion) ? mAppVersion : "");
		}

		if (!queryParamsMap.containsKey("os")) {
			queryParamsMap.put("os", Build.PRODUCT);
		}

		if (!queryParamsMap.containsKey("_platform")) {
			queryParamsMap.put("_platform", "android");
		}
	}
}
