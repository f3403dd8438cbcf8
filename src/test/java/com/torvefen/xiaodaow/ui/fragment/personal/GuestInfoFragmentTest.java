/*
 * Drives another member's page under Robolectric against the test server through AppFlow. Each
 * test signs up its members and seeds their statuses through the API, logs one member in, and
 * opens the other's page with UIHelper. The first test follows that member, sets a remark through
 * the settings and the remark editor, then blocks them, checking the server after each step.
 * Screens opened for a result are separate activities, so their results are handed back by hand,
 * either with receiveResult or with the result helper.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 88: another member's page shows them; following, a remark and then blocking them reach the server. */
@RunWith(RobolectricTestRunner.class)
public class GuestInfoFragmentTest {

    /**
     * A new AppFlow is built before each test, so no session carries over from one test to the
     * next.
     */
    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @Test
    public void followThenBlockAnotherMember() throws Exception {
        final String me = AppFlow.newPhone();
        String other = AppFlow.newPhone();
        app.signUp(me, "abc123", "访客同学");
        app.signUp(other, "abc123", "主人同学");
        // The numeric id comes from the "id" field of the member's own profile JSON, and it is
        // needed both to open their page and for the member path used later.
        long otherId = new JsonParser().parse(app.request(other, "abc123", "GET", "/v1/members/{mid}"))
                .getAsJsonObject().get("id").getAsLong();
        // With exactly one status posted, the page's status counter is expected to read "1".
        app.request(other, "abc123", "POST", "/v1/status", "content", "主人的动态");
        Activity main = AppFlow.login(app.start(), me, "abc123");

        UIHelper.showUserHomeFragment(main, otherId);
        final Activity guest = EditDataFragment2Test.open(main, GuestInfoFragment.class);
        AppFlow.waitFor("their page", () -> AppFlow.texts(guest).contains("主人同学"));
        assertEquals("1", ((TextView) guest.findViewById(R.id.xi_guest_status_count)).getText().toString());
        AppFlow.tap(guest, R.id.xi_guest_btn_follow);
        // The follow is confirmed on the server, by polling my following list for their name,
        // rather than by the button's state.
        AppFlow.waitFor("the follow", () -> held(me, "/v1/members/{mid}/following").contains("主人同学"));

        // a remark set in the settings is shown when they are opened again from the same page
        AppFlow.tap(guest, android.R.id.text1);
        // Peeking captures the intent and request code the settings are opened with, so their
        // result can be handed back to the page once they close.
        ShadowActivity.IntentForResult opening = shadowOf(guest).peekNextStartedActivityForResult();
        Activity first = EditDataFragment2Test.open(guest, GuestSettingFragment.class);
        AppFlow.tap(first, R.id.xs_guset_remark_layout);
        ShadowActivity.IntentForResult editing = shadowOf(first).peekNextStartedActivityForResult();
        final Activity editor = EditDataFragment2Test.open(first, GuestRemarkFragment.class);
        AppFlow.type(editor, R.id.xi_edit_text_content, "老主");
        ((TitleBar) editor.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();
        AppFlow.waitFor("the remark", () -> editor.isFinishing());
        // The server returns the remark on the other member's record when it is fetched as me.
        assertTrue(held(me, "/v1/members/" + otherId).contains("\"remark\":\"老主\""));
        // The editor's result goes to the settings screen through receiveResult, which is keyed by
        // the intent that opened the editor.
        shadowOf(first).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The back key is sent to the settings screen so that it sets its result before that
        // result is read from its shadow.
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The page gets the settings' result under the request code captured when the settings
        // were first opened.
        result(guest, opening.requestCode, first);
        AppFlow.tap(guest, android.R.id.text1);
        ShadowActivity.IntentForResult reopening = shadowOf(guest).peekNextStartedActivityForResult();
        Activity settings = EditDataFragment2Test.open(guest, GuestSettingFragment.class);
        // The reopened settings show the remark only if the page kept it from the result just
        // handed back.
        assertEquals("老主", ((TextView) settings.findViewById(R.id.xs_guset_remark_txt)).getText().toString());
        AppFlow.tap(settings, R.id.xi_guest_setting_black);
        AppFlow.waitFor("the block", () -> held(me, "/v1/members/{mid}/blocks").contains("主人同学"));
        // Blocking also removes the follow on the server, which this check confirms.
        assertFalse(held(me, "/v1/members/{mid}/following").contains("主人同学"));
        // the block ended the follow: back on their page, the button offers 关注 again
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result(guest, reopening.requestCode, settings);
        assertEquals("关注", ((TextView) guest.findViewById(R.id.xi_guest_btn_follow)).getText().toString());
    }

    /** A club's head deletes a member's club status from the member's page (更多 → 删除): the row leaves the page. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void headDeletesAMembersClubStatusFromTheirPage() throws Exception {
        String head = AppFlow.newPhone();
        String member = AppFlow.newPhone();
        app.signUp(head, "abc123", "社长同学");
        app.signUp(member, "abc123", "社员同学");
        // The characters of the phone from index 7 onward are added to the club name, so each run
        // creates a club with a different name.
        long club = app.newClub(head, "abc123", "书法社" + head.substring(7));
        app.joinClub(member, head, "abc123", club, "想加入");
        long memberId = new JsonParser().parse(app.request(member, "abc123", "GET", "/v1/members/{mid}"))
                .getAsJsonObject().get("id").getAsLong();
        // Both statuses are posted with type 1 and the club's id, which ties them to the club.
        app.request(member, "abc123", "POST", "/v1/status", "type", "1", "id", String.valueOf(club), "content", "临帖第一天");
        app.request(member, "abc123", "POST", "/v1/status", "type", "1", "id", String.valueOf(club), "content", "临帖第二天");
        Activity main = AppFlow.login(app.start(), head, "abc123");

        UIHelper.showUserHomeFragment(main, memberId);
        final Activity guest = EditDataFragment2Test.open(main, GuestInfoFragment.class);
        // JobSupport.settled is polled together with the text, so the page has finished loading
        // before the tap.
        AppFlow.waitFor("their statuses", () -> JobSupport.settled()
                && AppFlow.texts(guest).contains("临帖第一天"));
        // The more button used is the one next to the first status, so only that status is offered
        // for deletion.
        AppFlow.tapNear(guest, "临帖第一天", R.id.xi_comment_more_content);
        JobSupport.clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        AppFlow.waitFor("the row gone", () -> !AppFlow.texts(guest).contains("临帖第一天"));
        // The second status stays, which shows that only the chosen row was removed.
        assertTrue(AppFlow.texts(guest).contains("临帖第二天"));
    }

    /**
     * Hands from's result to the screen that opened it, under the request code it opened it with (receiveResult
     * looks the code up by the intent, and the settings and the remark editor are opened with alike intents).
     */
    private static void result(Activity to, int requestCode, Activity from) throws Exception {
        // onActivityResult is protected, so it is looked up on Activity and made accessible before
        // it is invoked.
        Method delivery = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        delivery.setAccessible(true);
        delivery.invoke(to, requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * The checked exception is rethrown as an AssertionError, so held can be called inside waitFor
     * lambdas.
     */
    private String held(String phone, String path) {
        try {
            return app.request(phone, "abc123", "GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
