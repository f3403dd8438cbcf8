package com.torvefen.library.web.jsbridge;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.web.X5WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web view client that carries the JavaScript bridge between the page and the app: handlers the
 * app registers answer the page's calls, callHandler calls the page's handlers. Other urls go to
 * superShouldOverrideUrlLoading, which subclasses override.
 */
public class X5BridgeWebViewClient extends X5WebViewClient implements WebViewJavascriptBridge {

    /**
     * Told when a page starts and finishes loading.
     */
    public interface OnPageLoadListener {
        void onLoadingStart(WebView webView, String url);

        void onLoadingFinish(WebView webView, String url);
    }

    private final X5WebView mWebView;
    /**
     * Handlers for page calls that carry a handlerName; registerHandler ignores a null handler,
     * and a new handler under a used name replaces the old one.
     */
    private final Map<String, BridgeHandler> mMessageHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's answer, keyed by the callbackId sent; each is removed when
     * its answer arrives, so it runs at most once.
     */
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private OnPageLoadListener mOnPageLoadListener;
    /** Messages sent before the first page finished loading; sent once it has. */
    private List<JSONObject> mStartupMessages = new ArrayList<>();
    private long mUniqueId = 0;

    public X5BridgeWebViewClient(X5WebView webView) {
        this.mWebView = webView;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.mDefaultHandler = handler;
    }

    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.mOnPageLoadListener = onPageLoadListener;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeUtil.YY_FETCH_QUEUE)) {
            handleQueue(url.substring(BridgeUtil.YY_FETCH_QUEUE.length()));
            return true;
        } else if (url != null && url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            mWebView.loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA);
            return true;
        }
        return superShouldOverrideUrlLoading(view, url);
    }

    /**
     * What happens to an url that is not the bridge's: by default it loads in this view.
     */
    public boolean superShouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mOnPageLoadListener != null) {
            mOnPageLoadListener.onLoadingStart(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge script goes in before the held messages so the page's WebViewJavascriptBridge
        // object exists when they arrive; the script returns early if it is already there.
        view.loadUrl(BridgeUtil.BRIDGE_SCRIPT);
        if (mStartupMessages != null) {
            List<JSONObject> messages = mStartupMessages;
            // Nulling the list marks the first load as done, so later doSend calls dispatch at
            // once and later page loads resend nothing.
            mStartupMessages = null;
            for (JSONObject message : messages) {
                dispatchMessage(message);
            }
        }
        if (mOnPageLoadListener != null) {
            mOnPageLoadListener.onLoadingFinish(view, url);
        }
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        try {
            JSONObject message = new JSONObject();
            if (!TextUtils.isEmpty(data)) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                // The first callback of this client, for example, gets "JAVA_CB_1_" followed by
                // the current milliseconds.
                String callbackId = "JAVA_CB_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (!TextUtils.isEmpty(handlerName)) {
                message.put("handlerName", handlerName);
            }
            // Until the first page has finished, messages wait here in sending order.
            if (mStartupMessages != null) {
                mStartupMessages.add(message);
            } else {
                dispatchMessage(message);
            }
        } catch (JSONException e) {
            // A message that cannot be built is not sent.
        }
    }

    private void dispatchMessage(JSONObject message) {
        mWebView.evaluateJavascript(String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, message.toString()), null);
    }

    private void handleQueue(String encodedQueue) {
        String queue;
        try {
            queue = URLDecoder.decode(encodedQueue, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return;
        }
        JSONArray messages;
        try {
            messages = new JSONArray(queue);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            // A responseId marks the page's answer to an earlier send or callHandler; it goes only
            // to the matching stored callback, and unknown ids are ignored.
            String responseId = message.optString("responseId", null);
            if (!TextUtils.isEmpty(responseId)) {
                CallBackFunction function = mResponseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(message.optString("responseData", null));
                }
                continue;
            }
            final String callbackId = message.optString("callbackId", null);
            CallBackFunction responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // The page sent no callbackId, so it expects no answer and the handler's reply
                    // is dropped.
                    if (TextUtils.isEmpty(callbackId)) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                        dispatchMessage(response);
                    } catch (JSONException e) {
                        // Nothing to answer with.
                    }
                }
            };
            String handlerName = message.optString("handlerName", null);
            // No handlerName selects the default handler; a name with no registered handler leaves
            // the message unhandled.
            BridgeHandler handler = TextUtils.isEmpty(handlerName) ? mDefaultHandler : mMessageHandlers.get(handlerName);
            if (handler != null) {
                handler.handler(message.optString("data", null), responseFunction);
            }
        }
    }
}
