/*
 * A single Robolectric test. A new user logs in and taps the Find tab's hot-club shortcut, and the
 * test waits until the opened HotActivitiesFragment screen shows any one of three activity titles.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 22: hot activities, opened from the Find tab's shortcut row. */
@RunWith(RobolectricTestRunner.class)
public class HotActivitiesFragmentTest {

    @After
    public void tearDown() {
        // Closes what each test opened, so the next test starts without leftover screens.
        AppFlow.closeAll();
    }

    @Test
    public void shortcutShowsHotActivities() throws Exception {
        AppFlow app = new AppFlow();
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "看活动");
        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_find_hotclub);
        Activity hot = AppFlow.next(main, HotActivitiesFragment.class);
        AppFlow.waitFor("the hot activities", () -> AppFlow.texts(hot).contains("摄影大赛报名")
                || AppFlow.texts(hot).contains("最美宿舍投票") || AppFlow.texts(hot).contains("校园音乐节"));
    }
}
