package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 59: replying in a comment's thread. */
@RunWith(RobolectricTestRunner.class)
public class ReplyFragmentTest {

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    @Test
    public void replyingToAComment() throws Exception {
        AppFlow app = new AppFlow();
        String organizer = AppFlow.newPhone();
        app.signUp(organizer, "abc123", "活动主办");
        long oid = app.newClub(organizer, "abc123", "回复社" + organizer.substring(organizer.length() - 4));
        String aid = new JsonParser().parse(app.request(organizer, "abc123", "POST", "/v1/activities", "oid", String.valueOf(oid),
                "type", "3", "title", "回复墙活动", "begin", "1767225600", "end", "4102444800"))
                .getAsJsonObject().get("id").getAsString();
        String cid = new JsonParser().parse(app.request(organizer, "abc123", "POST", "/v1/comments", "object_id", aid,
                "type", "1", "content", "第一条评论")).getAsJsonObject().get("id").getAsString();
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "回复者");
        Activity main = AppFlow.login(app.start(), me, "abc123");
        UIHelper.showCommentReply(main, Long.parseLong(cid));
        Activity thread = AppFlow.next(main, ReplyFragment.class);
        AppFlow.waitFor("the comment", () -> AppFlow.texts(thread).toString().contains("第一条评论"));
        // a comment without replies shows no reply rows under it
        assertFalse(thread.findViewById(R.id.xi_comment_name1).isShown() || thread.findViewById(R.id.xi_comment_img1).isShown()
                || thread.findViewById(R.id.xi_comment_text1).isShown());
        // the head comment takes the list's width, not a narrow column
        View head = ((ViewGroup) thread.findViewById(R.id.xi_reply_header_context)).getChildAt(0);
        View list = thread.findViewById(R.id.xi_reply_listview);
        AppFlow.waitFor("the head comment laid out", () -> head.getWidth() > 0 && list.getWidth() > 0);
        assertEquals(list.getWidth(), head.getWidth());
        AppFlow.type(thread, R.id.xi_reply_edit, "说得好");
        AppFlow.tap(thread, R.id.xi_reply_send);
        AppFlow.waitFor("the reply on the server", () -> {
            try {
                return app.request(me, "abc123", "GET", "/v1/comments/" + cid + "/replies").contains("说得好");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // once the activity has ended, its thread takes no reply: the reply box gives way to 已结束
        app.request(organizer, "abc123", "PUT", "/v1/activities/" + aid, "begin", "1500000000", "end", "1600000000");
        UIHelper.showCommentReply(main, Long.parseLong(cid));
        Activity ended = AppFlow.next(main, ReplyFragment.class);
        AppFlow.waitFor("the ended thread", () -> AppFlow.texts(ended).contains("第一条评论")
                && AppFlow.texts(ended).contains(ended.getString(R.string.xs_collect_submit_over)));
        assertFalse(ended.findViewById(R.id.xi_reply_edit).isShown() || ended.findViewById(R.id.xi_reply_send).isShown());
    }
}
