/*
 * Runs the main screen under Robolectric against the test server that AppFlow holds. Each test
 * signs up a fresh member through loggedIn and then changes the server's state, sends a link or
 * presses keys. It then checks the dialog, cache, started screen or toast that results. The
 * version tests replace the server's "version" config through serverVersion, and tearDown writes
 * back what setConfig returned. The refusal tests go through refusedNotice, which fires a club
 * like and keeps the resulting notice screen in the notice field for later taps.
 */
package com.torvefen.xiaodaow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.SplashActivity;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.ui.activity.DialogActivity;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OfflineActFragment;
import com.torvefen.xiaodaow.ui.fragment.register.LoginFragment;
import com.torvefen.xiaodaow.ui.widget.dialog.NewVersionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the main screen does on its own: update check, settings and hot cities, deep links, blocked account, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new AppFlow for each test, made in setUp, so no test reuses another's instance.
     */
    private AppFlow app;
    /**
     * Holds what setConfig returned when serverVersion replaced the version entry; it stays null
     * in tests that never call serverVersion.
     */
    private JsonElement seedVersion;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @After
    public void tearDown() {
        // Only tests that called serverVersion write the config back, so the other tests leave the
        // server's version entry as they found it.
        if (seedVersion != null) {
            app.server.setConfig("version", seedVersion);
        }
    }

    /**
     * Signs up a new phone with the fixed password "abc123", launches the app and logs in; the
     * cast fails if login lands on any screen other than MainActivity.
     */
    private MainActivity loggedIn(String nickname) throws Exception {
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", nickname);
        return (MainActivity) AppFlow.login(app.start(), phone, "abc123");
    }

    /**
     * Builds the version entry the update check reads; the tests use 999 to get an offer and 1 to
     * see none.
     */
    private void serverVersion(int versionnum, int mandatory) {
        JsonObject version = new JsonObject();
        version.addProperty("mandatory", mandatory);
        version.addProperty("versionnum", versionnum);
        // The package path is on the test server, so the download test can compare the requested
        // URI with this exact string.
        version.addProperty("versionpath", app.server.baseUrl() + "/qiniu/app.apk");
        version.addProperty("hash", "");
        version.addProperty("title", "小岛网 9.9");
        JsonArray record = new JsonArray();
        record.add("新的首页");
        version.add("record", record);
        seedVersion = app.server.setConfig("version", version);
    }

    @Test
    public void aForcedNewVersionIsOfferedOnStart() throws Exception {
        serverVersion(999, 1);
        loggedIn("更新者");
        // The offer comes up only after the check against the server returns, so the test polls
        // for the dialog's type rather than asserting at once.
        AppFlow.waitFor("the new version's offer", () -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("小岛网 9.9", ((TextView) dialog.findViewById(R.id.xi_dialog_message_title)).getText().toString());
        assertEquals("新的首页", ((TextView) dialog.findViewById(R.id.xi_dialog_message_content1)).getText().toString());

        // Confirming the offer enqueues a download; the last request is read so that requests
        // enqueued earlier in the run do not matter.
        dialog.findViewById(R.id.xi_dialog_message_ok).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(
                shadowOf(downloads).getRequestCount() - 1));
        assertEquals(app.server.baseUrl() + "/qiniu/app.apk", request.getUri().toString());
    }

    @Test
    public void theInstalledVersionIsNotOfferedAgain() throws Exception {
        serverVersion(1, 1);
        loggedIn("不更新");
        // The expected result is that nothing appears, and there is no event to wait for, so the
        // test lets 500 ms pass before checking.
        AppFlow.idle(500);

        // This also holds when no dialog was shown at all, since null is not an instance of
        // anything.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
    }

    @Test
    public void settingsAndHotCitiesAreKept() throws Exception {
        loggedIn("设置");
        // Counts the server's cities whose "hot" field is present and equal to 1; rows without the
        // field are skipped, not counted.
        long hot = app.server.rows("cities").stream().filter(c -> c.get("hot") != null && c.get("hot").getAsInt() == 1).count();

        AppFlow.waitFor("the settings and hot cities kept", () -> {
            try {
                return Cache.getInstance().getSettings() != null && Cache.getInstance().getUserSettings() != null
                        && Cache.getInstance().getHotCityListCache().getListResponse().size() == hot;
            } catch (Exception notYet) {
                // Any exception means the cache is not filled yet, so the poll keeps waiting
                // instead of failing.
                return false;
            }
        });
    }

    @Test
    public void aDeepLinkOpensItsScreen() throws Exception {
        loggedIn("链接");
        // The link starts the launcher, which hands it on to the main screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("torvefen://xiaodao/mobile/index/detail?id=1&type=0"));
        // AppFlow.next follows the launcher to the activity it starts, which must be the main
        // screen.
        Activity main = AppFlow.next(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        assertTrue(main instanceof MainActivity);

        // peek leaves the intent in place so that the next line can take it.
        AppFlow.waitFor("the linked screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent screen = shadowOf(main).getNextStartedActivity();
        // Builds the screen named by the intent's component, passing the intent along so that the
        // link's id and type reach it.
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(Class.forName(
                screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup();
        assertTrue(AppFlow.screenOf(opened.get()) instanceof OfflineActFragment);
        // Closed, so that its lists are not laid out again once this member is gone.
        opened.pause().stop().destroy();
    }

    /** The linked screen opens once: turning the main screen afterwards does not open it again. */
    @Test
    public void aTurnedScreenDoesNotFollowItsLinkAgain() throws Exception {
        loggedIn("转屏");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("torvefen://xiaodao/mobile/index/detail?id=1&type=0"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        AppFlow.waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = JobSupport.opened(
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())).setup();
        assertNotNull(shadowOf(main.get()).getNextStartedActivity());

        main.recreate();
        // Gives a delayed start time to happen before the check that no screen was opened.
        AppFlow.idle(300);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    /** A chat notification's conversation-list link opens the main screen on its Messages tab. */
    @Test
    public void theConversationListLinkOpensMessages() throws Exception {
        loggedIn("消息链接");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.torvefen.xiaodaow/conversationlist"));
        Activity main = AppFlow.next(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        // Page 2 is Messages, in the tab order Find 0, Habit 1, Messages 2, Me 3.
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.xi_main_view_pager)).getCurrentItem());
    }

    @Test
    public void aBlockedAccountIsToldSo() throws Exception {
        MainActivity main = loggedIn("封禁");
        app.server.blockMember(AccountManager.getInstance().getUserInfo().getId(), true);

        // refusedNotice must run before the tap below, because it is what stores the notice screen
        // in the notice field.
        assertEquals("该账户已被封禁", refusedNotice(main));
        // Confirming the notice logs the member out.
        AppFlow.tap(notice, R.id.xi_dialog_prompt_confirm);
        assertTrue(main.isFinishing());
        assertNull(AccountManager.getInstance().getUserInfo());
        // After logout, the next screen the finished main screen started must show the login page.
        assertTrue(AppFlow.screenOf(AppFlow.next(main)) instanceof LoginFragment);
    }

    @Test
    public void anEndedSessionIsToldToLogInAgain() throws Exception {
        MainActivity main = loggedIn("失效");
        app.server.endSessions(AccountManager.getInstance().getUserInfo().getId());

        assertEquals("账号异常,请重新登录", refusedNotice(main));
    }

    /** Two requests refused together bring up one notice: its confirm logs out, a second would be left behind. */
    @Test
    public void twoRefusedRequestsBringOneNotice() throws Exception {
        MainActivity main = loggedIn("两次封禁");
        app.server.blockMember(AccountManager.getInstance().getUserInfo().getId(), true);

        // This like is the first refused request; refusedNotice sends the second and takes the one
        // notice that comes up.
        likeClub(main);
        assertEquals("该账户已被封禁", refusedNotice(main));
        // Waits for the second refusal to be handled, so that a duplicate notice would already
        // have been started when the assertion runs.
        AppFlow.waitFor("the second refusal", JobSupport::settled);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Null until refusedNotice runs; tests that tap the notice must call refusedNotice first.
     */
    private Activity notice;

    /** Likes a club as the club ranking does, and returns the text of the notice the refused request brings up. */
    private String refusedNotice(MainActivity main) throws Exception {
        likeClub(main);
        notice = AppFlow.next(main);
        assertTrue(notice instanceof DialogActivity);
        return ((TextView) notice.findViewById(R.id.xi_dialog_prompt_content)).getText().toString();
    }

    /**
     * Takes the last AbsFragment in the manager's list, because each match overwrites the one
     * before; page stays null if there is none.
     */
    private static void likeClub(MainActivity main) {
        AbsFragment page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AbsFragment) {
                page = (AbsFragment) fragment;
            }
        }
        // Both callbacks are empty, so the notice the tests check comes from the refusal handling,
        // not from these methods.
        ClubManagerApi.putClubLike(1, new RetrofitStateCallback<ResultResponse>(page) {
            @Override
            protected void onSuccess(ResultResponse response) {
            }

            @Override
            protected void onFailure(ResultResponse failure) {
            }
        });
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = loggedIn("返回");
        back(main);
        // The first press only shows this toast and leaves the screen running.
        assertEquals(main.getString(R.string.xs_press_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Sends the down and up events as a pair, which together make one back press.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
