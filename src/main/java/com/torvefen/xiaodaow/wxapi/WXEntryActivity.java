package com.torvefen.xiaodaow.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.callback.IWXRequestCallBack;

/**
 * The screen WeChat opens with a request or an answer for this app (WeChat looks for it under
 * this name). It passes them to the callback set with setRequestCallBack and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static IWXRequestCallBack requestCallBack;

    public static void setRequestCallBack(IWXRequestCallBack callBack) {
        requestCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XDApplication.getInstance().getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        if (requestCallBack != null) {
            requestCallBack.onRequest(req, this);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (requestCallBack != null) {
            requestCallBack.onResponse(resp, this);
        }
    }
}
