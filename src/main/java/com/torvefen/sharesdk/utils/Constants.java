/*
 * Holds the app name and the social-platform app IDs, secrets and keys, and picks one set of them
 * by build flavor. Each getter returns the develop value when BuildConfig.FLAVOR is "develop" or
 * "inner", and the test value for every other flavor.
 */
package com.torvefen.sharesdk.utils;

import com.torvefen.sharesdk.BuildConfig;

public class Constants {

	public static final String APPNAME = "校导";
	private static final String WX_APP_ID_TEST = "YOUR_WX_APP_ID";
	private static final String WX_APP_ID_DEVELOP = "YOUR_WX_APP_ID";
	private static final String WX_APP_ID_PRODUCTION = "YOUR_WX_APP_ID";

	private static final String WX_SECRET_TEST = "YOUR_WX_SECRET";
	private static final String WX_SECRET_DEVELOP = "YOUR_WX_SECRET";
	private static final String WX_SECRET_PRODUCTION = "YOUR_WX_SECRET";

	
	private static final String QQ_APP_ID_TEST = "YOUR_QQ_APP_ID";
	private static final String QQ_APP_ID_DEVELOP = "YOUR_QQ_APP_ID";
	private static final String QQ_APP_ID_PRODUCTION = "YOUR_QQ_APP_ID";
	
	private static final String QQ_APP_KEY_TEST = "YOUR_QQ_APP_KEY";
	private static final String QQ_APP_KEY_DEVELOP = "YOUR_QQ_APP_KEY";
	private static final String QQ_APP_KEY_PRODUCTION = "YOUR_QQ_APP_KEY";

	/**
	 * The flavor match ignores case, so "Inner" gives the develop ID. "test" or any unrecognised
	 * flavor gives the test ID.
	 */
	public static final String getWxAppId () {
		if (BuildConfig.FLAVOR.equalsIgnoreCase("develop") || BuildConfig.FLAVOR.equalsIgnoreCase("inner")) {
			return WX_APP_ID_DEVELOP;
		}
		return WX_APP_ID_TEST;
	}

	/**
	 * Same flavor rule as getWxAppId: develop or inner picks the develop secret, and anything else
	 * picks the test secret.
	 */
	public static final String getWxSecret () {
		if (BuildConfig.FLAVOR.equalsIgnoreCase("develop") || BuildConfig.FLAVOR.equalsIgnoreCase("inner")) {
			return WX_SECRET_DEVELOP;
		}
		return WX_SECRET_TEST;
	}

	
	/**
	 * Same flavor rule as getWxAppId, applied to the QQ app ID.
	 */
	public static final String getQqAppId () {
		if (BuildConfig.FLAVOR.equalsIgnoreCase("develop") || BuildConfig.FLAVOR.equalsIgnoreCase("inner")) {
			return QQ_APP_ID_DEVELOP;
		}
		return QQ_APP_ID_TEST;
	}
	/**
	 * Same flavor rule as getWxAppId, applied to the QQ app key.
	 */
	public static final String getQqAppKey () {
		if (BuildConfig.FLAVOR.equalsIgnoreCase("develop") || BuildConfig.FLAVOR.equalsIgnoreCase("inner")) {
			return QQ_APP_KEY_DEVELOP;
		}
		return QQ_APP_KEY_TEST;
	}
	
}
