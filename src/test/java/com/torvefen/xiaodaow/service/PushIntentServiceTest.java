package com.torvefen.xiaodaow.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.WantGoFragment;
import com.torvefen.xiaodaow.ui.fragment.web.X5BrowserFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 105: a Umeng push about an activity arrives at the push service as the SDK delivers it; a tap
 * on the notification it posts opens the Gen-1 main screen, which opens that activity's details
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {

    /** The server runs before the app starts (Robolectric makes the app before each test's set-up). */
    @BeforeClass
    public static void startServer() throws Exception {
        JobSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void tappedPushShowsTheActivityDetails() throws Exception {
        JobSupport.Member me = JobSupport.newMember("推送", "abc123", 1001);
        JobSupport.logIn(me);
        // the member collected it before
        JobSupport.call("PUT", "/v1/activities/1/attention", me.token);
        JSONObject activity = new JSONObject(JobSupport.call("GET", "/v1/activities/1", null));
        String title = activity.getString("title");
        String summary = activity.getString("summary");
        // another member wants to go to it
        JobSupport.call("POST", "/api/wisher/add", JobSupport.newMember("想去者", "abc123", 1001).token,
                "activity_id", "1");
        int wishers = new JSONObject(JobSupport.call("GET", "/api/activity/detail?activity_id=1", null)).getInt("wisher_count");
        JSONObject custom = new JSONObject().put("id", "1").put("title", "新活动").put("content", "校园音乐节开始报名");
        JSONObject message = new JSONObject().put("msg_id", "m105").put("body", new JSONObject()
                .put("title", "新活动").put("text", "校园音乐节开始报名").put("custom", custom.toString()));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushIntentService.class)
                .putExtra("body", message.toString());
        // the SDK starts the service the app declares
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(push, 0));
        Robolectric.buildService(PushIntentService.class, push).create().startCommand(0, 1);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        waitUntil("the push's notification", () -> notifications.size() > 0);
        Notification notification = notifications.getNotification(0);
        assertEquals("新活动", notification.tickerText.toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VitalActivity.class.getName(), tap.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0));
        JobSupport.open(tap);
        // the tapped notification's main screen opens the activity's details, under their title bar
        ReuseActivity details = JobSupport.follow(ActDetailsFragment.class);
        waitUntil("the activity's title", () -> JobSupport.shownTexts(details).contains(title));
        assertTrue(details.getTitleBar().isShown());
        assertEquals(JobSupport.string(R.string.xs_activity_details), details.getTitleBar().getTitleView().getText().toString());
        // its collect icon shows it collected
        ImageView collect = details.getTitleBar().findMenuItem(android.R.id.button1).mIconView;
        waitUntil("the collected icon", () -> shadowOf(collect.getDrawable()).getCreatedFromResId()
                == R.mipmap.icon_voting_activity_details_collection_sel);
        // with the seeded activity's sign-up close, as the page writes a time
        waitUntil("the sign-up close", () -> JobSupport.shownTexts(details)
                .contains(TimerUtils.timestampFormat(TimerUtils.php2Java(4099766400L), "yyyy-MM-dd HH:mm")));
        // its summary shows, and its 活动详情 row opens the activity's content page
        ((AbsListView) details.findViewById(R.id.xi_act_details_list)).setSelection(1); // scrolled down to it
        waitUntil("the activity's summary", () -> JobSupport.shownTexts(details).contains(summary));
        details.findViewById(R.id.xi_act_details_view_item).performClick();
        JobSupport.follow(X5BrowserFragment.class);
        // its 想去 shows the wishers' count, and a tap opens the sign-up screen
        waitUntil("想去 with its count", () -> JobSupport.shownTexts(details).contains("想去(" + wishers + ")"));
        details.findViewById(R.id.xi_act_details_want_go_layout).performClick();
        JobSupport.follow(WantGoFragment.class);
    }

    /**
     * A second push while the main screen the first one opened is open: its tap shows the second activity's details.
     * Turning the phone on that main screen in between opens no details again.
     */
    @Test
    public void secondPushWhileOpenShowsItsActivity() throws Exception {
        JobSupport.logIn(JobSupport.newMember("推送两次", "abc123", 1001));
        String title = new JSONObject(JobSupport.call("GET", "/v1/activities/2", null)).getString("title");
        ActivityController<VitalActivity> main = JobSupport.opened(Robolectric.buildActivity(VitalActivity.class, push("1"))).setup();
        JobSupport.follow(ActDetailsFragment.class);
        main.recreate();
        assertNull("the details opened again", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Intent tap = push("2");
        // the tap's intent equals the one that started the task: the system hands it to a main screen that runs once in
        // its task, and otherwise only brings the task to the front
        if (main.get().getPackageManager().getActivityInfo(tap.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            main.newIntent(tap);
        }
        ReuseActivity details = JobSupport.follow(ActDetailsFragment.class);
        waitUntil("the second activity's title", () -> JobSupport.shownTexts(details).contains(title));
    }

    /** A push about the activity arrives; the intent its notification's tap sends. */
    private static Intent push(String id) throws Exception {
        JSONObject custom = new JSONObject().put("id", id).put("title", "新活动").put("content", "活动开始报名");
        JSONObject message = new JSONObject().put("msg_id", "m105-" + id).put("body", new JSONObject()
                .put("title", "新活动").put("text", "活动开始报名").put("custom", custom.toString()));
        Robolectric.buildService(PushIntentService.class, new Intent(RuntimeEnvironment.getApplication(),
                PushIntentService.class).putExtra("body", message.toString())).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        waitUntil("the push's notification", () -> notifications.getNotification(0) != null
                && id.equals(shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent().getStringExtra("act_id")));
        return shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent();
    }

    /** A wisher's row shown before the member invited the wisher elsewhere: its 邀请 is refused, and the loading goes. */
    @Test
    public void staleInviteIsRefusedWithoutAStuckLoading() throws Exception {
        JobSupport.Member me = JobSupport.newMember("推送邀请人", "abc123", 1001);
        JobSupport.logIn(me);
        JobSupport.Member wisher = JobSupport.newMember("推送想去者", "abc123", 1001);
        JobSupport.call("POST", "/api/wisher/add", wisher.token, "activity_id", "1");
        JSONObject custom = new JSONObject().put("id", "1").put("title", "新活动").put("content", "校园音乐节开始报名");
        JSONObject message = new JSONObject().put("msg_id", "m105i").put("body", new JSONObject()
                .put("title", "新活动").put("text", "校园音乐节开始报名").put("custom", custom.toString()));
        Robolectric.buildService(PushIntentService.class, new Intent(RuntimeEnvironment.getApplication(),
                PushIntentService.class).putExtra("body", message.toString())).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        waitUntil("the push's notification", () -> notifications.size() > 0);
        JobSupport.open(shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent());
        ReuseActivity details = JobSupport.follow(ActDetailsFragment.class);
        AbsListView list = (AbsListView) details.findViewById(R.id.xi_act_details_list);
        waitUntil("the wisher's row", () -> {
            list.setSelection(2);
            shadowOf(Looper.getMainLooper()).idle();
            return JobSupport.shownTexts(details).contains("推送想去者");
        });
        JobSupport.call("POST", "/v1/invitations", me.token, "activity_id", "1",
                "invitee_id", String.valueOf(wisher.token.getMid()));
        AppFlow.tapNear(details, "推送想去者", R.id.xi_act_wisher_invite);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        waitUntil("the refusal", () -> JobSupport.string(R.string.xs_operation_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
