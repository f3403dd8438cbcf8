package com.torvefen.xiaodaow.ui.vital;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldenex.framework.core.surface.activity.ReusingActivity;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.service.PushIntentService;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.view.FaceLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONObject;
import java.time.Duration;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the older pages' job tests share: a member logged in as the current login screen leaves one, the push
 * tap that opens the older main screen (VitalActivity), its tabs, the screens it opens and what they show.
 */
public abstract class VitalFlow {

    /** The server runs before the app starts (Robolectric makes the app before each test's set-up). */
    @BeforeClass
    public static void startServer() throws Exception {
        JobSupport.server();
    }

    @Before
    public void freshApp() throws Exception {
        JobSupport.freshApp();
        // an app that has run before: the splash screen copied the bundled city database
        new CopyExDataBaseTask().workInBackground();
    }

    @After
    public void closeAll() {
        JobSupport.closeAll();
    }

    /** A new member of school 1001, logged in. */
    static JobSupport.Member member(String nickname) throws Exception {
        JobSupport.Member member = JobSupport.newMember(nickname, "secret1", 1001);
        JobSupport.logIn(member);
        return member;
    }

    /** A club of the school and category, made by its head from the current app; its id. */
    static long club(JobSupport.Member head, String name, String category, String school) throws Exception {
        return new JsonParser().parse(JobSupport.call("POST", "/v1/organizations", head.token, "name", name, "type", "3",
                "category_id", category, "school", school)).getAsJsonObject().get("id").getAsLong();
    }

    /** A two-hour activity of the club in 大礼堂, from begin (seconds); its id. */
    static long activity(JobSupport.Member head, long club, String title, long begin) throws Exception {
        return new JsonParser().parse(JobSupport.call("POST", "/v1/activities", head.token, "oid", String.valueOf(club),
                "title", title, "begin", String.valueOf(begin), "end", String.valueOf(begin + 7200), "address", "大礼堂"))
                .getAsJsonObject().get("id").getAsLong();
    }

    /** A push about the activity arrives, and its notification's tap opens the older main screen. */
    static VitalActivity pushTap(String activityId) throws Exception {
        return pushTapped(activityId).get();
    }

    /** pushTap's older main screen, with the controller that turns the phone (recreate()). */
    static ActivityController<VitalActivity> pushTapped(String activityId) throws Exception {
        ActivityController<VitalActivity> vital = pushOpened(activityId);
        // the activity's details screen it opens on top is the push test's; the tests here go on from the tabs
        JobSupport.nextStartedActivity();
        waitUntil("the home tab to locate the city", () -> XDApplication.getInstance().getCurrentLocation() != null);
        return vital;
    }

    /** A push about the activity arrives, and its notification's tap opens the older main screen; next() its details. */
    static VitalActivity pushOpens(String activityId) throws Exception {
        return pushOpened(activityId).get();
    }

    private static ActivityController<VitalActivity> pushOpened(String activityId) throws Exception {
        JSONObject custom = new JSONObject().put("id", activityId).put("title", "新活动").put("content", "活动开始报名");
        JSONObject message = new JSONObject().put("msg_id", "m" + activityId).put("body", new JSONObject()
                .put("title", "新活动").put("text", "活动开始报名").put("custom", custom.toString()));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushIntentService.class)
                .putExtra("body", message.toString());
        Robolectric.buildService(PushIntentService.class, push).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        waitUntil("the push's notification", () -> notifications.size() > 0);
        Notification notification = notifications.getNotification(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityController<VitalActivity> vital =
                JobSupport.opened(Robolectric.buildActivity(VitalActivity.class, tap)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return vital;
    }

    /** Taps a tab of the main screen: 0 首页, 1 消息, 2 发现, 3 我. */
    static void tab(VitalActivity vital, int index) {
        ((ViewGroup) vital.findViewById(R.id.navigation_bar)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the app started last, as the system would. */
    static Activity next() throws Exception {
        return JobSupport.open(JobSupport.nextStartedActivity());
    }

    /** Opens the older screen the app started last (in the framework's ReusingActivity), which must be the given one. */
    static ReusingActivity next(Class<?> screen) throws Exception {
        ReusingActivity activity = JobSupport.open(JobSupport.nextStartedActivity());
        assertEquals(screen, activity.getFragmentParameter().getFragmentClass());
        return activity;
    }

    /** The view of the given id in the list row (or other group) that shows the text. */
    static View near(Activity activity, String text, int id) {
        return near(activity.getWindow().getDecorView(), text, id);
    }

    static View near(View root, String text, int id) {
        View view = shown(root, text);
        assertNotNull("no view shows " + text + " in " + shownTexts(root), view);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        return view.findViewById(id);
    }

    /** Taps the view of the given id in the row that shows the text. */
    static void tapNear(Activity activity, String text, int id) {
        near(activity, text, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text (a comment line, a button's word). */
    static void tapText(Activity activity, String text) {
        View view = shown(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + shownTexts(activity), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many rows of a server table match. */
    static long count(String table, Predicate<JsonObject> match) throws Exception {
        return JobSupport.server().rows(table).stream().filter(match).count();
    }

    private static TextView shown(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view as a user would (one tap at a time: butterknife drops a second tap before the looper runs). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a few frames: butterknife takes taps again
    }

    /** The screen the app asked a result from last (Robolectric hands the newest first; the older are dropped). */
    static Intent asked(Activity any) {
        Intent last = shadowOf(any).getNextStartedActivityForResult().intent;
        while (shadowOf(any).getNextStartedActivityForResult() != null) {
            // an older one, answered already or started without a result wanted
        }
        return last;
    }

    /** Answers the input screen the page opened for a result (a comment, a reply) with the text. */
    static void input(Activity from, String text) throws Exception {
        Intent asked = asked(from);
        Activity input = next();
        ((FaceLayout) input.findViewById(R.id.xi_input_layout)).setContentText(text);
        input.findViewById(R.id.xi_custom_face_layout_send_action).performClick();
        shadowOf(from).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 编辑个人资料 → a text row: types the text and hands it back to the editor. */
    static void typeIn(Activity edit, String row, String text) throws Exception {
        JobSupport.clickRow((ListView) edit.findViewById(R.id.xi_edit_data_listview), row);
        Intent asked = asked(edit);
        Activity editor = next();
        JobSupport.type(editor, R.id.xi_edit_text_content, text);
        tap(editor.findViewById(R.id.xi_title_bar_home));
        returnResult(editor, edit, asked);
    }

    /**
     * Hands an older screen's result back to the screen that asked for it. Robolectric's back press finishes the
     * screen without its own finish(), which sets the result on a phone: that is called here.
     */
    static void returnResult(Activity screen, Activity asker, Intent asked) {
        screen.finish();
        stillPullHeaders(asker.getWindow().getDecorView());
        shadowOf(asker).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * The test host's clock stands still while the looper runs, so a pull header's scroll (a result's auto-refresh, its
     * close) would repost itself for ever: the headers move at once instead.
     */
    private static void stillPullHeaders(View view) {
        if (view instanceof PtrFrameLayout) {
            ((PtrFrameLayout) view).setDurationToClose(0);
            ((PtrFrameLayout) view).setDurationToCloseHeader(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            stillPullHeaders(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Waits until the screen shows a text holding the given one. */
    static void shows(Activity activity, String text) throws InterruptedException {
        shows(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the view (a list, a screen) shows a text holding the given one. */
    static void shows(View view, String text) throws InterruptedException {
        try {
            waitUntil(text, () -> shownTexts(view).stream().anyMatch(t -> t.contains(text)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + view.getContext().getClass().getSimpleName() + ", which shows "
                    + shownTexts(view) + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /** Waits for a toast with the text. */
    static void toast(String text) throws InterruptedException {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
