/*
 * Robolectric tests for the comment-thread screen that each create their own members and an
 * interactive activity wall on the server through AppFlow, then log a second member in and drive
 * the UI. The first test opens the thread straight from a comment id, checks its layout, and
 * confirms a sent reply with a server GET. It then moves the activity's end and reopens the thread
 * to check that replying is gone. The second test enters the thread from the wall's list, adds two
 * replies, deletes one, goes back, and reads the reply count on the wall's row.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 59: replying in a comment's thread. */
@RunWith(RobolectricTestRunner.class)
public class ReplyFragmentTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        AppFlow.closeAll();
    }

    @Test
    public void replyingToAComment() throws Exception {
        AppFlow app = new AppFlow();
        String organizer = AppFlow.newPhone();
        app.signUp(organizer, "abc123", "活动主办");
        String aid = wallOf(app, organizer, "回复社", "回复墙活动");
        // The organizer posts the comment through the API, not the UI, and its id is read from the
        // JSON answer because the thread and the replies path both need it.
        String cid = new JsonParser().parse(app.request(organizer, "abc123", "POST", "/v1/comments", "object_id", aid,
                "type", "1", "content", "第一条评论")).getAsJsonObject().get("id").getAsString();
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "回复者");
        Activity main = AppFlow.login(app.start(), me, "abc123");
        // The id comes back from JSON as a string, so it is parsed to a long for showCommentReply.
        UIHelper.showCommentReply(main, Long.parseLong(cid));
        Activity thread = AppFlow.next(main, ReplyFragment.class);
        AppFlow.waitFor("the comment", () -> AppFlow.texts(thread).toString().contains("第一条评论"));
        // a comment without replies shows no reply rows under it
        assertFalse(thread.findViewById(R.id.xi_comment_name1).isShown() || thread.findViewById(R.id.xi_comment_img1).isShown()
                || thread.findViewById(R.id.xi_comment_text1).isShown());
        // the head comment takes the list's width, not a narrow column
        View head = ((ViewGroup) thread.findViewById(R.id.xi_reply_header_context)).getChildAt(0);
        View list = thread.findViewById(R.id.xi_reply_listview);
        // Widths stay 0 until a layout pass runs, so waiting for both to be above 0 keeps the next
        // assertion from passing on 0 equals 0.
        AppFlow.waitFor("the head comment laid out", () -> head.getWidth() > 0 && list.getWidth() > 0);
        assertEquals(list.getWidth(), head.getWidth());
        AppFlow.type(thread, R.id.xi_reply_edit, "说得好");
        AppFlow.tap(thread, R.id.xi_reply_send);
        // The lambda cannot throw a checked exception, so a failed request becomes an
        // AssertionError and fails the test instead of being polled again.
        AppFlow.waitFor("the reply on the server", () -> {
            try {
                return app.request(me, "abc123", "GET", "/v1/comments/" + cid + "/replies").contains("说得好");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // once the activity has ended, its thread takes no reply: the reply box gives way to 已结束
        app.request(organizer, "abc123", "PUT", "/v1/activities/" + aid, "begin", "1500000000", "end", "1600000000");
        // The thread is opened anew so the screen loads the activity after the PUT set its end to
        // 1600000000, which is below the 4102444800 that wallOf gave.
        UIHelper.showCommentReply(main, Long.parseLong(cid));
        Activity ended = AppFlow.next(main, ReplyFragment.class);
        AppFlow.waitFor("the ended thread", () -> AppFlow.texts(ended).contains("第一条评论")
                && AppFlow.texts(ended).contains(ended.getString(R.string.xs_collect_submit_over)));
        // The OR makes the test fail if either the edit box or the send button is still shown.
        assertFalse(ended.findViewById(R.id.xi_reply_edit).isShown() || ended.findViewById(R.id.xi_reply_send).isShown());
    }

    /** A reply sent in a thread opened from the wall counts on the wall's row once the thread is left. */
    @Test
    public void wallCountsAReplyMadeInItsThread() throws Exception {
        AppFlow app = new AppFlow();
        String organizer = AppFlow.newPhone();
        app.signUp(organizer, "abc123", "墙主");
        String aid = wallOf(app, organizer, "计数社", "计数墙");
        app.request(organizer, "abc123", "POST", "/v1/comments", "object_id", aid, "type", "1", "content", "数我的回复");
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "回复计数者");
        Activity main = AppFlow.login(app.start(), me, "abc123");
        // The wall is reached through the detail address, whose type=3 matches the type that
        // wallOf posted.
        UIHelper.openUrl(main, app.server.baseUrl() + "/mobile/index/detail?id=" + aid + "&type=3");
        Activity wall = AppFlow.next(main, InteractFragment.class);
        ListView comments = (ListView) wall.findViewById(R.id.xi_interact_listview);
        // The count must exceed 1, so the wait needs at least two rows, not merely a non-empty
        // list.
        JobSupport.waitUntil("the comment", () -> JobSupport.requestsAnswered() && comments.getCount() > 1);
        // The selection is set again on each poll because the comment's row is only searched among
        // the rows currently drawn.
        AppFlow.waitFor("the comment in sight", () -> { comments.setSelection(1); return AppFlow.showing(comments, "数我的回复") != null; });
        AppFlow.touchRow(comments, "数我的回复");
        Activity thread = AppFlow.next(wall, ReplyFragment.class);
        JobSupport.waitUntil("the thread settled", () -> JobSupport.settled()
                && AppFlow.texts(thread).contains("数我的回复"));
        ListView replies = (ListView) thread.findViewById(R.id.xi_reply_listview);
        for (String reply : new String[]{"第一条回复", "第二条回复"}) {
            AppFlow.type(thread, R.id.xi_reply_edit, reply);
            AppFlow.tap(thread, R.id.xi_reply_send);
            // atEnd scrolls to the last row on each poll, so the newest reply is drawn before its
            // text is looked for.
            JobSupport.waitUntil("the reply listed", () -> JobSupport.settled() && atEnd(replies).contains(reply));
        }
        // one deleted again: two replies made, one left
        AppFlow.touchRow(replies, "第二条回复", R.id.xi_comment_delete);
        // The delete button raises a confirm dialog, and its confirm button is clicked directly on
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        JobSupport.waitUntil("the reply deleted", () -> JobSupport.requestsAnswered() && !AppFlow.texts(replies).toString().contains("第二条回复"));
        // A full back press is a key-down followed by a key-up, so both events are sent.
        thread.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        thread.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppFlow.waitFor("the thread closed", thread::isFinishing);
        AppFlow.waitFor("the wall's count", () -> {
            View row = AppFlow.showing(comments, "数我的回复");
            while (row.findViewById(R.id.xi_comment_count) == null) row = (View) row.getParent();
            return "1".equals(((TextView) row.findViewById(R.id.xi_comment_count)).getText().toString());
        });
    }

    /** An interactive wall of a new club of the organizer (with the summary and address a wall needs to list comments). */
    private static String wallOf(AppFlow app, String organizer, String club, String title) throws Exception {
        // The last four characters of the organizer's phone are appended to the club name.
        long oid = app.newClub(organizer, "abc123", club + organizer.substring(organizer.length() - 4));
        // The id is returned as a string, which serves as the comments' object_id and inside the
        // activity paths.
        return new JsonParser().parse(app.request(organizer, "abc123", "POST", "/v1/activities", "oid", String.valueOf(oid),
                "type", "3", "title", title, "summary", title + "简介", "address", "图书馆", "begin", "1767225600", "end", "4102444800"))
                .getAsJsonObject().get("id").getAsString();
    }

    /** The texts of the list, scrolled to its end as a finger would. */
    private static String atEnd(ListView list) {
        // The list is scrolled to position getCount() - 1, its last row, before the texts are
        // read.
        list.setSelection(list.getCount() - 1);
        return AppFlow.texts(list).toString();
    }
}
