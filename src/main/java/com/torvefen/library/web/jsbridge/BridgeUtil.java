package com.torvefen.library.web.jsbridge;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The bridge's url scheme and the script that the page gets, plus reading an asset file to text.
 *
 * The page side queues its messages and tells the app by loading "yy://__QUEUE_MESSAGE__/"; the app
 * then asks for the queue, which comes back as "yy://return/_fetchQueue/" + the JSON array.
 * Messages to the page go through WebViewJavascriptBridge._handleMessageFromNative(json).
 */
public final class BridgeUtil {

    static final String YY_OVERRIDE_SCHEMA = "yy://";
    static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    static final String JS_HANDLE_MESSAGE_FROM_JAVA = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    /**
     * The page-side bridge, loaded into each page once it has finished loading.
     */
    static final String BRIDGE_SCRIPT = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},uid=1,defaultHandler=null,startup=[];"
            + "var frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);"
            + "function doSend(message,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();"
            + "callbacks[id]=cb;message.callbackId=id;}queue.push(message);"
            + "frame.src='" + YY_OVERRIDE_SCHEMA + "__QUEUE_MESSAGE__/';}"
            + "function dispatch(message){"
            + "if(message.responseId){var cb=callbacks[message.responseId];"
            + "if(cb){cb(message.responseData);delete callbacks[message.responseId];}return;}"
            + "var reply=null;if(message.callbackId){var cid=message.callbackId;"
            + "reply=function(data){doSend({responseId:cid,responseData:data});};}"
            + "var h=message.handlerName?handlers[message.handlerName]:defaultHandler;"
            + "if(h){h(message.data,reply);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;var s=startup;startup=null;"
            + "for(var i=0;i<s.length;i++){dispatch(s[i]);}},"
            + "send:function(data,cb){doSend({data:data},cb);},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){doSend({handlerName:name,data:data},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];"
            + "frame.src='" + YY_FETCH_QUEUE + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(message){"
            + "if(startup){startup.push(message);}else{dispatch(message);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);"
            + "})();";

    private BridgeUtil() {
    }

    /**
     * The text of an asset file, or null when it cannot be read.
     */
    public static String assetFile2Str(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
