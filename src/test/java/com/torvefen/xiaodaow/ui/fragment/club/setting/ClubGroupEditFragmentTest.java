/*
 * Robolectric tests that drive the club group screens against the server that AppFlow talks to:
 * each test signs up a head, creates a club, logs in and walks from the group page into its
 * settings. The rename test opens the edit form and passes the name through the text editor twice.
 * It then saves from the title bar and polls the server's group record until the second name is
 * there. The recruiting test flips a switch on the settings page and checks that the group page
 * beneath still shows its phone row. rename hands each editor result back to the form by hand,
 * because Robolectric does not route results between activities.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubGroupInfoFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.torvefen.xiaodaow.ui.AppFlow.idle;
import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 48: the club's head renames the club's group from the group page's settings; the server then
 * holds the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubGroupEditFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        // Calls the task's background step directly on the test thread, so it has finished before
        // any screen opens.
        new CopyExDataBaseTask().workInBackground();
    }

    @Test
    public void headRenamesTheGroup() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "象棋社长");
        // The club name carries the fresh phone from index 7 on, which ties it to this run's
        // account so the wait below matches this club's own name.
        String name = "象棋社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        Activity main = AppFlow.login(app.start(), boss, PW);

        // The club id is passed for both arguments, and the GET below also uses the club id as the
        // group id.
        ClubGroupInfoFragment.lanuch(main, club, club);
        ReuseActivity group = next(main, ClubGroupInfoFragment.class);
        waitFor("the group", () -> texts(group).toString().contains(name));
        tap(group, R.id.xi_club_group_manager);
        ReuseActivity settings = next(group, ClubGroupSetFragment.class);
        tap(settings, R.id.xi_club_group_edit);
        ReuseActivity form = next(settings, ClubGroupEditFragment.class);

        rename(form, "象棋一群");
        // a second tap on 群名称 opens the editor on the name the first edit left, as the form shows it
        assertEquals("象棋一群", rename(form, "象棋二群"));
        ((TitleBar) form.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();

        // Polls the server and not the UI: only the stored group shows that the second name, and
        // not the first, was sent.
        waitFor("the new name", () -> {
            try {
                return "象棋二群".equals(new JsonParser().parse(app.request(boss, PW, "GET",
                        "/v1/organizations/" + club + "/groups/" + club)).getAsJsonObject().get("name").getAsString());
            } catch (Exception e) {
                // Wraps checked failures so the lambda can throw; a failed request ends the wait
                // instead of counting as not yet true.
                throw new AssertionError(e);
            }
        });
    }

    /** Types the name in the editor 群名称 opens and brings it back to the form; the text the editor opened with. */
    private static String rename(ReuseActivity form, String name) throws Exception {
        tap(form, R.id.xi_club_group_text);
        // Peeked, not taken, before next() so the request intent is still at hand to route the
        // editor's result back to the form.
        ShadowActivity.IntentForResult editing = shadowOf(form).peekNextStartedActivityForResult();
        ReuseActivity editor = next(form, EditTextFragment.class);
        // Read before typing, so the returned text is what the editor opened with; on the second
        // call that is 象棋一群, the value the first call left.
        String shown = ((EditText) editor.findViewById(R.id.xi_edit_text_content)).getText().toString();
        type(editor, R.id.xi_edit_text_content, name);
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Lets the main looper run the back handling before the editor's result code and intent
        // are read below.
        idle(100);
        // Delivers the result against the same intent the form started the editor with, so the
        // form sees it as the answer to its own request.
        shadowOf(form).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return shown;
    }

    /** Back from 群设置 after recruiting is turned off, the group page still reads 已公开 for the head's shown phone. */
    @Test
    public void groupKeepsThePhoneRowOnceRecruitingIsTurnedOff() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "围棋社长");
        String name = "围棋社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        // Makes the head's phone public on the server before login, so the group page has its 已公开
        // row when it first loads.
        app.request(boss, PW, "PUT", "/v1/organizations/" + club + "/set_phone/{mid}", "publicly_phone", "1");
        Activity main = AppFlow.login(app.start(), boss, PW);
        ClubGroupInfoFragment.lanuch(main, club, club);
        ReuseActivity group = next(main, ClubGroupInfoFragment.class);
        waitFor("the shown phone", () -> texts(group).contains("已公开"));
        tap(group, R.id.xi_club_group_manager);
        ReuseActivity settings = next(group, ClubGroupSetFragment.class);

        ((CompoundButton) settings.findViewById(R.id.xi_club_group_set_shield)).setChecked(false);

        // Waiting on the success toast makes the assertion run after the request has finished, not
        // while it is still in flight.
        waitFor("recruiting to be turned off", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // texts(group) reads the group activity's current views; the first argument prints them if
        // the check fails.
        assertTrue(texts(group).toString(), texts(group).contains("已公开"));
    }
}
