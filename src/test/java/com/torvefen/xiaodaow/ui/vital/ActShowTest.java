package com.torvefen.xiaodaow.ui.vital;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.teldenex.framework.core.surface.activity.ReusingActivity;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.ActShowFragment;
import com.torvefen.xiaodaow.ui.fragment.ReleaseShowItemFragment;
import com.torvefen.xiaodaow.view.FaceLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** An activity's show page, opened from a friend's show in 发现: score, comment, reply, post a show. */
@RunWith(RobolectricTestRunner.class)
public class ActShowTest extends VitalFlow {

    @Test
    public void scoreCommentReplyAndPost() throws Exception {
        JobSupport.Member head = JobSupport.newMember("办活动的", "secret1", 1001);
        long club = club(head, "旧版音乐社", "2", "1001");
        long aid = new JsonParser().parse(call("POST", "/v1/activities", head.token, "oid", String.valueOf(club),
                "title", "去年的音乐节", "begin", "1000", "end", "2000", "address", "礼堂")).getAsJsonObject().get("id").getAsLong();
        JobSupport.Member friend = JobSupport.newMember("老同学", "secret1", 1001);
        JobSupport.Member me = member("旧版小岛");
        call("PUT", "/v1/members/" + me.token.getMid() + "/following/" + friend.token.getMid(), me.token);
        // the friend posted a show of it, shared to the friend's trends, and commented on it, from the older pages
        call("POST", "/dao.php/App/Activity/add_trends", null, "mid", String.valueOf(friend.token.getMid()),
                "activity_id", String.valueOf(aid), "content", "现场好热闹", "is_sync", "1");
        long show = JobSupport.server().rows("comments").stream()
                .filter(x -> x.get("object_id").getAsLong() == aid).findFirst().get().get("id").getAsLong();
        call("POST", "/dao.php/App/Activity/add_comment", null, "mid", String.valueOf(friend.token.getMid()),
                "activity_id", String.valueOf(aid), "fid", String.valueOf(show), "content", "真不错");

        VitalActivity vital = pushTap("1");
        tab(vital, 2);
        shows(vital, "来源于: 去年的音乐节");
        // a finger's tap on the row (beside its praise and comment buttons) opens the show
        AppFlow.touchRow((android.widget.AbsListView) vital.findViewById(R.id.xi_vital_find_list), "现场好热闹");
        ReusingActivity page = next(ActShowFragment.class);
        shows(page, "老同学:真不错");

        // the activity is over and unscored: the page asks for a score
        waitUntil("the score dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_act_score_action));
        toast("评分成功!感谢您的支持~");
        double score = JobSupport.server().rows("activities").stream().filter(x -> x.get("id").getAsLong() == aid)
                .findFirst().get().getAsJsonObject("scores").get(String.valueOf(me.token.getMid())).getAsDouble();
        shows(page, score + "分");

        tapNear(page, "现场好热闹", R.id.xi_act_show_item_comment);
        send(page, "好看");
        shows(page, "旧版小岛:好看");
        // the friend answers the member's comment from the older pages; the page's next reload shows it below
        long mine = JobSupport.server().rows("comment_replies").stream()
                .filter(x -> "好看".equals(x.get("content").getAsString())).findFirst().get().get("id").getAsLong();
        call("POST", "/dao.php/App/Activity/add_reply", null, "mid", String.valueOf(friend.token.getMid()),
                "activity_id", String.valueOf(aid), "rid", String.valueOf(mine), "content", "不客气");
        tapText(page, "老同学:真不错");
        send(page, "谢谢");
        shows(page, "旧版小岛 回复 老同学 :谢谢");
        // the friend's answer under the member's own comment can be answered
        tapText(page, "老同学 回复 旧版小岛 :不客气");
        send(page, "再来");
        shows(page, "旧版小岛 回复 老同学 :再来");

        tap(page.getTitleBar().getActionRight());
        Intent asked = asked(page);
        ReusingActivity post = next(ReleaseShowItemFragment.class);
        ((EditText) post.findViewById(R.id.xi_release_show_item_content)).setText("下次还来");
        tap(post.getTitleBar().getActionRight());
        toast("发布成功");
        returnResult(post, page, asked);
        shows(page, "下次还来");
    }

    /** Types in the page's input bar and sends. */
    private static void send(ReusingActivity page, String text) {
        ((FaceLayout) page.findViewById(R.id.xi_act_show_face_layout)).setContentText(text);
        tap(page.findViewById(R.id.xi_custom_face_layout_send_action));
    }
}
