/*
 * Checks campus-star reports end to end, driving the app under Robolectric against the server that
 * AppFlow holds. setUp signs up an owner, creates a club whose name ends in the owner's phone
 * digits, and posts twenty statuses for it. One test posts a report through the API, then has a
 * second member open it from the list, check the loaded page against the server, like the club and
 * add a reply. The other test has the owner pick the club and send a report text, then polls the
 * server until the report appears.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.web.X5WebView;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.CampusStarDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.find.CampusStarHead;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campus-star reports (jobs 24, 25): reading them, and a club manager submitting one. */
@RunWith(RobolectricTestRunner.class)
public class ClubReportListFragmentTest {

    /**
     * Runs after each test even when the test fails, so flows opened by one test are closed before
     * the next test builds its own.
     */
    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    /**
     * Created anew in setUp for each test; every sign-up, club and request below goes through it.
     */
    private AppFlow app;
    private String owner;
    private String club;
    /**
     * The club id returned by newClub, sent as "oid" for reports and as "id" for statuses.
     */
    private long oid;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        owner = AppFlow.newPhone();
        app.signUp(owner, "abc123", "报道社长");
        // Uses the last four characters of the fresh phone, so a phone ending in 1234 gives
        // 星光社1234, a name the tests can find on screen by its text.
        club = "星光社" + owner.substring(owner.length() - 4);
        oid = app.newClub(owner, "abc123", club);
        // level 3: members and statuses together reach 20
        for (int i = 0; i < 20; i++) {
            // Each status carries type 1 and the club's id.
            app.request(owner, "abc123", "POST", "/v1/status", "type", "1", "id", String.valueOf(oid),
                    "content", "社团日常" + i);
        }
    }

    /** Job 24: the report list, then one report with its club, and a reply under it. */
    @Test
    public void readingACampusStarReport() throws Exception {
        // The report exists before the reader signs up, so the list's first load already holds it.
        app.request(owner, "abc123", "POST", "/v1/campus_star", "oid", String.valueOf(oid),
                "content", club + "本周办了三场观星会");
        String reader = AppFlow.newPhone();
        app.signUp(reader, "abc123", "读报道");
        Activity main = AppFlow.login(app.start(), reader, "abc123");

        UIHelper.showReportClubListFragment(main);
        Activity list = AppFlow.next(main, ClubReportListFragment.class);
        // Polls until the list's shown texts contain the club name, because the reports arrive
        // asynchronously.
        AppFlow.waitFor("the reports", () -> AppFlow.texts(list).toString().contains(club));
        AppFlow.tapText(list, club);
        Activity detail = AppFlow.next(list, CampusStarDetailFragment.class);
        AppFlow.waitFor("the report", () -> AppFlow.texts(detail).toString().contains(club));
        // the page the report's web view loads is the report
        String page = shadowOf((WebView) ((X5WebView) detail.findViewById(R.id.xi_club_about_web)).getView()).getLastLoadedUrl();
        // The page URL starts with the server's base URL; cutting that prefix leaves the path to
        // request, so a page at the base plus /x becomes a GET of /x. The URL is the failure
        // message.
        assertTrue(page, app.request(reader, "abc123", "GET", page.substring(app.server.baseUrl().length()))
                .contains(club + "本周办了三场观星会"));
        ImageView dig = (ImageView) detail.findViewById(R.id.xi_club_dig_img);
        AppFlow.tap(detail, R.id.xi_club_dig_layout);
        // The like must show as selected, be visible and carry a picture.
        AppFlow.waitFor("the club's like, shown as given", () -> dig.isSelected() && dig.isShown() && dig.getDrawable() != null);

        // a reply counts at once in the report's reply count
        ((CampusStarHead) shadowOf((WebView) ((X5WebView) detail.findViewById(R.id.xi_club_about_web)).getView())
                .getJavascriptInterface("App")).resize(300); // the page's script
        // Calling resize on the web view's "App" interface stands in for the page's script, and
        // the wait lets the replies load before the reply is typed.
        AppFlow.waitFor("the replies", JobSupport::settled);
        AppFlow.type(detail, R.id.xi_reply_edit, "观星会办得好");
        AppFlow.tap(detail, R.id.xi_reply_send);
        // Waits for both the settled app and the reply row in club_replies, so the count is read
        // only after the server holds the reply.
        AppFlow.waitFor("the reply", () -> JobSupport.settled() && app.server.rows("club_replies").toString().contains("观星会办得好"));
        // The report had no replies before, so one reply gives a count of "1".
        assertEquals("1", ((TextView) detail.findViewById(R.id.xi_club_reply_count_txt)).getText().toString());
    }

    /** Job 25: a manager picks a club of level 3 and sends the report text. */
    @Test
    public void submittingAReport() throws Exception {
        // Same phone suffix as the first club but with no statuses posted for it.
        String young = "新星社" + owner.substring(owner.length() - 4);
        app.newClub(owner, "abc123", young);
        Activity main = AppFlow.login(app.start(), owner, "abc123");
        // The method name is used as it stands.
        AddReportIDFragment.lanuch(main);
        Activity pick = AppFlow.next(main, AddReportIDFragment.class);
        // a club below level 3 is listed by its name too (it cannot be picked)
        AppFlow.waitFor("my clubs", () -> AppFlow.texts(pick).contains(club) && AppFlow.texts(pick).contains(young));
        AppFlow.tapText(pick, club);
        Activity text = AppFlow.next(pick, AddReportTextFragment.class);
        AppFlow.type(text, R.id.xi_add_report, club + "很活跃");
        // android.R.id.button1 is the button that sends the text.
        AppFlow.tap(text, android.R.id.button1);
        AppFlow.waitFor("the report on the server", () -> held("/v1/campus_star").contains(club + "很活跃"));
    }

    /**
     * Fetches a path as the owner. Any request failure becomes an AssertionError that carries the
     * cause.
     */
    private String held(String path) {
        try {
            return app.request(owner, "abc123", "GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
