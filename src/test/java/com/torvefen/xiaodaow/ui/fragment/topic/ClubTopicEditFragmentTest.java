/*
 * Robolectric tests of the club topic-tag editor from a club head's side, driven through AppFlow
 * against the server. Each test signs up a head, creates a club, logs in from the app's start and
 * opens the club's home before reaching the editor. One test adds a tag through the chooser, saves
 * with the title bar's menu item and polls the server for it. The other puts a tag on the server
 * first through TopicApi and checks that the editor opened from the home's manage button shows it
 * and offers editing.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.app.Activity;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.TopicApi;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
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

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: the club's head adds a topic tag to the club's topics; the server then holds it. */
@RunWith(RobolectricTestRunner.class)
public class ClubTopicEditFragmentTest {

    /**
     * Password shared by signUp, newClub, login and request for the head in both tests.
     */
    private static final String PW = "secret123";

    @After
    public void tearDown() {
        // Closes what the test opened so the next test starts clean.
        AppFlow.closeAll();
    }

    @Test
    public void headAddsATopicTag() throws Exception {
        AppFlow app = new AppFlow();
        // Runs the task's background work directly on the test thread before the app starts, in
        // both tests.
        new CopyExDataBaseTask().workInBackground();
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "书社社长");
        // The club name takes the phone's characters from index 7 on, so each new phone gives a
        // different name; a phone shorter than 7 characters would throw here.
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
        // Peeked before following the chooser, so its intent is at hand for receiveResult below.
        ShadowActivity.IntentForResult choosing = shadowOf(edit).peekNextStartedActivityForResult();
        ReuseActivity chooser = next(edit, ChooseTopicFragment.class);
        type(chooser, R.id.xi_topic_search_edit_view, "周末读书会");
        // Tapping the new-topic row makes a tag of the typed words and finishes the chooser with
        // it.
        tap(chooser, R.id.xi_topic_new_container);
        // The chooser's result code and intent are delivered against the editor's request.
        shadowOf(edit).receiveResult(choosing.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor("the new tag", () -> texts(edit).contains("周末读书会"));
        ((TitleBar) edit.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();

        // The request runs with the head's credentials; any exception becomes an AssertionError
        // because the lambda cannot throw checked ones.
        waitFor("the tag on the server", () -> {
            try {
                return app.request(boss, PW, "GET", "/v1/organizations/" + club + "/topic").contains("周末读书会");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Job 36: reopened from the home's 话题管理 with a tag in place, the editor offers 编辑 (to delete or reorder tags). */
    @Test
    public void editorOffersEditingTheTagsInPlace() throws Exception {
        AppFlow app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "剧社社长");
        long club = app.newClub(boss, PW, "剧社" + boss.substring(7));
        Activity main = AppFlow.login(app.start(), boss, PW);
        // Set from the callback and read by waitFor; onFailure does nothing, so a failed call
        // shows up only as waitFor giving up.
        AtomicBoolean tagged = new AtomicBoolean();
        // The tag is sent with its # marks, and the home below is expected to show it in that
        // form.
        TopicApi.verifyClubTopic(club, Collections.singletonList("#话剧排练#"), new RetrofitCallback<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                tagged.set(true);
            }

            @Override
            protected void onFailure(Throwable error) {
            }
        });
        waitFor("the tag on the server", tagged::get);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the club's tag", () -> texts(home).contains("#话剧排练#"));
        // Opens the editor the way a head would, from the home's manage button rather than by a
        // direct launch.
        tap(home, R.id.xi_club_home_manager_topic_btn);
        ReuseActivity edit = next(home, ClubTopicEditFragment.class);
        waitFor("the tag", () -> texts(edit).contains("话剧排练"));
        // The edit menu item must be visible, not only present in the title bar.
        assertTrue(texts(edit).toString(), ((TitleBar) edit.findViewById(R.id.xi_reuse_title_bar))
                .findMenuItem(android.R.id.text1).isShown());
    }
}
