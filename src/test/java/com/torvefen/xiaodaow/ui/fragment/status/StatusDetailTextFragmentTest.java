package com.torvefen.xiaodaow.ui.fragment.status;

import android.webkit.WebView;

import com.torvefen.library.web.X5WebView;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        logIn(newMember("读文章同学", "secret123", 1001));
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void readAndReply() throws Exception {
        StatusDetailTextFragment.launch(RuntimeEnvironment.getApplication(), 1L);
        ReuseActivity article = JobSupport.follow(StatusDetailTextFragment.class);
        waitUntil("the article", () -> shownTexts(article).contains("欢迎来到小岛网"));
        type(article, R.id.xi_reply_edit, "写得清楚");
        click(article, R.id.xi_reply_send);
        waitUntil("my reply on the server", () -> {
            try {
                return call("GET", "/v1/article/1/replies", null).contains("写得清楚");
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
}
