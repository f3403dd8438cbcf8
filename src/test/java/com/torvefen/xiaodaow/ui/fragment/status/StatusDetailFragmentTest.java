/*
 * Robolectric tests that drive the status detail screen and the habit-record share screen against
 * a test server reached through JobSupport.call. setUp has an author post a status and a reply of
 * their own, then creates a second member and logs them in, so the screen is opened as someone
 * other than the author. Each test launches the fragment, follows to the ReuseActivity hosting it,
 * waits with waitUntil for text to appear, then acts by clicks and typing and checks the views,
 * the server, or both. shareOf chains the detail screen to its share screen for the two share
 * tests, and tearDown closes everything after each test.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitRecordShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.type;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 64 and 82 (on a screen tall enough for a status and its replies). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StatusDetailFragmentTest {

    /**
     * Id of the status posted in setUp, read from the id field of the POST response; every test
     * except aTallRecordSharesWithItsPhoto opens this one.
     */
    private long status;
    /**
     * The member the app is logged in as; some tests also use its token to act on the server
     * directly as that same viewer.
     */
    private JobSupport.Member reader;

    /**
     * Runs before each test, so every test gets its own freshly posted status and reply.
     */
    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        // Only the author's token is used, to post the status and the first reply.
        JobSupport.Member author = newMember("作者同学", "secret123", 1001);
        // Gson returns null for a missing id field, so a response without one fails here with a
        // NullPointerException rather than giving a wrong id.
        status = new JsonParser().parse(call("POST", "/v1/status", author.token, "type", "3", "id", "41",
                "content", "第一天读书打卡")).getAsJsonObject().get("id").getAsLong();
        // The 0 in the path is the reply target; readAndReply and the reply-target test both rely
        // on this reply being on the page before anything else.
        call("POST", "/v1/status/" + status + "/replies/0", author.token, "content", "自己先顶一下");
        // The reader is created and logged in last, so the app's session belongs to the reader and
        // not to the author.
        reader = newMember("读者同学", "secret123", 1001);
        logIn(reader);
    }

    @After
    public void tearDown() {
        // Closes what the test opened so the next test starts from freshApp without leftover
        // screens.
        JobSupport.closeAll();
    }

    /** Job 64: a status with its replies; my reply is added under it. */
    @Test
    public void readAndReply() throws Exception {
        // The status and its replies share one list, so both waits below read the same ListView.
        StatusDetailFragment.launch(RuntimeEnvironment.getApplication(), status);
        ReuseActivity detail = JobSupport.follow(StatusDetailFragment.class);
        ListView list = (ListView) detail.findViewById(R.id.xi_comm_reply_listview);
        waitUntil("the reply", () -> shownTexts(list).contains("自己先顶一下"));
        waitUntil("the status", () -> shownTexts(list).contains("第一天读书打卡"));

        // The send button posts the typed text; the reply must then appear in the list without
        // reopening the screen.
        type(detail, R.id.xi_reply_edit, "加油！");
        click(detail, R.id.xi_reply_send);
        waitUntil("my reply", () -> shownTexts(list).contains("加油！"));
        // A null token reads the replies anonymously, so this confirms the reply reached the
        // server and is not only a local row.
        assertTrue(call("GET", "/v1/status/" + status + "/replies", null).contains("加油！"));
    }

    /** Job 64: after tapping a reply, tapping the status itself replies to the status, not to that reply. */
    @Test
    public void tapTheStatusAfterAReplyRepliesToTheStatus() throws Exception {
        // A third member's reply gives a row whose author name differs from both the poster and
        // the reader.
        call("POST", "/v1/status/" + status + "/replies/0", newMember("楼下同学", "secret123", 1001).token,
                "content", "楼下也来了");
        StatusDetailFragment.launch(RuntimeEnvironment.getApplication(), status);
        ReuseActivity detail = JobSupport.follow(StatusDetailFragment.class);
        ListView list = (ListView) detail.findViewById(R.id.xi_comm_reply_listview);
        waitUntil("the reply", () -> shownTexts(list).contains("楼下同学"));
        // Replying to a row prefills the composer with a reply prefix and that member's name,
        // which the next wait checks.
        AppFlow.touchRow(list, "楼下也来了"); // a finger on the reply's words
        waitUntil("a reply to that reply", () -> ((EditText) detail.findViewById(R.id.xi_reply_edit)).getText()
                .toString().startsWith("回复 楼下同学"));
        // Tapping the status's own item must switch the reply target back to the status while the
        // prefix may still sit in the field.
        click(detail, R.id.xi_comment_item_layout);

        ((EditText) detail.findViewById(R.id.xi_reply_edit)).append("给楼主点赞");
        click(detail, R.id.xi_reply_send);
        waitUntil("my reply", () -> shownTexts(list).contains("给楼主点赞"));
        // Starts at -1, so if no reply with this content is found the assertion fails showing -1
        // rather than passing by accident.
        long repliedTo = -1;
        // Scans the server's data array; if the content appears more than once, the last match
        // wins.
        for (JsonElement reply : new JsonParser().parse(call("GET", "/v1/status/" + status + "/replies", null))
                .getAsJsonObject().getAsJsonArray("data")) {
            if ("给楼主点赞".equals(reply.getAsJsonObject().get("content").getAsString())) {
                repliedTo = reply.getAsJsonObject().get("reply_id").getAsLong();
            }
        }
        // 0 is the target used in setUp's path for a reply to the status itself, so 0 here means
        // the reply was not attached to the tapped reply.
        assertEquals(0, repliedTo);
    }

    /** Job 64: deleting my reply among more than a page of them counts all the others, not only those shown. */
    @Test
    public void deletingMyReplyCountsTheRepliesNotShown() throws Exception {
        // With the author's reply from setUp, the reader's reply and 30 from the crowd, the status
        // holds 1 + 1 + 30 = 32 replies, the count the wait expects.
        call("POST", "/v1/status/" + status + "/replies/0", reader.token, "content", "我先删掉这条");
        JobSupport.Member crowd = newMember("围观同学", "secret123", 1001);
        // Thirty replies are more than one page, so a count taken only from the rows shown would
        // come out short.
        for (int i = 1; i <= 30; i++) {
            call("POST", "/v1/status/" + status + "/replies/0", crowd.token, "content", "围观" + i);
        }
        StatusDetailFragment.launch(RuntimeEnvironment.getApplication(), status);
        ReuseActivity detail = JobSupport.follow(StatusDetailFragment.class);
        ListView list = (ListView) detail.findViewById(R.id.xi_comm_reply_listview);
        // the screen settled (a screen may load twice): the row tapped is the one the list holds
        waitUntil("my reply", () -> JobSupport.settled()
                && shownTexts(list).contains("我先删掉这条") && shownTexts(list).contains("32条评论"));

        // tapNear presses the delete control nearest the reader's reply text, and the dialog's
        // confirm button then carries out the delete.
        AppFlow.tapNear(detail, "我先删掉这条", R.id.xi_comment_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        waitUntil("my reply gone", () -> !shownTexts(list).contains("我先删掉这条"));
        // After the delete, 32 - 1 = 31 must be shown; the failure message lists all texts shown.
        assertTrue(shownTexts(list).toString(), shownTexts(list).contains("31条评论"));
    }

    /** Job 64: taking back my like removes my avatar, not that of a member who liked after me (shown first). */
    @Test
    public void unlikeRemovesMyAvatar() throws Exception {
        // The reader likes first and the later member second, so the later avatar comes first and
        // index 0 after the unlike tells which avatar was removed.
        JobSupport.Member later = newMember("后赞同学", "secret123", 1001);
        call("PUT", "/v1/likes/" + status, reader.token, "type", "2");
        call("PUT", "/v1/likes/" + status, later.token, "type", "2"); // the newer avatar shows first
        StatusDetailFragment.launch(RuntimeEnvironment.getApplication(), status);
        ReuseActivity detail = JobSupport.follow(StatusDetailFragment.class);
        // the like row is in the status's part of the page, which is laid out once the status is in
        waitUntil("both avatars", () -> detail.findViewById(R.id.xi_like_listview) != null
                && ((LinearView) detail.findViewById(R.id.xi_like_listview)).getChildCount() == 2);
        // Looked up again after the wait because the like row may not exist when the screen first
        // opens.
        LinearView likes = (LinearView) detail.findViewById(R.id.xi_like_listview);

        // The reader has already liked the status, so this tap takes the like back.
        click(detail, R.id.xi_comment_like_layout);
        waitUntil("one avatar", () -> likes.getChildCount() == 1);
        // The avatar left must be the later member's, matched by member id against the adapter's
        // first item.
        assertEquals(later.token.getMid(), ((ClubStatus.Members) likes.getAdapter().getItem(0)).id);
    }

    /** Job 64: an author who has earned no badge on the habit (no check-in yet) shows none by the name. */
    @Test
    public void noBadgeByAnAuthorWithoutOne() throws Exception {
        StatusDetailFragment.launch(RuntimeEnvironment.getApplication(), status);
        ReuseActivity detail = JobSupport.follow(StatusDetailFragment.class);
        ListView list = (ListView) detail.findViewById(R.id.xi_comm_reply_listview);
        waitUntil("the status", () -> shownTexts(list).contains("第一天读书打卡"));
        // GONE rather than INVISIBLE, so the badge also takes no room beside the name.
        assertEquals(View.GONE, detail.findViewById(R.id.xi_name_begde).getVisibility());
    }

    /** Job 82: a habit record's share button opens it as a screen-wide card, saved to the album on a light background. */
    @Test
    public void shareARecordAsAPicture() throws Exception {
        // Uses setUp's status, whose text must show on the share screen.
        ReuseActivity share = shareOf(status, "第一天读书打卡");
        assertTrue(shownTexts(share).toString(), shownTexts(share).contains("第一天读书打卡"));
        // The card is the first child of the capture container; its width must equal the window's
        // decor view width, that is, the full screen.
        View card = ((ViewGroup) share.findViewById(R.id.xi_capture_container)).getChildAt(0);
        assertEquals(share.getWindow().getDecorView().getWidth(), card.getWidth());
        click(share, R.id.save_local);
        waitUntil("the picture saved", () -> "已成功保存到校导相册".equals(ShadowToast.getTextOfLatestToast()));

        // listFiles returns null if the directory does not exist, which fails at the sort; File
        // sorting is by path name, so the last entry is the name that sorts highest.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "xiaodaow").listFiles();
        Arrays.sort(saved);
        BufferedImage picture = ImageIO.read(saved[saved.length - 1]);
        // Counts pixels whose green channel exceeds 200; for a 1000 x 2000 picture more than
        // 1,000,000 must pass for the background to count as light.
        int light = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (new Color(picture.getRGB(x, y)).getGreen() > 200) light++;
            }
        }
        assertTrue("a light background: " + light, light > picture.getWidth() * picture.getHeight() / 2);
    }

    /** Job 82: a record with a photo, taller than the screen, shares with its photo and scrolls above the share buttons. */
    @Test
    public void aTallRecordSharesWithItsPhoto() throws Exception {
        // Two hundred lines joined by line breaks give a record far taller than the 1600dp screen.
        String text = String.join("\n", Collections.nCopies(200, "读完一章"));
        // The album URL points at the test server, so the photo loads from it without outside
        // access.
        long tall = new JsonParser().parse(call("POST", "/v1/status", reader.token, "type", "3", "id", "41",
                "content", text, "album", JobSupport.server().baseUrl() + "/qiniu/habit_logo.png"))
                .getAsJsonObject().get("id").getAsLong();
        ReuseActivity share = shareOf(tall, text);
        View photo = share.findViewById(R.id.xi_habit_img1);
        // The instanceof check guards the cast, and a non-null drawable means the photo has
        // actually loaded into the card.
        waitUntil("the photo in the card", () -> photo instanceof ImageView && ((ImageView) photo).getDrawable() != null);
        View end = share.findViewById(R.id.xi_habit_share_record_date);
        View save = share.findViewById(R.id.save_local);
        ScrollView scroll = (ScrollView) share.findViewById(R.id.xi_xi_capture_scroll);
        // Each poll scrolls to the bottom again, since the layout may grow as the photo loads;
        // scrollTo clamps MAX_VALUE to the furthest position.
        waitUntil("the card's end scrolled above the buttons", () -> {
            scroll.scrollTo(0, Integer.MAX_VALUE);
            int[] endAt = new int[2], saveAt = new int[2];
            end.getLocationInWindow(endAt);
            save.getLocationInWindow(saveAt);
            // A zero height means the date is not laid out yet; otherwise the card's end must sit
            // at or above the save button, which must lie fully inside the window.
            return end.getHeight() > 0 && endAt[1] + end.getHeight() <= saveAt[1]
                    && saveAt[1] + save.getHeight() <= share.getWindow().getDecorView().getHeight();
        });
    }

    /** The share screen a record's detail opens by its share button. */
    private static ReuseActivity shareOf(long status, String text) throws Exception {
        // The text argument lets the caller wait for whichever record it posted before pressing
        // share.
        StatusDetailFragment.launch(RuntimeEnvironment.getApplication(), status);
        ReuseActivity detail = JobSupport.follow(StatusDetailFragment.class);
        ListView list = (ListView) detail.findViewById(R.id.xi_comm_reply_listview);
        waitUntil("the status", () -> shownTexts(list).contains(text));
        // On this screen android.R.id.button1 is the share button that opens the share screen.
        click(detail, android.R.id.button1);
        return JobSupport.follow(HabitRecordShareFragment.class);
    }

    /** Job 64: a status opened while the server can't be reached says so in place of its loading. */
    @Test
    public void anUnreachableStatusSaysSo() throws Exception {
        // The port is kept so the finally block can start the server again on the same address,
        // even when an assertion fails.
        int port = JobSupport.server().port();
        JobSupport.server().stop();
        try {
            StatusDetailFragment.launch(RuntimeEnvironment.getApplication(), status);
            ReuseActivity detail = JobSupport.follow(StatusDetailFragment.class);
            // The no-network text must show, and the loading text must be gone, not shown
            // alongside it.
            waitUntil("the failure told", () -> shownTexts(detail).contains(JobSupport.string(R.string.xs_no_network)));
            assertFalse(shownTexts(detail).toString(), shownTexts(detail).contains(JobSupport.string(R.string.xs_loading_text)));
        } finally {
            JobSupport.server().listen(port);
        }
    }
}
