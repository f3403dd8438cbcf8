/*
 * Process-wide helper, created by init and reached through getInstance, that ties together login,
 * chat user lookup, the version check and advert caching. login posts the credentials, and for a
 * valid account connectWithAccount opens the Rong connection and stores the session. getUserInfo
 * reads users from the local database and falls back to fetchUserInfo, which runs a blocking HTTP
 * lookup on one background thread and caches the result. checkUpdate builds the update dialog and
 * fills the fields that its click listener later reads. fetchPropaganda stores a default advert at
 * once and replaces it when the server answers.
 */
package com.torvefen.xiaodaow.utils.rong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ListenerWrapper;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.commons.db.callback.DbResponseCallBack;
import com.teldenex.commons.db.sqlite.WhereBuilder;
import com.teldenex.framework.app.Framework;
import com.teldenex.framework.utils.VolleyHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.dao.bean.Propaganda;
import com.torvefen.xiaodaow.dao.bean.User;
import com.torvefen.xiaodaow.dao.domain.Account;
import com.torvefen.xiaodaow.dao.domain.LoginData;
import com.torvefen.xiaodaow.dao.domain.PropagandaData;
import com.torvefen.xiaodaow.dao.domain.Version;
import com.torvefen.xiaodaow.exception.DbException;
import com.torvefen.xiaodaow.exception.DescribableException;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.DbUtils;
import com.torvefen.xiaodaow.utils.GsonUtils;
import com.torvefen.xiaodaow.utils.PreferenceUtils;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.utils.db.sqlite.Selector;
import com.torvefen.xiaodaow.utils.net.request.HttpManager;
import com.torvefen.xiaodaow.utils.net.request.ParamBuild;
import com.torvefen.xiaodaow.view.AlertCenterDialog;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class TKContext {

    /**
     * Set both by the constructor and by init, so getInstance returns null until init has run
     * once.
     */
    private static TKContext instance;


    private static final String TAG = "DemoContext";


    private static final String NOMEDIA_FILE = ".nomedia";
    /**
     * Context passed to init and used to start activities and read preferences, which is why the
     * update intent adds FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;
    private RequestQueue requestQueue;
    private HttpManager httpManager;
    private DbUtils dbUtils;
    private GsonUtils gsonUtils;
    private String cachedValue;


    /**
     * A single worker thread, so the user lookups queued by fetchUserInfo run one at a time in
     * submission order.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    HttpClient httpClient = new DefaultHttpClient();

    /**
     * Publishes itself as the instance before initServices, then creates the Volley queue, HTTP
     * manager, database and JSON helpers that every other method relies on.
     */
    private TKContext(Context context){
        this.context = context;
        instance = this;
        initServices();
    }

    /**
     * Tries the local User table first. A database error is swallowed and treated like a miss, so
     * any failure ends in the network lookup, which may return null.
     */
    public RongIMClient.UserInfo getUserInfo(String userId){
        try {
            User user = dbUtils.findFirst(Selector.from(User.class).where("userId", "=", userId));
            if(user != null){
                user.userId = userId;
                return user.toUserInfo();
            }
        } catch (DbException e) {
        }
        return fetchUserInfo(userId);
    }

    public static TKContext getInstance() {
        return instance;
    }

    /**
     * Must be called before getInstance or any other method, since it builds the services they all
     * use; calling it again replaces the instance.
     */
    public static void init(Context context){
        instance = new TKContext(context);
    }

    void initServices(){
        requestQueue = VolleyHelper.getRequestQueue();
        httpManager = new HttpManager(context);
        dbUtils = DbUtils.getInstance();
        gsonUtils = new GsonUtils();
    }

    public void fetchPropaganda(){
        PropagandaData data = new PropagandaData();
        // Default window runs from 10,000,000 ms before now to 1,000,000 ms after it, so this
        // fallback advert counts as current right away.
        data.begin = System.currentTimeMillis() - 10000000L;
        data.end = System.currentTimeMillis() + 1000000L;
        data.url = "http://www.campus.example";
        data.source = "http://cdn.duitang.com/uploads/item/201407/27/20140727020603_3fJeQ.thumb.700_0.jpeg";
        // Caches the default advert before the request is sent, so a stored advert exists even if
        // the server call fails.
        new PropagandaCache(data).start();
        JsonDataRequest<PropagandaData> request = new JsonDataRequest<PropagandaData>(PropagandaData.class, Request.Method.GET,
                Framework.getInstance().getName() + "dao.php/App/Comm/advert", new ListenerWrapper(){
            @Override
            public void onResult(Object o) {
                onPropagandaLoaded((PropagandaData) o);
            }

            /**
             * 广告加载成功
             *
             * @param o
             */
            public void onPropagandaLoaded(PropagandaData o) {
                if(o != null){
                    // Server times are multiplied by 1000 so they share the millisecond scale of
                    // the default, e.g. 1,700,000,000 becomes 1,700,000,000,000.
                    o.begin *= 1000L;
                    o.end *= 1000L;
                    new PropagandaCache(o).start();
                }
            }

            /**
             * 广告加载失败
             *
             * @param propagandaError
             */
            @Override
            public void onFailed(VolleyErrorWrapper propagandaError) {
            }
        });

        // Runs in the background with no progress dialog; a failure leaves the default advert in
        // place.
        request.setShowDialog(false);
        requestQueue.add(request);
    }

    /**
     * Blocks the calling thread until the background lookup finishes. An interrupt or an exception
     * inside the task is printed and turns into null.
     */
    public RongIMClient.UserInfo fetchUserInfo(String userId){
        Future future = executor.submit(new UserInfoCallable(userId));
        if(future != null){
            try {
                return (RongIMClient.UserInfo) future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Fetches one user from the server by username and writes them to the local database, so later
     * getUserInfo calls for the same id are served locally.
     */
    public class UserInfoCallable implements Callable{
        public String userId;

        public UserInfoCallable(String userId) {
            this.userId = userId;
        }

        public RongIMClient.UserInfo loadUserInfo() throws Exception {
            String requestUrl = Retrofit2Component.getServer() + "dao.php/App/Member/get_main_info";
            try {
                String param1 = URLEncoder.encode("username", "UTF-8");
                String value1 = URLEncoder.encode(userId, "UTF-8");
                // Both parts are URL-encoded as UTF-8; if encoding fails, the URL built above is
                // used without the query.
                requestUrl  = Retrofit2Component.getServer() + "dao.php/App/Member/get_main_info?" + param1 + "=" + value1;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpGet getMethod= new HttpGet(requestUrl);
            try {
                HttpResponse response = httpClient.execute(getMethod);
                // Only a 200 reply is parsed. Any other reply has its body consumed so the
                // connection can be reused, and the method returns null.
                if(response != null && response.getStatusLine().getStatusCode() == 200){
                    String json = CommonUtils.readStream(response.getEntity().getContent());
                    User user = (User) gsonUtils.fromJson(json, (Type) User.class);
                    if(user != null){
                        user.userId = userId;
                        // A user with no name is given their id as the name, so the Rong user info
                        // never shows an empty name.
                        if(user.name == null){
                            user.name = userId;
                        }
                        // saveOrUpdate keys on the stored user, so a repeated lookup refreshes the
                        // row instead of adding a duplicate.
                        dbUtils.saveOrUpdate(user);
                        return user.toUserInfo();
                    }
                } else if(response != null && response.getEntity() != null){
                    response.getEntity().consumeContent();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public Object call() throws Exception {
            return loadUserInfo();
        }
    }


    /**
     * Empty username or password fails at once without a request. Otherwise onConnecting fires
     * before the post, and every server-side outcome ends in exactly one of onConnectFailed,
     * onSuccess or onError.
     */
    public void login(final String username, String password, final TKConnectCallback callback){
        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)){
            if(callback != null){
                callback.onConnectFailed();
            }
            return;
        }

        if(callback != null){
            callback.onConnecting();
        }
        ParamBuild build = ParamBuild.create();
        build.addBodyParam("password", password);
        build.addBodyParam("username", username);
        httpManager.postApi(LoginData.class, "dao.php/App/Index/login", build, new HttpManager.Listener<LoginData>() {
            @Override
            public void onSuccess(Request<LoginData> request, LoginData object) {
                if(object != null){
                    if(object.status == 1){
                        Account account = object.data;
                        // Login counts as valid only with status 1 and an account carrying a
                        // non-empty mid and token; a missing body, another status or a missing
                        // field all end in onConnectFailed.
                        if(account != null && !TextUtils.isEmpty(account.mid) && !TextUtils.isEmpty(account.token)){
                            connectWithAccount(account, username, callback);
                        }else{
                            if(callback != null){
                                callback.onConnectFailed();
                            }
                        }
                    }else{
                        if(callback != null){
                            callback.onConnectFailed();
                        }
                    }
                }else {
                    if(callback != null){
                        callback.onConnectFailed();
                    }
                }
            }

            @Override
            public void onError(Request<LoginData> request, DescribableException error) {
                if(callback != null){
                    callback.onConnectFailed();
                }
            }
        });
    }

    /**
     * The session is stored only after the Rong connection succeeds: username, the global account
     * and the token saved under LOGIN_TOKEN, then RongCloudEvent is set up before the caller hears
     * onSuccess. A Rong error is passed through with its code.
     */
    private void connectWithAccount(final Account account, final String username, final TKConnectCallback callback){
        XDApplication.getInstance().connectRong(account.token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                account.username = username;
                XDApplication.getInstance().account = account;
                PreferenceUtils.putString(context, "LOGIN_TOKEN", account.token);
                RongCloudEvent.init(context);
                if(callback != null){
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if(callback != null){
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * 检查更新事件
     */
    Version latestVersion;
    /**
     * Shared by checkUpdate, initUpdateDialog and clickListener: the last version reply, the
     * dialog, its summary view and the download link.
     */
    AlertCenterDialog updateDialog;
    TextView summaryView;
    String downloadUrl;
    /**
     * Rebuilds the dialog when there is none or it belongs to another activity, so it is never
     * shown over a stale owner.
     */
    public void checkUpdate(Activity activity, final CheckUpdateCallback callback){
        if(updateDialog == null || updateDialog.getOwnerActivity() != activity){
            initUpdateDialog(activity);
        }
        ParamBuild build = ParamBuild.create();
        build.addQueryParam("type", "app");
        httpManager.getApi(Version.class, "dao.php/App/Comm/version", build, new HttpManager.Listener<Version>() {
            @Override
            public void onSuccess(Request<Version> request, Version object) {
                if(object != null){
                    latestVersion = object;
                    // Shown only when both version codes are non-zero and the server's is higher,
                    // e.g. local 5 and server 7 shows it, while server 0 or local 0 skips it. The
                    // callback must also be non-null and agree through shouldUpdate.
                    if (CommonUtils.getVersionCode(context) != 0
                            && object.version != 0
                            && object.version > CommonUtils.getVersionCode(context)) {
                        if(callback != null && callback.shouldUpdate(object)){
                            downloadUrl = object.url;
                            summaryView.setText(Html.fromHtml(object.summary));
                            updateDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(Request<Version> request, DescribableException error) {
                // A failed check only reaches the callback; no dialog is shown.
                if(callback != null){
                    callback.onCheckFailed(request, error);
                }
            }
        });
    }

    private void initUpdateDialog(Activity activity){
        updateDialog = new AlertCenterDialog(activity,
                R.style.NoTouch_NoBorderDialog);
        updateDialog.setOwnerActivity(activity);
        LayoutInflater li = LayoutInflater.from(activity);
        View updateView = li.inflate(
                R.layout.dialog_new_version_layout, null);
        updateDialog.setContentView(updateView);

        summaryView = (TextView) updateView.findViewById(R.id.xi_dialog_version_summary);
        updateView.findViewById(R.id.xi_dialog_version_now_action).setOnClickListener(clickListener);
        updateView.findViewById(R.id.xi_dialog_version_cancel_action).setOnClickListener(clickListener);
    }

    /**
     * Update opens downloadUrl in an external viewer and keeps the dialog up when mandatory is 1.
     * Cancel on a mandatory update kills the process, so the app cannot be used without updating;
     * otherwise it just closes the dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.xi_dialog_version_now_action:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    if (updateDialog.isShowing() && latestVersion != null && latestVersion.mandatory != 1) {
                        updateDialog.dismiss();
                    }
                    break;
                case R.id.xi_dialog_version_cancel_action:
                    if (updateDialog.isShowing() && latestVersion != null && latestVersion.mandatory == 1) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        updateDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Extends the Rong connect callback with the two steps that come before Rong is reached:
     * onConnecting when the login request starts and onConnectFailed for bad input or a rejected
     * login.
     */
    public abstract static class TKConnectCallback extends RongIMClient.ConnectCallback{

        public abstract void onConnecting();
        public abstract void onConnectFailed();

    }

    /**
     * shouldUpdate decides whether a newer version shows the dialog; onCheckFailed reports a
     * failed request.
     */
    public interface CheckUpdateCallback{
        boolean shouldUpdate(Version version);
        void onCheckFailed(Request<Version> request, DescribableException error);
    }

    /**
     * Looks for the advert image in the image loader's cache; only if it is there are all stored
     * adverts deleted and this one saved with the file path, so the table keeps just the latest
     * advert.
     */
    class PropagandaCache extends Thread{

        private PropagandaData data;
        public PropagandaCache(PropagandaData data){
            this.data = data;
        }

        @Override
        public void run() {
            File file = CommonUtils.toFile(TKImageLoad.getLoader().getCachedImage(Framework.getInstance().getName() + data.source));
            if (file != null) {
                Propaganda propaganda = new Propaganda();
                propaganda.begin = data.begin;
                propaganda.end = data.end;
                propaganda.url = data.url;
                propaganda.file_path = file.getAbsolutePath();
                com.teldenex.commons.db.DbUtils.getInstance().delete(Propaganda.class, (WhereBuilder) null, (DbResponseCallBack) null);
                com.teldenex.commons.db.DbUtils.getInstance().save(propaganda, null);
            }
        }
    }
}
