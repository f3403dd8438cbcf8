/*
 * Tests that the "my activities" page lists both an activity the member wished to attend and one
 * they collected. Both links are made on the server before log-in, then the page is reached
 * through the Me tab.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.app.Activity;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 89: "my activities" lists the activity I want to go to and the one I collected. */
@RunWith(RobolectricTestRunner.class)
public class SelfTabActivityFragmentTest {

    @Test
    public void wishedAndCollectedActivitiesAreListed() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "活动同学");
        // Activity 1 is added through the wisher call, and its title 校园音乐节 is expected below.
        app.request(phone, "abc123", "POST", "/api/wisher/add", "activity_id", "1");
        // Activity 2 is followed with PUT attention, which is the collected one, 摄影大赛报名.
        app.request(phone, "abc123", "PUT", "/v1/activities/2/attention");
        Activity main = AppFlow.login(app.start(), phone, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);

        AppFlow.tap(main, R.id.xi_personal_info_activity_layout);
        // open() also checks that the next screen is a SelfTabActivityFragment.
        final Activity mine = EditDataFragment2Test.open(main, SelfTabActivityFragment.class);
        AppFlow.waitFor("the wished activity", () -> AppFlow.texts(mine).contains("校园音乐节"));
        AppFlow.waitFor("the collected activity", () -> AppFlow.texts(mine).contains("摄影大赛报名"));
    }
}
