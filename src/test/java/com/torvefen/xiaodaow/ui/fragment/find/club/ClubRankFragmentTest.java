package com.torvefen.xiaodaow.ui.fragment.find.club;

import android.app.Activity;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        AppFlow.waitFor("the first page", () -> AppFlow.texts(rank).contains("全部社团")
                && rank.findViewById(R.id.xi_list_empty_view).isShown());
        AppFlow.tapText(rank, "全部社团");
        AppFlow.waitFor("the ranking", () -> AppFlow.texts(rank).contains("排行榜社"));

        AppFlow.tapNear(rank, "排行榜社", R.id.xi_club_dig);
        AppFlow.waitFor("the like on the server", () -> held(app, fan, "/v1/organizations/" + oid)
                .contains("\"my_like_count\":1"));
        // a member may like a club again (up to 10 times)
        AppFlow.tapNear(rank, "排行榜社", R.id.xi_club_dig);
        AppFlow.waitFor("the second like on the server", () -> held(app, fan, "/v1/organizations/" + oid)
                .contains("\"my_like_count\":2"));
    }

    private static String held(AppFlow app, String phone, String path) {
        try {
            return app.request(phone, "abc123", "GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
