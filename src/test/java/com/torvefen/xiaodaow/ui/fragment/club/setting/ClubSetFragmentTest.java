package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.ClubQrcodeFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 46: a member opens the club's settings from its home page and quits the club.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubSetFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;
    /** The club of the QR card tests, and its name. */
    private long club;
    private String name;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    @Test
    public void memberQuitsTheClub() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "街舞社长");
        String name = "街舞社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        String dancer = AppFlow.newPhone();
        app.signUp(dancer, PW, "舞者");
        app.joinClub(dancer, boss, PW, club, "");
        Activity main = AppFlow.login(app.start(), dancer, PW);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the club", () -> texts(home).contains(name));

        tap(home, R.id.xi_club_hone_title_menu);
        ReuseActivity settings = next(home, ClubSetFragment.class);
        // muting the club's messages is the group page's switch; the settings offer none
        assertFalse(texts(settings).toString(), settings.findViewById(R.id.xi_club_set_shield).isShown());
        tap(settings, R.id.xi_club_set_layout_quit);
        TextView quit = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_cancel);
        assertEquals(main.getString(R.string.xs_is_quit_ok), quit.getText().toString());
        quit.performClick();

        waitFor("the member to be out", () -> {
            try {
                JsonObject seen = new JsonParser().parse(app.request(dancer, PW, "GET", "/v1/organizations/" + club))
                        .getAsJsonObject();
                return seen.get("role").getAsInt() == -1 && seen.get("is_follow").getAsInt() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor("the settings to close", settings::isFinishing);
    }

    /** Turned while open, the settings still open the club's QR card. */
    @Test
    public void qrCardOpensAfterTheSettingsAreTurned() throws Exception {
        ReuseActivity settings = tapQrCardOnTurnedSettings();

        ReuseActivity card = next(settings, ClubQrcodeFragment.class);
        waitFor("the club's card", () -> texts(card).contains(name));
    }

    /** The QR card left before its QR code is shown does not stop the app when the code's post comes. */
    @Test
    public void qrCardLeftAtOnceDoesNotStopTheApp() throws Exception {
        ReuseActivity settings = tapQrCardOnTurnedSettings();
        waitFor("the card to open", () -> shadowOf(settings).peekNextStartedActivity() != null);
        ActivityController<ReuseActivity> card = JobSupport.opened(Robolectric.buildActivity(ReuseActivity.class,
                shadowOf(settings).getNextStartedActivity())).create().start().postCreate(null).resume();
        assertEquals(ClubQrcodeFragment.class, card.get().getFragment().getClass());
        // the main looper does not run until the card is left: the card's thread writes the code and posts it to
        // the card meanwhile, so the post always comes after the card is gone
        File qrcode = new File(StorageUtils.getCaptureUrl(String.format("qrcode_%d.jpeg", (int) club)));
        for (long end = System.currentTimeMillis() + JobSupport.PATIENCE_MS; !qrcode.exists() || qrcodeThreadRuns(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the QR code");
            Thread.sleep(10);
        }
        card.pause().stop().destroy();
        try {
            waitFor("the code's post to run", JobSupport::settled);
        } catch (RuntimeException e) {
            throw new AssertionError("the app stopped: " + e, e);
        }
    }

    /** The boss's club settings, turned while open, after a tap on the QR card's row (name and club set). */
    private ReuseActivity tapQrCardOnTurnedSettings() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "书法社长");
        name = "书法社" + boss.substring(7);
        club = app.newClub(boss, PW, name);
        Activity main = AppFlow.login(app.start(), boss, PW);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the club", () -> texts(home).contains(name));
        tap(home, R.id.xi_club_hone_title_menu);
        waitFor("the settings to open", () -> shadowOf(home).peekNextStartedActivity() != null);
        ActivityController<ReuseActivity> settings = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, shadowOf(home).getNextStartedActivity())).setup();

        settings.recreate();
        tap(settings.get(), R.id.xi_club_set_layout_qrcode);
        return settings.get();
    }

    /** True while the card's thread that writes the QR code (and posts it to the card) still runs. */
    private static boolean qrcodeThreadRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(ClubQrcodeFragment.class.getName())) return true;
            }
        }
        return false;
    }
}
