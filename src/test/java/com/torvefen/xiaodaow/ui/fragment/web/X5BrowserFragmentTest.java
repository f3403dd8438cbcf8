package com.torvefen.xiaodaow.ui.fragment.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 95: links open in the app by their address: the app's own pages in its browser, others outside. */
@RunWith(RobolectricTestRunner.class)
public class X5BrowserFragmentTest {

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    @Test
    public void linksOpenByTheirAddress() throws Exception {
        AppFlow app = new AppFlow();
        String poster = AppFlow.newPhone();
        app.signUp(poster, "abc123", "发动态的");
        String id = new JsonParser().parse(app.request(poster, "abc123", "POST", "/v1/status", "type", "3", "id", "5",
                "content", "链接里的动态")).getAsJsonObject().get("id").getAsString();
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "点链接的");
        Activity main = AppFlow.login(app.start(), me, "abc123");

        UIHelper.openUrl(main, "http://www.torvefen.com/mobile/help");
        AppFlow.next(main, X5BrowserFragment.class);

        UIHelper.openUrl(main, "http://www.torvefen.com/mobile/status/detail?id=" + id);
        AppFlow.next(main, StatusDetailFragment.class);

        UIHelper.openUrl(main, "http://www.example.org/page");
        Intent outside = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("http://www.example.org/page"), outside.getData());
    }
}
