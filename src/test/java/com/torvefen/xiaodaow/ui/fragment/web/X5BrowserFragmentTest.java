/*
 * Robolectric tests that drive the app end to end through AppFlow: members are signed up on the
 * test server, one logs in, and the test checks which screen or intent follows. The first test
 * sends three addresses through UIHelper.openUrl and expects the in-app browser, a native status
 * screen, and an outside ACTION_VIEW intent. The second plays the web page's side of the
 * JavaScript bridge by calling the WebView's client directly. The third feeds intercept-scheme
 * addresses to a BrowserFragment and follows them into native screens. The webView helper finds
 * the page's WebView in the window.
 */
package com.torvefen.xiaodaow.ui.fragment.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.activity.ShareActivity;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.BrowserFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineVoteFragment;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.widget.web.JumpActivityHelper;
import com.torvefen.xiaodaow.ui.widget.web.UrlShould;
import com.torvefen.xiaodaow.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 95: links open in the app by their address: the app's own pages in its browser, others outside.
 * Job 96: a page shares itself through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class X5BrowserFragmentTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so each test starts from a
        // fresh AppFlow.
        AppFlow.closeAll();
    }

    @Test
    public void linksOpenByTheirAddress() throws Exception {
        AppFlow app = new AppFlow();
        String poster = AppFlow.newPhone();
        app.signUp(poster, "abc123", "发动态的");
        // The new status's id is read from the POST's JSON response, because the detail address
        // opened below needs it.
        String id = new JsonParser().parse(app.request(poster, "abc123", "POST", "/v1/status", "type", "3", "id", "5",
                "content", "链接里的动态")).getAsJsonObject().get("id").getAsString();
        // A second member opens the links, so the status page is viewed by someone other than its
        // poster.
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "点链接的");
        Activity main = AppFlow.login(app.start(), me, "abc123");

        UIHelper.openUrl(main, "http://www.torvefen.com/mobile/help");
        AppFlow.next(main, X5BrowserFragment.class);

        UIHelper.openUrl(main, "http://www.torvefen.com/mobile/status/detail?id=" + id);
        AppFlow.next(main, StatusDetailFragment.class);

        // A host outside the app's own: the test expects no new screen, only a started activity
        // whose action is ACTION_VIEW and whose data is this exact URI.
        UIHelper.openUrl(main, "http://www.example.org/page");
        Intent outside = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("http://www.example.org/page"), outside.getData());
    }

    /** Job 96: the page answers the browser's getShareInfo, then its share button calls showSharePannel. */
    @Test
    public void pageSharesItselfThroughTheBridge() throws Exception {
        AppFlow app = new AppFlow();
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "分享网页的");
        Activity main = AppFlow.login(app.start(), me, "abc123");
        UIHelper.openUrl(main, "http://www.torvefen.com/mobile/help");
        Activity page = AppFlow.next(main, X5BrowserFragment.class);
        // The WebView sits somewhere inside the fragment's layout, so it is searched for from the
        // window's root view.
        WebView web = webView(page.getWindow().getDecorView());
        // what the engine tells the browser: the page has loaded
        WebViewClient engine = shadowOf(web).getWebViewClient();
        // Calling onPageFinished on the captured client plays the engine's part; afterwards the
        // browser is expected to have evaluated script that asks the page for getShareInfo.
        engine.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        AppFlow.idle(100);
        // The pattern takes the span from the first brace to the last brace around getShareInfo in
        // the last evaluated script. That span is parsed as a JSON object to read callbackId, so
        // it must be exactly one object.
        Matcher asked = Pattern.compile("\\{.*getShareInfo.*\\}").matcher(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), asked.find());
        String callbackId = new org.json.JSONObject(asked.group()).getString("callbackId");

        // the page's script: its queue announced, then fetched with the answer and the share button's call
        engine.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        String info = "{\"id\":\"7\",\"title\":\"校园指南\",\"content\":\"新生入学必读\",\"thumb\":\"\","
                + "\"targetUrl\":\"http://www.torvefen.com/mobile/help\"}";
        // The queue is a JSON array of two messages. The first carries responseId equal to
        // callbackId and responseData equal to info, which answers getShareInfo. The second calls
        // the showSharePannel handler with no data.
        String queue = new org.json.JSONArray().put(new org.json.JSONObject().put("responseId", callbackId)
                .put("responseData", info)).put(new org.json.JSONObject().put("handlerName", "showSharePannel")).toString();
        // The queue travels in the return address's path, so it is URL-encoded because it holds
        // quotes, braces and non-ASCII text.
        engine.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        AppFlow.idle(100);

        assertTrue(AppFlow.texts(page).contains(page.getString(R.string.xs_share)));
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent's title equals info's title, which shows that the page's answer reached
        // the share content.
        assertEquals("校园指南", ((com.torvefen.sharesdk.model.SocialShareScene) share.getSerializableExtra("share_content")).getTitle());
    }

    /** An activity's own web page (native_h5 1, in BrowserFragment) follows its links to an activity and to a vote. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp") // a tall screen: the vote's works below its header
    public void activityPageFollowsActivityLinks() throws Exception {
        AppFlow app = new AppFlow();
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "看活动页的");
        Activity main = AppFlow.login(app.start(), me, "abc123");
        new JumpActivityHelper((screen, arg) -> CommonUtils.jumpFragment(main, screen, arg)).openDetails(
                new jumpDetailsEntry("1", "http://www.torvefen.com/mobile/act/1", "1", "0"));
        Activity page = AppFlow.next(main, BrowserFragment.class);
        WebView web = webView(page.getWindow().getDecorView());
        WebViewClient engine = shadowOf(web).getWebViewClient();

        // A true result means the browser handled this intercept-scheme address itself instead of
        // loading it in the page.
        assertTrue(engine.shouldOverrideUrlLoading(web, UrlShould.INTERCEPT_URL_SCHEME + "/index/detail/1.html"));
        Activity details = AppFlow.next(page, ActDetailsFragment.class);
        // The details load asynchronously, so the test polls until the activity's name shows.
        AppFlow.waitFor("the offline activity", () -> AppFlow.texts(details).contains("校园音乐节"));

        assertTrue(engine.shouldOverrideUrlLoading(web, UrlShould.INTERCEPT_URL_SCHEME + "/index/detail/vote/3.html"));
        Activity vote = AppFlow.next(page, OnLineVoteFragment.class);
        AppFlow.waitFor("the vote's works", () -> AppFlow.texts(vote).contains("302宿舍"));
    }

    /**
     * Depth-first search in child order; it returns the first WebView found, or null if there is
     * none. The loop condition checks for ViewGroup, so leaf views skip the loop.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
