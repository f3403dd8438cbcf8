package com.torvefen.xiaodaow.ui.vital;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.teldenex.framework.core.surface.activity.ReusingActivity;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.PersonalCenterFragment;
import com.torvefen.xiaodaow.ui.fragment.ReportSuccessFragment;
import com.torvefen.xiaodaow.ui.fragment.SendDynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older 发现 tab: the trends of the member and of the members followed. */
@RunWith(RobolectricTestRunner.class)
public class FriendsFeedTest extends VitalFlow {

    @Test
    public void praiseCommentReplyReportAndDelete() throws Exception {
        JobSupport.Member friend = JobSupport.newMember("老同学", "secret1", 1001);
        JobSupport.Member me = member("旧版小岛");
        follow(me, friend);
        long hike = trend(friend, "周末去爬山");
        long mine = trend(me, "今天去图书馆");
        // the friend answers the member's trend from the current status page
        call("POST", "/v1/status/" + mine + "/replies/0", friend.token, "content", "带上我");
        VitalActivity vital = pushTap("1");
        tab(vital, 2);
        shows(vital, "周末去爬山");
        shows(vital, "老同学: 带上我");

        tapNear(vital, "周末去爬山", R.id.xi_vital_find_item_praise);
        waitUntil("the praise", () -> near(vital, "周末去爬山", R.id.xi_vital_find_item_praise_layout).isShown());
        assertEquals(1, count("likes", x -> x.get("object_id").getAsLong() == hike));

        tapNear(vital, "周末去爬山", R.id.xi_vital_find_item_comment);
        input(vital, "注意安全");
        shows(vital, "旧版小岛: 注意安全");
        tapText(vital, "老同学: 带上我");
        input(vital, "好的");
        shows(vital, "旧版小岛 回复 老同学: 好的");
        assertEquals(3, count("status_replies", x -> x.get("status_id").getAsLong() == hike
                || x.get("status_id").getAsLong() == mine));

        // the sender's avatar opens the sender's centre
        tapNear(vital, "周末去爬山", R.id.xi_vital_find_item_send_logo);
        shows(next(PersonalCenterFragment.class), "老同学");

        tapNear(vital, "周末去爬山", R.id.xi_vital_find_item_send_inform);
        next(ReportSuccessFragment.class);
        assertEquals(1, count("reports", x -> x.get("object_id").getAsLong() == hike));

        tapNear(vital, "今天去图书馆", R.id.xi_vital_find_item_send_remove);
        waitUntil("the trend removed", () -> !shownTexts(vital).contains("今天去图书馆"));
        assertEquals(0, count("statuses", x -> x.get("id").getAsLong() == mine));
    }

    @Test
    public void postTrendWithPhoto() throws Exception {
        member("晒图的人");
        VitalActivity vital = pushTap("1");
        tab(vital, 2);
        assertTrue(vital.getTitleBar().getActionRight().isShown()); // 发布动态 on the tab's title bar
        tap(vital.getTitleBar().getActionRight());
        Intent sendIntent = asked(vital);
        ReusingActivity send = next(SendDynamicFragment.class);
        tap(send.findViewById(R.id.xi_send_dynamic_item_add_photo));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_photo_gallery_select));
        // the gallery answers a picture, the crop screen its square
        File picked = new File(send.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(send).receiveResult(asked(send), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(send).receiveResult(asked(send), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ((EditText) send.findViewById(R.id.xi_send_dynamic_item_content)).setText("新学期第一天");
        tap(send.getTitleBar().getActionRight());
        toast("发布成功");
        assertTrue(send.isFinishing());
        // the feed refreshes: the new trend with its picture
        returnResult(send, vital, sendIntent);
        shows(vital, "新学期第一天");
        GridView pictures = (GridView) ((ViewGroup) near(vital, "新学期第一天", R.id.xi_vital_find_item_pic_layout)).getChildAt(0);
        assertEquals(1, pictures.getCount());
        ImageView cell = (ImageView) pictures.getChildAt(0).findViewById(R.id.xi_picture_item_image_view);
        waitUntil("the photo in the row", () -> cell.getDrawable() != null);
        // the row shows the photo; its tap opens the viewer, which loads the same one (not its loading or failure picture)
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        ImageView big = (ImageView) ((ViewGroup) next().findViewById(R.id.xi_big_image_view_pager)).getChildAt(0);
        waitUntil("the photo in the viewer", () -> big.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) big.getDrawable()).getBitmap().sameAs(((BitmapDrawable) cell.getDrawable()).getBitmap()));
    }

    /** A praised row drawn in a row view an unpraised one used before: its praise button praises no other trend. */
    @Test
    public void praisedRowKeepsItsOwnPraiseButton() throws Exception {
        JobSupport.Member friend = JobSupport.newMember("发十条的", "secret1", 1001);
        JobSupport.Member me = member("旧版翻到底");
        follow(me, friend);
        for (int n = 1; n <= 10; n++) {
            long trend = trend(friend, "第" + n + "条");
            if (n <= 5) call("PUT", "/v1/likes/" + trend, me.token, "type", "2"); // the older five, at the list's end
        }
        VitalActivity vital = pushTap("1");
        tab(vital, 2);
        shows(vital, "第10条");
        // a finger scrolls down to the end: the list draws the praised rows in the row views of the unpraised ones
        ListView list = (ListView) vital.findViewById(R.id.xi_vital_find_list);
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shows(vital, "第1条");
        tapNear(vital, "第1条", R.id.xi_vital_find_item_praise);
        toast("你已经点过赞了");
        assertEquals(5, count("likes", x -> x.get("mid").getAsLong() == me.token.getMid()));
    }

    /** A tap on the loading row, while 发现 or a member's centre loads its next page of trends, opens nothing; the page comes. */
    @Test
    public void feedLoadingRowTapOpensNothing() throws Exception {
        JobSupport.Member friend = JobSupport.newMember("发十一条的", "secret1", 1001);
        JobSupport.Member me = member("旧版点加载");
        follow(me, friend);
        for (int n = 1; n <= 11; n++) trend(friend, "加载第" + n + "条"); // one more than a page of ten
        VitalActivity vital = pushTap("1");
        tab(vital, 2);
        shows(vital, "加载第11条");
        tapNear(vital, "加载第11条", R.id.xi_vital_find_item_send_logo);
        ReusingActivity centre = next(PersonalCenterFragment.class);
        for (Activity page : new Activity[]{vital, centre}) {
            ListView list = (ListView) page.findViewById(page == vital ? R.id.xi_vital_find_list : R.id.xi_personal_center_list);
            shows(list, "加载第11条");
            AppFlow.tapLoadingRow(page, list, "加载第1条");
        }
    }

    /** A praise shows its member's avatar (the praise strip puts the server before the logo's path). */
    @Test
    public void praiseShowsThePraisersAvatar() throws Exception {
        JobSupport.Member friend = JobSupport.newMember("有头像的", "secret1", 1001);
        call("PUT", "/v1/members/" + friend.token.getMid(), friend.token, "logo", JobSupport.server().baseUrl() + "/qiniu/avatar.png");
        JobSupport.Member me = member("旧版看赞");
        follow(me, friend);
        long trend = trend(friend, "给自己点赞");
        call("PUT", "/v1/likes/" + trend, friend.token, "type", "2");
        VitalActivity vital = pushTap("1");
        tab(vital, 2);
        shows(vital, "给自己点赞");
        ImageView sender = (ImageView) near(vital, "给自己点赞", R.id.xi_vital_find_item_send_logo);
        ViewGroup praises = (ViewGroup) near(vital, "给自己点赞", R.id.xi_vital_find_item_praise_group);
        ImageView praiser = (ImageView) ((ViewGroup) praises.getChildAt(0)).getChildAt(0);
        waitUntil("the avatar beside the trend", () -> sender.getDrawable() instanceof BitmapDrawable);
        waitUntil("the same avatar in the praise strip", () -> praiser.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) praiser.getDrawable()).getBitmap().sameAs(((BitmapDrawable) sender.getDrawable()).getBitmap()));
    }

    /** A trend the member reported on the newer screens (type 4, a status's; 2 is a member's) is reported already on 发现. */
    @Test
    public void trendReportedOnTheNewerScreens() throws Exception {
        JobSupport.Member friend = JobSupport.newMember("新版被举报", "secret1", 1001);
        JobSupport.Member me = member("旧版再举报");
        follow(me, friend);
        long trend = trend(friend, "转发有奖");
        call("PUT", "/v1/reports/" + trend, me.token, "type", "4", "content", "广告");
        VitalActivity vital = pushTap("1");
        tab(vital, 2);
        shows(vital, "转发有奖");
        tapNear(vital, "转发有奖", R.id.xi_vital_find_item_send_inform);
        toast("你已经举报过了");
        assertEquals(1, count("reports", x -> x.get("object_id").getAsLong() == trend
                && x.get("mid").getAsLong() == me.token.getMid()));
    }

    /** The member follows the other, whose trends then come into the member's 发现. */
    private static void follow(JobSupport.Member me, JobSupport.Member other) throws Exception {
        call("PUT", "/v1/members/" + me.token.getMid() + "/following/" + other.token.getMid(), me.token);
    }

    /** The id of a trend the member posts (a status on the current screens). */
    private static long trend(JobSupport.Member by, String content) throws Exception {
        return new JsonParser().parse(call("POST", "/v1/status", by.token, "content", content)).getAsJsonObject().get("id")
                .getAsLong();
    }
}
