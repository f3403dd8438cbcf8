package com.torvefen.xiaodaow.ui.fragment.status;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvefen.library.web.X5WebView;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusDetailWebTextViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.type;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 65: an article and a reply to it. (The reply list waits for the article's web page to report
 * it has loaded, which the test host's web view never does.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StatusDetailTextFragmentTest {

    private JobSupport.Member me;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        me = newMember("读文章同学", "secret123", 1001);
        logIn(me);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void readAndReply() throws Exception {
        StatusDetailTextFragment.launch(RuntimeEnvironment.getApplication(), 1L);
        ReuseActivity article = JobSupport.follow(StatusDetailTextFragment.class);
        waitForArticle(article);
        click(article, R.id.xi_comment_like_img); // the article as first opened takes a like
        waitUntil("my like, counted", () -> {
            JsonObject liked = new JsonParser().parse(get("/v1/article/1", me)).getAsJsonObject();
            return liked.get("is_like").getAsInt() == 1 && liked.get("like_count").getAsString()
                    .equals(((TextView) article.findViewById(R.id.xi_comment_like_count)).getText().toString());
        });
        type(article, R.id.xi_reply_edit, "写得清楚");
        click(article, R.id.xi_reply_send);
        waitUntil("my reply on the server", () -> {
            try {
                return call("GET", "/v1/article/1/replies?limit=500", null).contains("写得清楚");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // the reply reloads the article, whose page is served: the article's body
        WebView web = (WebView) ((X5WebView) article.findViewById(R.id.xi_club_status_web)).getView();
        waitUntil("the article's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String body = call("GET", shadowOf(web).getLastLoadedUrl().substring(JobSupport.server().baseUrl().length()), null);
        assertTrue(body, body.contains("在这里找到你的社团"));
    }

    /** Job 65: deleting my reply among more than a page of them counts all the others, not only those shown. */
    @Test
    public void deletingMyArticleReplyCountsTheRepliesNotShown() throws Exception {
        call("POST", "/v1/article/1/replies/0", me.token, "content", "我先删掉这条");
        JobSupport.Member crowd = newMember("围观同学", "secret123", 1001);
        for (int i = 1; i <= 30; i++) {
            call("POST", "/v1/article/1/replies/0", crowd.token, "content", "围观" + i);
        }
        StatusDetailTextFragment.launch(RuntimeEnvironment.getApplication(), 1L);
        ReuseActivity article = JobSupport.follow(StatusDetailTextFragment.class);
        waitForArticle(article);
        int all = replies() + 1;
        type(article, R.id.xi_reply_edit, "先顶一下");
        click(article, R.id.xi_reply_send); // the reply reloads the article
        waitUntil("the reply on the server", () -> replies() == all);
        WebView web = (WebView) ((X5WebView) article.findViewById(R.id.xi_club_status_web)).getView();
        waitUntil("the article's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        ((StatusDetailWebTextViewHolder) shadowOf(web).getJavascriptInterface("App")).resize(120); // the page's script
        ListView list = (ListView) article.findViewById(R.id.xi_comm_reply_listview);
        // the screen settled (a screen may load twice): the row tapped is the one the list holds
        waitUntil("my reply", () -> JobSupport.settled()
                && shownTexts(list).contains("我先删掉这条") && shownTexts(list).contains(String.valueOf(all)));

        AppFlow.tapNear(article, "我先删掉这条", R.id.xi_comment_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        waitUntil("my reply gone", () -> !shownTexts(list).contains("我先删掉这条"));
        assertTrue(shownTexts(list).toString(), shownTexts(list).contains(String.valueOf(all - 1)));
    }

    /** The article shown and the screen settled: it loads the article twice, and a later answer binds its counts anew. */
    private static void waitForArticle(ReuseActivity article) throws InterruptedException {
        waitUntil("the article", () -> JobSupport.settled()
                && shownTexts(article).contains("欢迎来到小岛网"));
    }

    private static String get(String path, JobSupport.Member member) {
        try {
            return call("GET", path, member.token);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static int replies() {
        try {
            return new JsonParser().parse(call("GET", "/v1/article/1", null)).getAsJsonObject().get("replie_count").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
