/*
 * Callback pair that takes a request or a response object from the messaging SDK, along with an
 * Activity.
 */
package com.torvefen.xiaodaow.callback;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 处理微信的后续业务
 */
public interface IWXRequestCallBack {

    public void onRequest(BaseReq req, Activity activity);

    public void onResponse(BaseResp resp, Activity activity);

}
