/*
 * Robolectric test of the activity-publishing web form and its message bridge. The head opens the
 * form from the club home's add menu. The test then plays the part of the page's script: it feeds
 * bridge URLs to the form's WebViewClient and reads the app's replies back from the last evaluated
 * JavaScript. page queues one handler call and returns the reply, and lastMessage unwraps the JSON
 * argument of that script. Both helpers use the web and engine fields, which are set once the form
 * opens, so neither helper may run before that.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 47f: the club's head opens the publish form from the club's menu; the page asks the app for the club,
 * its submit button (the app's title bar) calls the page's submitPage, and the page posts the activity
 * through the app's routeRequest.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityWebFragmentTest {

    private static final String PW = "secret123";

    /**
     * Found in the form's view tree; the helpers read its last evaluated script.
     */
    private WebView web;
    /**
     * The WebViewClient the form set on the web view; the test calls its callbacks as the web
     * engine would.
     */
    private WebViewClient engine;

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    @Test
    public void headPublishesAnActivityThroughTheForm() throws Exception {
        AppFlow app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "摄影社长");
        String name = "摄影社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        Activity main = AppFlow.login(app.start(), boss, PW);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        JobSupport.waitUntil("the club", () -> texts(home).contains(name));
        tap(home, R.id.xi_club_home_add_status);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 0, 0);
        ReuseActivity form = next(home, PublishActivityWebFragment.class);
        // The web view is found by a depth-first search of the window's whole view tree.
        web = webView(form.getWindow().getDecorView());
        engine = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();
        // The form must load the publish page for this club, with inApp=1 at the end of the URL.
        assertTrue(url, url.endsWith("/mobile/organization/publish?oid=" + club + "&inApp=1"));
        // onPageFinished is called by hand, since Robolectric's web view does not load pages
        // itself.
        engine.onPageFinished(web, url);

        // the form's script on loading: the club it publishes for, then its title and submit button
        assertEquals(club, new JSONObject(page("getOrganizationId", "", 1).getString("responseData")).getLong("oid"));
        // Each call uses its own callback id. 1001 is the school the test expects the club to
        // carry.
        assertEquals(1001, new JSONObject(page("getClubInfo", "", 2).getString("responseData")).getLong("school_id"));
        // the member's details, as JSON the page's script parses (strictly, as JSON.parse does)
        assertEquals(1001, new Gson().getAdapter(JsonObject.class).fromJson(page("getUserInfo", "", 5)
                .getString("responseData")).get("school_id").getAsLong());
        // a page of another site, followed from the form, gets no access token
        engine.onPageFinished(web, "https://www.example.org/");
        // After a page of another site finishes, getUserInfo must carry no access_token. The
        // form's URL is then finished again before the form is used further.
        assertFalse(page("getUserInfo", "", 6).getString("responseData").contains("access_token"));
        engine.onPageFinished(web, url);
        // before the page names it, the title bar's button opens the publish introduction
        assertTrue(texts(form).contains(JobSupport.string(R.string.xs_publish_act_scan)));
        // Before changeTitle, button1 opens PublishActivityFragment, which the test closes at
        // once.
        tap(form, android.R.id.button1);
        next(form, PublishActivityFragment.class).finish();
        // After changeTitle sets the right button to 提交, the same button sends submitPage to the
        // page instead.
        page("changeTitle", "{\"title\":\"发布活动\",\"rightItemTitle\":\"提交\"}", 3);
        assertTrue(texts(form).contains("提交"));

        tap(form, android.R.id.button1);
        // The app's side of submitPage is a call into the page, read back as the last evaluated
        // script.
        assertEquals("submitPage", lastMessage().getString("handlerName"));
        String activity = new JSONObject().put("oid", club).put("title", "秋日外拍").put("address", "植物园")
                .put("begin", 1893456000L).put("end", 1893470400L).toString();
        // The test answers submitPage as the page would, posting the activity through routeRequest
        // for the app to forward to the server.
        page("routeRequest", "{\"method\":\"POST\",\"uri\":\"/v1/activities\",\"data\":" + activity + "}", 4);

        String done = JobSupport.string(R.string.xs_publish_activity_success);
        // A successful post shows the success toast, closes the form and opens
        // ClubActivityManagerFragment; the server's activity list then holds the title.
        JobSupport.waitUntil("the form to close", () -> form.isFinishing());
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        next(form, ClubActivityManagerFragment.class);
        assertTrue(app.request(boss, PW, "GET", "/v1/organizations/" + club + "/activities").contains("秋日外拍"));
    }

    /** The page's script calling an app handler (its queue announced, then fetched); the app's last message. */
    private JSONObject page(String handler, String data, int callbackId) throws Exception {
        // The page first announces that messages are queued, then the app fetches them. The
        // fetch's return URL carries the URL-encoded JSON array of messages.
        engine.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        String queue = new JSONArray().put(new JSONObject().put("handlerName", handler)
                .put("callbackId", "cb_" + callbackId).put("data", data)).toString();
        engine.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        // Runs the main looper's pending work, so the handler's reply has been evaluated before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return lastMessage();
    }

    private JSONObject lastMessage() throws Exception {
        String js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        // Takes the text between the first '(' and the last ')' of the script, the JSON argument
        // of the call. A script such as x({"handlerName":"submitPage"}) yields
        // {"handlerName":"submitPage"}.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null when there is none. A
     * view that is not a ViewGroup ends the loop at once.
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
