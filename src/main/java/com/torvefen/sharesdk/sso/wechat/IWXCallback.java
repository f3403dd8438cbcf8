/*
 * Callbacks for a social sign-in: a code, a SocialToken, a SocialUser, or a failing Exception or a
 * cancellation.
 */
package com.torvefen.sharesdk.sso.wechat;

import com.torvefen.sharesdk.model.SocialToken;
import com.torvefen.sharesdk.model.SocialUser;

public interface IWXCallback {

	public void onGetCodeSuccess(String uid);

	public void onGetTokenSuccess(SocialToken token);

	public void onGetUserInfoSuccess(SocialUser info);

	public void onFailure(Exception exception);

	public void onCancel();

}
