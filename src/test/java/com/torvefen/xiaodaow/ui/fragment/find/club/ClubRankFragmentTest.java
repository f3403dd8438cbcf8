package com.torvefen.xiaodaow.ui.fragment.find.club;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the club ranking, and liking a club there. */
@RunWith(RobolectricTestRunner.class)
public class ClubRankFragmentTest {

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    @Test
    public void rankingShowsClubsAndTakesALike() throws Exception {
        AppFlow app = new AppFlow();
        String owner = AppFlow.newPhone();
        app.signUp(owner, "abc123", "社长");
        long oid = app.newClub(owner, "abc123", "排行榜社");
        // its head's ten likes (the most a member may give) put the club above the other clubs of the shared server,
        // which other tests like too
        for (int i = 0; i < 10; i++) {
            app.request(owner, "abc123", "PUT", "/v1/organizations/" + oid + "/like");
        }
        String fan = AppFlow.newPhone();
        app.signUp(fan, "abc123", "点赞的");
        Activity main = AppFlow.login(app.start(), fan, "abc123");

        AppFlow.tap(main, R.id.xi_find_club);
        Activity rank = AppFlow.next(main, ClubRankFragment.class);
        // the first page (优质社群) holds no club of this kind
        AppFlow.waitFor("the first page", () -> JobSupport.settled()
                && AppFlow.texts(rank).contains("全部社团")
                && rank.findViewById(R.id.xi_list_empty_view).isShown());
        // a finger on a kind (down and up) shows that kind's ranking
        AppFlow.touchRow((ListView) rank.findViewById(R.id.xi_club_type_list), "全部社团");
        AppFlow.waitFor("the ranking", () -> JobSupport.settled()
                && AppFlow.texts(rank).contains("排行榜社"));

        AppFlow.tapNear(rank, "排行榜社", R.id.xi_club_dig);
        AppFlow.waitFor("the like on the server", () -> held(app, fan, "/v1/organizations/" + oid)
                .contains("\"my_like_count\":1"));
        // a member may like a club again (up to 10 times)
        AppFlow.tapNear(rank, "排行榜社", R.id.xi_club_dig);
        AppFlow.waitFor("the second like on the server", () -> held(app, fan, "/v1/organizations/" + oid)
                .contains("\"my_like_count\":2"));
    }

    /** Whole pages of 创业就业 clubs: scrolled past the last one, the ranking keeps its clubs. */
    @Test
    public void rankingKeepsItsClubsPastTheLastPage() throws Exception {
        AppFlow app = new AppFlow();
        String fan = AppFlow.newPhone();
        app.signUp(fan, "abc123", "翻榜的");
        int clubs = new JsonParser().parse(app.request(fan, "abc123", "GET", "/v1/home?tab=org&sub_type=2&category_id=6&limit=999"))
                .getAsJsonObject().get("total").getAsInt();
        int pages = clubs / 30 + 1;
        for (String head = null; clubs < pages * 30; clubs++) {
            if (clubs % 3 == 0) app.signUp(head = AppFlow.newPhone(), "abc123", "翻榜社长" + clubs);
            app.request(head, "abc123", "POST", "/v1/organizations", "name", "翻榜社" + head.substring(7) + clubs,
                    "type", "3", "sub_type", "2", "category_id", "6", "school", "1001", "city", "0");
        }
        Activity main = AppFlow.login(app.start(), fan, "abc123");
        AppFlow.tap(main, R.id.xi_find_club);
        Activity rank = AppFlow.next(main, ClubRankFragment.class);
        AppFlow.waitFor("the kinds", () -> AppFlow.texts(rank).contains("创业就业"));
        AppFlow.tapText(rank, "创业就业");
        ListView list = (ListView) rank.findViewById(R.id.xi_comm_page_list);
        ClubRankFragment ranking = (ClubRankFragment) AppFlow.screenOf(rank);
        // scrolls that come to rest at the end ask for the pages after the first, the last of them empty
        AppFlow.waitFor("the page after the last", () -> {
            AppFlow.scrollToEnd(list);
            return ranking.getCurrentPage() == pages && JobSupport.requestsAnswered();
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppFlow.texts(rank).toString(), rank.findViewById(R.id.xi_list_empty_view).isShown());

        // a refresh (as a pull or a kind's tap starts it) while its answer is on the way: a finger on a row still
        // drawn (on its text, not a button) stops nothing, and the first page comes
        ranking.onRefresh();
        AppFlow.touch(list, AppFlow.showing(list.getChildAt(0), "关注"));
        AppFlow.waitFor("the first page again", () -> list.getCount() == 30 + list.getFooterViewsCount());
    }

    private static String held(AppFlow app, String phone, String path) {
        try {
            return app.request(phone, "abc123", "GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
