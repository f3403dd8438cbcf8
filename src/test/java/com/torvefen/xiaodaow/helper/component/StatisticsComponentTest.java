package com.torvefen.xiaodaow.helper.component;

import com.google.gson.JsonObject;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A click counted by a screen goes through the app's statistics queue to POST /api/statistics/add. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsComponentTest {

    @Test
    public void aCountedClickReachesTheServer() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "统计");
        AppFlow.login(app.start(), phone, "abc123");
        long me = AccountManager.getInstance().getUserInfo().getId();

        // As the school activity list counts a tap on activity 3.
        StatisticsComponent.getComponent().statisticsActivity("3", PageSource.SOURCE_SCHOOL_ACTIVITY);

        JsonObject row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            AppFlow.idle(50);
            for (JsonObject r : app.server.rows("statistics")) {
                if (r.has("user_id") && r.get("user_id").getAsLong() == me) {
                    row = r;
                }
            }
        }
        assertEquals("3", row.get("object_id").getAsString());
        assertEquals("1", row.get("object_type").getAsString());
        assertEquals("7", row.get("from_page_type").getAsString());
    }
}
