/*
 * Hosts the web page for publishing an activity on behalf of a club and answers the page's calls
 * over the JavaScript bridge. parserParams takes a ClubEntry and copies its id, its type, and
 * either its city or its school details into fields that the bridge handlers read later.
 * setListener loads the publish page with an inApp=1 flag. registerAppMethod adds
 * getOrganizationId and getClubInfo, which reply with small JSON strings, and routeRequest, which
 * sends the page's HTTP requests through UserApiV1. A GET result goes back to the page as
 * received; a successful POST or PUT shows a toast and, one second later, opens the club's
 * activity manager and finishes the host activity.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.qiniu.util.StringUtils;
import com.torvefen.library.web.jsbridge.BridgeHandler;
import com.torvefen.library.web.jsbridge.CallBackFunction;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ClubEntry;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.net.URLDecoder;

import org.json.JSONObject;

public class PublishActivityWebFragment extends PublishActivtiyBaseWeb {

    /**
     * mOId is the club id, and mCode and mName are the city or school id and name, chosen by
     * mSubType.
     */
    Long mOId;
    String mName;
    int mSubType;
    Long mCode;

    ClubEntry tmpClub;
    //发布活动页面
    String mServerUrl;

    @Override
    protected void parserParams(Bundle bundle) {
        // Requires a ClubEntry under the club.id key; when url is absent, the address falls back
        // to a built-in publish page.
        tmpClub = bundle.getParcelable("club.id");

        mOId = tmpClub.clubId;
        mSubType = tmpClub.sub_type;
        // A sub_type of 1 selects the city id and name; any other value selects the school ones.
        mCode = mSubType == 1 ? tmpClub.cityId : tmpClub.schoolId;
        mName = mSubType == 1 ? tmpClub.cityname : tmpClub.schoolname;
        //发布活动页面
        mServerUrl = bundle.getString("url", "http://www.publisher.example/mobile/organization/publish");
        //右上角默认菜单，点击跳到发布介绍页
        defaultMenu = getString(R.string.xs_publish_act_scan);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            // The button's current text decides the action. While it equals defaultMenu it opens
            // the publish introduction; otherwise it asks the page to submit through submitPage
            // and expects no reply.
            if (menuItem.mTextView.getText().toString().equals(defaultMenu)) {
                //跳到发布介绍页
                CommonUtils.jumpFragment(getFragment(), PublishActivityFragment.class);
            } else {
                //提交
                mBridgeHandler.callHandler("submitPage", "", null);
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        if (!TextUtils.isEmpty(mServerUrl)) {
            mAppUrl = mServerUrl;
            webView.loadUrl(mServerUrl + (mServerUrl.contains("?") ? "&inApp=1" : "?inApp=1"));
        }
    }

    @Override
    public void registerAppMethod() {
        super.registerAppMethod();
        //获取组织ID
        mBridgeHandler.registerHandler("getOrganizationId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                XLog.i("getOrganizationId", "handler = submitFromWeb, data from web = " + data);
                String tmpstring = "{'oid':%s}";
                // With mOId 42 the page receives {"oid":42}, and a null id gives {"oid":null}.
                function.onCallBack(String.format(tmpstring, mOId).replace("'", "\""));
            }
        });
        //获取圈子信息
        mBridgeHandler.registerHandler("getClubInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                XLog.i("getClubInfo", "handler = submitFromWeb, data from web = " + data);
                String tmpstring;
                // Single quotes become double quotes after formatting. For sub_type 2, school A
                // with id 7 in city B with id 3, the reply is
                // {"club_type":"2","school_name":"A","school_id":"7","city_name":"B","city_id":"3"};
                // for sub_type 1 only the type and the city fields are sent.
                if (mSubType == 1) {
                    tmpstring = "{'club_type':'%s','city_name':'%s','city_id':'%s'}";
                } else {
                    tmpstring = "{'club_type':'%s','school_name':'%s','school_id':'%s','city_name':'"+tmpClub.cityname +"','city_id':'"+tmpClub.cityId+"'}";
                }
                XLog.e("onCallBack", String.format(tmpstring, mSubType, mName, mCode).replace("'", "\""));
                function.onCallBack(String.format(tmpstring, mSubType, mName, mCode).replace("'", "\""));
            }
        });

        /**
         * 由应用代发网页的请求
         */
        mBridgeHandler.registerHandler("routeRequest", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                XLog.i("routeRequest", "handler = routeRequest, data from web = " + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // Expects an object with method, uri and a data object. A missing key or
                        // malformed JSON ends in the catch, and the page then gets {}.
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject != null) {
                            JSONObject params = jsonObject.getJSONObject("data");
                            String httpType = jsonObject.getString("method");
                            //获取url
                            String[] tmpstr = jsonObject.getString("uri").split("\\/");
                            XLog.e("tmpstr:", tmpstr[0]);
                            // Splitting on / and joining again only drops trailing empty parts, so
                            // /api/members/ becomes /api/members. substring(1) then removes the
                            // leading slash, and the rest is URL-decoded as UTF-8.
                            String china = URLDecoder.decode(StringUtils.join(tmpstr, "/").substring(1), "utf-8");
                            // Only GET passes the page's callback along. POST and PUT report
                            // through toasts instead, and any other method gets no reply.
                            if ("GET".equalsIgnoreCase(httpType)) {
                                UserApiV1.routeGetRequest(china, getOrgMembersCallback(function));
                            } else if ("POST".equalsIgnoreCase(httpType)) {
                                UserApiV1.routePostRequest(china, params, getRouteRequestSubscriber());
                            } else if ("PUT".equalsIgnoreCase(httpType)) {
                                UserApiV1.routePutRequest(china, params, getRouteRequestSubscriber());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        function.onCallBack("{}");
                    }
                }
            }
        });
    }

    /**
     * Used for routed GET requests: it shows loading on start, then forwards the raw response text
     * to the page on success or {} on failure, hiding loading in both cases. A null callback is
     * skipped.
     */
    private RetrofitCallback<String> getOrgMembersCallback(final CallBackFunction callback) {
        return new RetrofitCallback<String>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                XLog.e("onSuccess", response);
                if (callback != null)
                    callback.onCallBack(response);

                hideLoading();
            }

            @Override
            public void onFailure(Throwable error) {
                if (callback != null)
                    callback.onCallBack("{}");
                hideLoading();
            }
        };
    }

    /**
     * Used for routed POST and PUT requests, which report their result to the user rather than to
     * the page.
     */
    private RetrofitStateCallback<ResultResponse> getRouteRequestSubscriber() {
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse response) {
                MaterialToast.makeText(getContext(), R.string.xs_publish_activity_success)
                        .show();
                hideLoading();
                // After 1000 ms, and only if this fragment is still alive, it opens the club's
                // activity manager and finishes the host activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFragmentFinished()) {
                            ClubUIHelper.showClubActivityManager(PublishActivityWebFragment.this,tmpClub);
                            getActivity().finish();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailure(ResultResponse error) {
                // Shows the server's error text when an error response came back, or the generic
                // failure string when error is null.
                MaterialToast.makeText(getContext(),
                        error != null ? error.error : getString(R.string.xs_publish_activity_failure))
                        .show();
                hideLoading();
            }
        };
    }
}
