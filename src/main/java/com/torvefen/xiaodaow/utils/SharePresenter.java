/*
 * Shares a page, made of a title, summary, image URL and target URL, to two WX scenes or to QQ and
 * Qzone, either from a dialog or directly by type. initialize builds one instance from a Context.
 * Its constructor creates the Tencent client, takes the IWXAPI from the application and registers
 * itself with WXEntryActivity, which hands WX results to onResponse. createDialog must run with an
 * Activity before showShareDialog or shareByType, since both use the dialog. The latest
 * ShareParams sits in a field that the click listener and every send method read.
 */
package com.torvefen.xiaodaow.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.callback.IWXRequestCallBack;
import com.torvefen.xiaodaow.helper.upload.utils.BitmapCompressUtils;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.DownMenuDialog;
import com.torvefen.xiaodaow.wxapi.WXEntryActivity;

import java.util.ArrayList;

public final class SharePresenter implements IWXRequestCallBack {

  /**
   * Channel rows of the inflated layout; createDialog gives each the shared clickListener.
   */
  private LinearLayout friendsLayout, wxLayout, qqLayout, qzoneLayout;
  private Button submitSuccessButton;
  private View rootView;  
  /**
   * Context from initialize, used for inflating, analytics events, toasts and the app name string.
   */
  Context context;
  DownMenuDialog downMenuDialog;
  private IWXAPI wxApi;
  private Tencent tencent;
  /**
   * Set once by initialize; getInstance throws until then.
   */
  private static SharePresenter instance;
  /**
   * Params from the latest showShareDialog or shareByType call; null until then, and each send
   * method does nothing while it is null.
   */
  private ShareParams shareParams;
  /**
   * Activity given to createDialog; both Tencent share calls run against it.
   */
  private Activity activity;

  /**
   * Double-checked creation: only the first call builds the instance, and later calls ignore their
   * Context.
   */
  public static void initialize(Context context) {
    if (instance == null) {
      synchronized (TKImageLoad.class) {
        if (instance == null) {
          instance = new SharePresenter(context);
        }
      }
    }
  }

  public static SharePresenter getInstance() {
    if (instance == null) {
      throw new IllegalStateException("The SharePresenter not initialize!");
    }
    return instance;
  }

  /**
   * A null Context throws; this instance becomes the callback WXEntryActivity reports WX requests
   * and responses to.
   */
  protected SharePresenter(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("The SharePresenter init Context be not null!");
    }
    
    this.context = context;
    this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
    this.wxApi = XDApplication.getInstance().getWxApi();
    WXEntryActivity.setRequestCallBack(this);
  }

  /**
   * Calling again builds a new dialog and view set, replacing the earlier ones, and rebinds the
   * Activity used for QQ shares.
   */
  public void createDialog(Activity activity) {
    this.activity = activity;
    rootView = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
    downMenuDialog = new DownMenuDialog(activity);
    // Dialog height is 38% of screen height, e.g. 1920 px gives (int) 729.6 = 729 px.
    downMenuDialog.fillContent(rootView, (int)(FakerGlobal.screenHeight * 0.38f));

    friendsLayout = (LinearLayout) rootView.findViewById(R.id.xi_share_friends_layout);
    submitSuccessButton = (Button) rootView.findViewById(R.id.xi_share_submit_success);

    friendsLayout.setOnClickListener(clickListener);
    wxLayout = (LinearLayout) rootView.findViewById(R.id.xi_share_wx_layout);
    wxLayout.setOnClickListener(clickListener);
    qqLayout = (LinearLayout) rootView.findViewById(R.id.xi_share_qq_layout);
    qqLayout.setOnClickListener(clickListener);
    rootView.findViewById(R.id.xi_share_layout_dialog_cancel_action).setOnClickListener(clickListener);

    qzoneLayout = (LinearLayout) rootView.findViewById(R.id.xi_share_qzone_layout);
    qzoneLayout.setOnClickListener(clickListener);
  }


  
  /**
   * A channel click sends with the current shareParams and logs an analytics event; every click,
   * cancel included, ends by dismissing the dialog if it is showing, so after cancel the second
   * check finds it closed.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.xi_share_wx_layout:
          sendWebpage(SendMessageToWX.Req.WXSceneSession);
          MobclickAgent.onEvent(context, "wx_share");
          break;
        case R.id.xi_share_friends_layout:
          sendWebpage(SendMessageToWX.Req.WXSceneTimeline);
          MobclickAgent.onEvent(context, "friends_share");
          break;
        case R.id.xi_share_qq_layout:
          shareToQq();
          MobclickAgent.onEvent(context, "qq_share");
          break;
        case R.id.xi_share_qzone_layout:
          shareToQzone();
          MobclickAgent.onEvent(context, "qq_zone_share");
          break;
        case R.id.xi_share_layout_dialog_cancel_action:
          if (downMenuDialog.isShowing()) {
            downMenuDialog.dismiss();
          }
          break;
      }

      if (downMenuDialog.isShowing()) {
        downMenuDialog.dismiss();
      }
    }
  };

  /**
   * scene is WXSceneSession for the wx row and WXSceneTimeline for the friends row.
   */
  private void sendWebpage(final int scene) {
    if (shareParams != null) {
      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = shareParams.targetUrl;
      final WXMediaMessage msg = new WXMediaMessage(webpage);
      msg.title = shareParams.title;
      msg.description = shareParams.summary;

      // The image loads off the UI thread; the message is sent when the load ends.
      TKImageLoad.getLoader().loadImage(shareParams.imageUrl, new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
          // A failed or cancelled load arrives here with null, so the message goes out without a
          // thumbnail rather than not at all.
          if (bmp != null) {
            msg.thumbData = BitmapCompressUtils.bitmapToBytes(bmp, 32);
          }

          SendMessageToWX.Req req = new SendMessageToWX.Req();
          // Tag is "webpage" followed by the current milliseconds, e.g. 1234 gives "webpage1234".
          req.transaction = buildTransaction("webpage");
          req.message = msg;
          req.scene = scene;
          wxApi.sendReq(req);
        }

        // Failure and cancel both forward a null bitmap so the request is still sent.
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
          onLoadingComplete(imageUri, view, null);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
          onLoadingComplete(imageUri, view, null);
        }
      });
    }
  }
  
  /**
   * Shows the dialog with the submit-success button hidden.
   */
  public void share(ShareParams shareParams){
    showShareDialog(false,shareParams);
  }

  /**
   * Null params return before anything changes, keeping the earlier params; the button is touched
   * before the check below, so createDialog must already have run for either step to work.
   */
  public void showShareDialog(boolean showSubmitBtn, ShareParams shareParams) {
    if(shareParams == null){
      return ;
    }
   
    this.shareParams = shareParams;
    if (showSubmitBtn) {
      submitSuccessButton.setVisibility(View.VISIBLE);
    } else {
      submitSuccessButton.setVisibility(View.GONE);
    }
    if (activity == null || downMenuDialog == null) {
      throw new IllegalStateException("The SharePresenter is not initializeShare!");
    }
    downMenuDialog.show();
  }

  
  public enum ShareType {
    QQ, Q_ZONE, WEIXIN, FRIENDS
    
  }

  public void share(ShareType shareType, ShareParams shareParams) {
    shareByType(false, shareType, shareParams);
  }

  /**
   * Null type or params return unchanged; otherwise the params are stored, the chosen channel is
   * sent at once and logged, and then the dialog is shown, which needs createDialog to have run.
   */
  public void shareByType(boolean showSubmitBtn, ShareType shareType, ShareParams shareParams) {
    if(shareType == null){
      return ;
    }
    if(shareParams == null){
      return ;
    }
   this.shareParams = shareParams;
    switch (shareType) {
      case WEIXIN:
        sendWebpage(SendMessageToWX.Req.WXSceneSession);
        MobclickAgent.onEvent(context, "wx_share");
        break;
      case FRIENDS:
        sendWebpage(SendMessageToWX.Req.WXSceneTimeline);
        MobclickAgent.onEvent(context, "friends_share");
        break;
      case QQ:
        shareToQq();
        MobclickAgent.onEvent(context, "qq_share");
        break;
      case Q_ZONE:
        shareToQzone();
        MobclickAgent.onEvent(context, "qq_zone_share");
        break;
    }
    downMenuDialog.show();
  }

  /**
   * The millisecond suffix makes tags differ between requests sent in different milliseconds; a
   * null type gives the bare number string.
   */
  private String buildTransaction(String type) {  
    return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  @Override
  public void onRequest(BaseReq req, Activity currentActivity) {
    System.out.println();
  }

  @Override
  public void onResponse(BaseResp resp, Activity currentActivity) {
    // Code 0 shows a success toast, -2 only closes, -4 shows a failure toast; each of these
    // finishes currentActivity, the Activity that delivered the response, while any other code
    // leaves it open.
    switch (resp.errCode) {
      case 0:
        DanielToast.makeText(context, "分享成功...").show();
        currentActivity.finish();
        break;
      case -2:
        // cancel
        currentActivity.finish();
        break;
      case -4:
        DanielToast.makeText(context, "分享失败...").show();
        currentActivity.finish();
        break;
      default:
        System.out.println();
        break;
    }
  }

  /**
   * Builds the Bundle shareToQQ reads from the stored params plus the app name; no listener is
   * passed, so the QQ result never reaches this class.
   */
  final void shareToQq() {
    if (shareParams != null) {
      Bundle params = new Bundle();
      params.putInt("req_type", 1);
      params.putString("title", shareParams.title);
      params.putString("summary", shareParams.summary);
      params.putString("imageUrl", shareParams.imageUrl);
      params.putString("targetUrl", shareParams.targetUrl);
      params.putString("appName",context.getResources().getString(R.string.app_name));
      tencent.shareToQQ(activity, params, null);
    }
  }

  /**
   * Qzone takes the image URL inside a one-element list under "imageUrl" rather than as a plain
   * string, and gets no app name.
   */
  final void shareToQzone() {
    if (shareParams != null) {
      Bundle params = new Bundle();
      ArrayList<String> imgUrls = new ArrayList<String>();
      params.putInt("req_type", 1);
      params.putInt("req_type", 1);
      params.putString("title", shareParams.title);
      params.putString("summary", shareParams.summary);
      imgUrls.add(shareParams.imageUrl);
      params.putString("targetUrl", shareParams.targetUrl);
      params.putStringArrayList("imageUrl", imgUrls);
      tencent.shareToQzone(activity, params, null);
    }
  }

  /**
   * Holder of the four share strings; the fields are public, so they can be filled after the
   * no-argument constructor.
   */
  public static class ShareParams {
    public String title;
    public String summary;
    public String imageUrl;
    public String targetUrl;

    public ShareParams(String title, String summary, String imageUrl, String targetUrl) {
      this.title = title;
      this.summary = summary;
      this.imageUrl = imageUrl;
      this.targetUrl = targetUrl;
    }

    public ShareParams() {
      super();
    }

  }
}
