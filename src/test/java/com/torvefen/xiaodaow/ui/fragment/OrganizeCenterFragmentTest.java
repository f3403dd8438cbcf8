/*
 * Robolectric tests cover an organization's own page. Before each test, CopyExDataBaseTask's
 * background work runs directly on the test thread. One test has an owner create an organization,
 * then has a student open it, tap the title bar's button1 item, and poll the server until
 * is_follow is 1. The other test opens an organization id that was never created and destroys the
 * page right after resuming it. It then waits until JobSupport reports settled and asserts that no
 * crash log was written.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 51: an organization that is not a club opens on its own page, where a student subscribes
 * to it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizeCenterFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    @Test
    public void studentSubscribesToAnOrganization() throws Exception {
        String owner = AppFlow.newPhone();
        app.signUp(owner, PW, "学生会主席");
        String name = "学生会" + owner.substring(7);
        long org = new JsonParser().parse(app.request(owner, PW, "POST", "/v1/organizations", "name", name,
                "logo", "http://image.example/l.png", "type", "1", "school", "1001", "city", "0"))
                .getAsJsonObject().get("id").getAsLong();
        String student = AppFlow.newPhone();
        app.signUp(student, PW, "同学");
        Activity main = AppFlow.login(app.start(), student, PW);

        UIHelper.showCluborOrg(main, org, 1);
        ReuseActivity page = next(main, OrganizeCenterFragment.class);
        waitFor("the organization", () -> texts(page).contains(name));
        ((TitleBar) page.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();

        // The server is polled until it reports the follow; the GET's checked exception is
        // rethrown as an AssertionError, which fails the test.
        waitFor("the subscription", () -> {
            try {
                return new JsonParser().parse(app.request(student, PW, "GET", "/v1/organizations/" + org))
                        .getAsJsonObject().get("is_follow").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** An organization's page closed before its load fails (one no longer on the server): the failure is dropped. */
    @Test
    public void loadFailingAfterThePageClosedIsDropped() throws Exception {
        String student = AppFlow.newPhone();
        app.signUp(student, PW, "同学");
        Activity main = AppFlow.login(app.start(), student, PW);

        File crashLog = new File(Environment.getExternalStorageDirectory(), "FenvaVex/temp/error.txt");
        crashLog.delete();
        UIHelper.showCluborOrg(main, 987654321L, 1);
        // The started intent is taken instead of stepping with AppFlow.next, so the test drives
        // the page's lifecycle itself.
        Intent link = shadowOf(main).getNextStartedActivity();
        ActivityController<? extends Activity> page = JobSupport.opened(Robolectric.buildActivity(Class.forName(
                link.getComponent().getClassName()).asSubclass(Activity.class), link)).create().start().postCreate(null).resume();
        // closed before the main looper has run, so the failed load is answered to the closed page
        page.pause().stop().destroy();
        // Only after everything is settled has the failed load been answered to the destroyed
        // page, so the crash check is meaningful.
        JobSupport.waitUntil("the failed load, answered", JobSupport::settled);
        assertFalse("the app crashed", crashLog.exists());
    }
}
