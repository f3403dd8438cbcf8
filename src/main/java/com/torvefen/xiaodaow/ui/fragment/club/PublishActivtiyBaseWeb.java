/*
 * Shows an X5 web view inside a fragment and lets the loaded page call app functions through a
 * JavaScript bridge. Those functions give version info, the user's account data and access token,
 * a city's schools, title and right-menu changes, and the picking and upload of one image.
 * setListener builds the bridge client, attaches it, sets this fragment as its page-load listener
 * and registers every handler. The page-load callbacks keep mPageUrl current, and isAppPage
 * compares it with mAppUrl before any token goes out. The image flow parks the page's callback in
 * curCallBackFunction until setCallback answers it once.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.view.scroll.PullX5WebView;
import com.torvefen.library.web.X5WebView;
import com.torvefen.library.web.jsbridge.BridgeHandler;
import com.torvefen.library.web.jsbridge.CallBackFunction;
import com.torvefen.library.web.jsbridge.DefaultHandler;
import com.torvefen.library.web.jsbridge.X5BridgeWebViewClient;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.exception.DbException;
import com.torvefen.xiaodaow.helper.cache.SchoolCache;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.SchoolResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.ProgressLoading;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.AppUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivtiyBaseWeb extends IRegisterBaseFragment implements X5BridgeWebViewClient.OnPageLoadListener{

    @InjectView(R.id.xi_webView)
    PullX5WebView   mPullWebView;

    @InjectView(R.id.xi_loading_default_layout)
    ProgressLoading mProgressLoading;

    /**
     * Taken from mPullWebView in setListener and null before that, so onGoBack and refresh depend
     * on setListener having run.
     */
    X5WebView          webView;
    MenuItem           mRightMenu;
    /**
     * Bridge client that all handlers in registerAppMethod are registered on.
     */
    X5BridgeWebViewClient mBridgeHandler;

    @Override
    public int getContentView() {
        return R.layout.comm_webbridge;
    }
    /**
     * Initial text of the right menu when onCreateTitleBarMenu creates it.
     */
    String defaultMenu;
    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHomeAsUpEnabled(true);
    }

    public MenuItem getRightMenu() {
        return mRightMenu;
    }

    /**
     * mRightMenu only exists after this runs; the changeTitle handler writes its text later.
     */
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar,container);

        mRightMenu = new MenuItem(getContext());
        mRightMenu.setText(defaultMenu);
        titleBar.add(mRightMenu, android.R.id.button1);
    }

    @Override
    protected void onGoBack() {
        // Back steps through the web view's history first and leaves the fragment only when the
        // history is empty.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onGoBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            this.onGoBack();
        }
        // Every key code returns true, so all keys are reported as handled, not only back.
        return true;
    }

    /**
     * Hook read once in setListener to enable or disable pulling; false here.
     */
    public boolean canPull(){
        return false;
    }

    /**
     * True keeps the bridge client's own URL handling, while false hands each URL to
     * UIHelper.openUrl instead.
     */
    public boolean isSuperOverride(){
        return true;
    }

    @Override
    protected void setListener() {
        mPullWebView.setCanpull(canPull());

        webView = mPullWebView.getRefreshableView();
        mBridgeHandler = new X5BridgeWebViewClient(webView){
            @Override
            public boolean superShouldOverrideUrlLoading(WebView view, String url) {
                // The override is decided per URL, so a subclass's isSuperOverride is consulted on
                // each navigation.
                return isSuperOverride() ? super.superShouldOverrideUrlLoading(view, url) : UIHelper.openUrl(getContext(),url);
            }
        };
        webView.setWebViewClient(mBridgeHandler);
        mBridgeHandler.setDefaultHandler(new DefaultHandler());
        // Page-load events arrive in onLoadingStart and onLoadingFinish, which update mPageUrl for
        // isAppPage.
        mBridgeHandler.setOnPageLoadListener(this);

        registerAppMethod();

    }

    /**
     * Each name is what the page calls, and each handler answers through function.onCallBack with
     * a JSON string.
     */
    public  void registerAppMethod(){

        //获取版本信息
        mBridgeHandler.registerHandler("getVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                XLog.i("getVersion","handler = submitFromWeb, data from web = " + data);
                // The quote replace runs after formatting, so any single quote in the OS info also
                // becomes a double quote in the reply.
                String tmpstring = "{'client_key':'%s','platform':'%s','version':'%s'}" ;
                function.onCallBack(String.format(tmpstring, "YOUR_CLIENT_KEY", "android", AppUtils.getOSInfo()).replace("\'","\""));
            }
        });

        //获取用户的信息
        mBridgeHandler.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                XLog.i("getUserInfo","handler = submitFromWeb, data from web = " + data);
                // the access token goes only to pages of the site that the app opened
                if(!isAppPage()){
                    function.onCallBack("{\"error\": \"user info unavailable\"}");
                    return;
                }
                try{
                    // uid, city_id and school_id are placed unquoted as numbers. Quotes are
                    // swapped in the template before formatting, so values pass through jsonEscape
                    // and keep their own quotes escaped.
                    String tmpstring = "{'uid':%s,'username':'%s','access_token':'%s','nickname':'%s','logo':'%s','city_name':'%s','city_id':%s,'school_name':'%s','school_id':%s}";
                    UserInfoResponse user = AccountManager.getInstance().getUserInfo();
                    // Token is the type and the access token joined by one space, like "Bearer
                    // abc".
                    String token = String.format("%s %s",AccountManager.getInstance().getAccountToken().getToken_type(),AccountManager.getInstance().getAccountToken().getAccess_token());
                    String callbackStr = String.format(tmpstring.replace("\'","\""), user.id,jsonEscape(user.username),jsonEscape(token),jsonEscape(user.nickname),jsonEscape(user.logo),jsonEscape(user.city_name),user.city,jsonEscape(user.school_name),user.school);
                    // the callback carries the access token, so only the uid is logged
                    XLog.i("getUserInfo_callback:","uid = " + user.id);
                    function.onCallBack(callbackStr);
                }catch (Exception ex){
                    XLog.i("getUserInfo_error","handler = submitFromWeb, data from web = " + ex.getMessage());
                    // Any failure while reading account data gives the same error object as a
                    // foreign page, so the page cannot tell the two apart.
                    function.onCallBack("{\"error\": \"user info unavailable\"}");
                }
            }
        });

        //获取学校信息
        mBridgeHandler.registerHandler("getSchoolList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try{
                    // city_id must be present and numeric; otherwise JSONException leads to an
                    // empty array reply.
                    Long CityId = new JSONObject(data).getLong("city_id");
                    try {
                        // Offset 0 with a limit of 999999 loads in practice every cached school of
                        // the city.
                        SchoolResponse tmpReponse = SchoolCache.getInstance().loadAllWithCityIdLimit(CityId,0L,999999L);
                        Gson gson = new Gson();
                        // Only the list part of the response is serialized, so the page receives a
                        // bare JSON array.
                        String tmpstring = gson.toJson(tmpReponse.getListResponse());
                        XLog.e("getSchoolList",tmpstring);
                        function.onCallBack(tmpstring);
                    } catch (DbException e) {
                        e.printStackTrace();
                        // A database failure also answers "[]", the same as bad input.
                        function.onCallBack("[]");
                    }

                }catch (JSONException ex){
                    ex.printStackTrace();
                    function.onCallBack("[]");
                }
            }
        });

        mBridgeHandler.registerHandler("changeTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("changeTitle","handler = submitFromWeb, data from web = " + data);
                // Empty data is ignored, and this handler never calls function back in any case.
                if(!TextUtils.isEmpty(data)){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing title throws before the menu is touched, so the menu keeps its
                        // old text.
                        setTitle(jsonObject.getString("title"));

                        if(jsonObject.has("rightItemTitle")){
                            mRightMenu.setText(jsonObject.getString("rightItemTitle"));
                        }else {
                            // Without rightItemTitle the menu text is cleared, so each call fully
                            // resets it.
                            mRightMenu.setText("");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        mBridgeHandler.registerHandler("showAppAlbum", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("showAppAlbum","handler = submitFromWeb, data from web = " + data);
                // Only one pending image callback is held; a second call before the first is
                // answered replaces it.
                curCallBackFunction = function;
                ImagePickerHelper.getInstance().execute(getActivity(), 1, 1.4133333f,new ImagePickerHelper.OnPictureChooseCallback() {

                    @Override
                    public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                        // Only the first picked image is uploaded; an empty selection neither
                        // uploads nor answers.
                        if(!ArrayUtils.isEmpty(filePath)){
                            ImageUploadFactory.getInstance().startPostImage(filePath.get(0).path, new PostImageTask() {

                                @Override
                                protected void onStart() {
                                    showLockLoading();
                                }

                                @Override
                                protected void onFailure(TaskException exception) {
                                    hideLockLoading();

                                    // Failure answers the page with the error object and also
                                    // shows the exception message.
                                    setCallback(false,"");
                                    MaterialToast.makeText(getContext(), exception.getMessage()).show();
                                }

                                @Override
                                protected void onSuccess(List<String> result) throws Exception {
                                    hideLockLoading();
                                    // An empty result list hides the loading but leaves
                                    // curCallBackFunction unanswered.
                                    if(!ArrayUtils.isEmpty(result))
                                        setCallback(true,result.get(0));
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        setCallback(false,"");
                    }
                });
            }
        });

    }

    /**
     * Pending page callback of the image flow, null when nothing waits.
     */
    CallBackFunction curCallBackFunction;
    /** The page that the app opened, and the page shown in the web view as its loading started and finished. */
    String mAppUrl, mPageUrl;

    /** Whether the page shown is of the origin (scheme, host and port) of the page that the app opened. */
    private boolean isAppPage(){
        // Empty or unparseable URLs give null, which makes the result false, as for any
        // non-http(s) page. A page on the same scheme, host and port matches on any path, but the
        // same host over another scheme or port does not.
        HttpUrl page = TextUtils.isEmpty(mPageUrl) ? null : HttpUrl.parse(mPageUrl);
        HttpUrl app = TextUtils.isEmpty(mAppUrl) ? null : HttpUrl.parse(mAppUrl);
        return page != null && app != null && page.scheme().equals(app.scheme())
                && page.host().equals(app.host()) && page.port() == app.port();
    }

    private static String jsonEscape(Object value){
        // quote wraps the text in quotes and escapes it; stripping the outer quotes lets the
        // template's own quotes surround it. A name with a " becomes \", and a null value becomes
        // the text null.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    private void setCallback(boolean isOk, String url){
        // Answers at most once per stored callback, because it clears the field after answering.
        if(curCallBackFunction != null){
            if(!isOk)
                curCallBackFunction.onCallBack("{\"code\": \"421\", \"error\": \"图片上传失败\"}");
            else
                curCallBackFunction.onCallBack(String.format("{\"url\": \"%s\"}",url));
            curCallBackFunction = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick answers failure at once; any other result goes to the picker helper,
        // which then calls onSuccess or onError.
        if(resultCode == Activity.RESULT_CANCELED){
            setCallback(false,"");
        }else {
            ImagePickerHelper.getInstance().onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onLoadingStart(WebView webView, String url) {
        // mPageUrl is set before the finished check, so isAppPage stays current even after the
        // fragment finishes.
        mPageUrl = url;
        if(!isFragmentFinished()) {
            mProgressLoading.setVisibility(View.VISIBLE);
            mProgressLoading.start();
        }
    }

    @Override
    public void onLoadingFinish(WebView webView, String url) {
        mPageUrl = url;
        if(!isFragmentFinished()) {
            mProgressLoading.setStatus(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // webView is null if setListener never ran.
        if(webView != null){
            webView.destroy();
        }
    }

    public void refresh() {
        webView.reload();
    }
}
