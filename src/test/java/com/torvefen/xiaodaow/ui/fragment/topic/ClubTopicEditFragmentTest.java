package com.torvefen.xiaodaow.ui.fragment.topic;

import android.app.Activity;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: the club's head adds a topic tag to the club's topics; the server then holds it. */
@RunWith(RobolectricTestRunner.class)
public class ClubTopicEditFragmentTest {

    private static final String PW = "secret123";

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    @Test
    public void headAddsATopicTag() throws Exception {
        AppFlow app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "书社社长");
        String name = "书社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        Activity main = AppFlow.login(app.start(), boss, PW);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the club", () -> texts(home).contains(name));
        // as the topic module's manage button on the home's status page opens it (ClubStatusTopicModule)
        ClubTopicEditFragment.launch((AbsFragment) home.getFragment(), club);
        ReuseActivity edit = next(home, ClubTopicEditFragment.class);

        ((View) edit.findViewById(R.id.xi_club_topic_edit_add).getParent()).performClick();
        ShadowActivity.IntentForResult choosing = shadowOf(edit).peekNextStartedActivityForResult();
        ReuseActivity chooser = next(edit, ChooseTopicFragment.class);
        type(chooser, R.id.xi_topic_search_edit_view, "周末读书会");
        tap(chooser, R.id.xi_topic_new_container);
        shadowOf(edit).receiveResult(choosing.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor("the new tag", () -> texts(edit).contains("周末读书会"));
        ((TitleBar) edit.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();

        waitFor("the tag on the server", () -> {
            try {
                return app.request(boss, PW, "GET", "/v1/organizations/" + club + "/topic").contains("周末读书会");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
