package com.torvefen.xiaodaow.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.surface.activity.ReusingActivityHelper;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 105: a Umeng push about an activity arrives at the push service as the SDK delivers it; a tap
 * on the notification it posts opens the Gen-1 main screen, which asks for that activity's details
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void tappedPushOpensTheActivityDetails() throws Exception {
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
        // the tapped notification's main screen opens the activity's details in the framework's screen host
        Bundle args = new Bundle();
        args.putString("act_id", "1");
        FragmentParameter<ActDetailsFragment> details = new FragmentParameter<>(ActDetailsFragment.class);
        details.setArguments(args);
        Intent expected = ReusingActivityHelper.from(RuntimeEnvironment.getApplication()).withParameter(details).build();
        Intent opened = JobSupport.nextStartedActivity();
        assertEquals(expected.getComponent(), opened.getComponent());
        assertEquals(expected.getExtras().toString(), opened.getExtras().toString());
    }
}
