package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.personal.GuestInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.widget.InputView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 103: "chat" on another member's page opens the private conversation, where a sent text shows. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void chatFromAMemberPageSendsAText() throws Exception {
        AppFlow app = new AppFlow();
        String me = AppFlow.newPhone();
        String other = AppFlow.newPhone();
        app.signUp(me, "abc123", "聊天同学");
        app.signUp(other, "abc123", "对方同学");
        long otherId = new JsonParser().parse(app.request(other, "abc123", "GET", "/v1/members/{mid}"))
                .getAsJsonObject().get("id").getAsLong();
        Activity main = AppFlow.login(app.start(), me, "abc123");
        UIHelper.showUserHomeFragment(main, otherId);
        final Activity guest = AppFlow.next(main);
        assertEquals(GuestInfoFragment.class, AppFlow.screenOf(guest).getClass());
        AppFlow.waitFor("their page", () -> AppFlow.texts(guest).contains("对方同学"));

        AppFlow.tap(guest, R.id.xi_guest_btn_send_message);
        // RongCloud opens conversations by their rong:// address, which the manifest gives this screen
        Intent chat = shadowOf(guest).getNextStartedActivity();
        ResolveInfo target = guest.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);
        chat.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        final Activity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        AppFlow.idle(300);
        assertTrue(AppFlow.texts(conversation).toString(), AppFlow.texts(conversation).contains("对方同学"));

        InputView input = (InputView) conversation.findViewById(android.R.id.toggle);
        input.getEditText().setText("你好，周末一起去图书馆吗");
        input.getChildAt(2).performClick();
        AppFlow.waitFor("the sent text", () -> AppFlow.texts(conversation).contains("你好，周末一起去图书馆吗"));
    }
}
