/*
 * Shows a person's profile header with nickname, signature, a round logo and a background image,
 * loaded by a GET request keyed by mid, username or both. requestInfo queues the request with an
 * anonymous listener. Its result is stored in info and, when non-null, bound to the header views,
 * and getInfo returns whatever the latest response left there. A failed request shows a toast with
 * the error message instead.
 */
package com.torvefen.xiaodaow.core.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.ListenerWrapper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.app.Framework;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.PersonalInfoData;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.library.widget.CircleImageView;
import com.torvefen.xiaodaow.view.DanielToast;

public class PersonalHeaderHelper {
    /**
     * Static and created once, under the lock in getSharedQueue, from the application context, so
     * all instances of this class share it.
     */
    private static RequestQueue sharedQueue;

    private RequestQueue requestQueue;

    /**
     * Replaced on each requestInfo call that actually sends a request.
     */
    private RequestParameter params;
    Context context;
    private View headerView;
    private TextView signatureView;
    private TextView nicknameView;
    private CircleImageView logoView;
    private ImageView backgroundView;

    PersonalInfoData info;

    public PersonalHeaderHelper(Context context) {
        this.context = context;
        // All helpers share one Volley queue bound to the application context.
        requestQueue = getSharedQueue(this.context);
        initViews();
    }

    private static synchronized RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    private void initViews() {
        headerView = LayoutInflater.from(context).inflate(R.layout.helper_head_view, null);
        backgroundView = (ImageView) headerView.findViewById(R.id.xi_helper_head_bg);
        logoView = (CircleImageView) headerView.findViewById(R.id.xi_helper_head_logo);
        nicknameView = (TextView) headerView.findViewById(R.id.xi_helper_head_nickname);
        signatureView = (TextView) headerView.findViewById(R.id.xi_helper_head_signature);
    }

    public void requestInfo(String mid, String username) {
        // Nothing is sent when both are empty; otherwise only the non-empty values are added as
        // query parameters.
        if (!TextUtils.isEmpty(mid) || !TextUtils.isEmpty(username)) {
            params = new RequestParameter();
            if (!TextUtils.isEmpty(username)) {
                params.put("username", username);
            }
            if (!TextUtils.isEmpty(mid)) {
                params.put("mid", mid);
            }
            JsonDataRequest<PersonalInfoData> request = new JsonDataRequest<>(PersonalInfoData.class,
                    Request.Method.GET,
                    Framework.getInstance().getName() + "dao.php/App/Member/get_main_info", params, new ListenerWrapper() {

                @Override
                public void onResult(Object o) {
                    onInfoLoaded((PersonalInfoData) o);
                }

                public void onInfoLoaded(PersonalInfoData infoData) {
                    // info is assigned even when the response is null, so getInfo then returns
                    // null while the views keep their earlier content. With several requests in
                    // flight, the last response to arrive wins.
                    info = infoData;
                    if (info != null) {
                        bindInfo();
                    }
                }

                @Override
                public void onFailed(VolleyErrorWrapper errorWrapper) {
                    DanielToast.makeText(context, errorWrapper.message).show();
                }
            });
            requestQueue.add(request);
        }
    }

    /**
     * Requires a non-null info; it is called only after that check.
     */
    final void bindInfo() {
        nicknameView.setText(info.nickname);
        signatureView.setText(info.signature);
        TKImageLoad.getLoader().loadBlurred(logoView, backgroundView,info.logo);
    }

    public void addHeaderTo(ListView list) {
        list.addHeaderView(getHeaderView(), null, false);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Null until a response arrives, and null again after a null response.
     */
    public PersonalInfoData getInfo() {
        return info;
    }
}
