/*
 * Drives the search screen opened from the home tab through Robolectric. Each test first puts data
 * on the test server through AppFlow: members, and in some tests a club and its activities. It
 * then logs a second member in, types a keyword, sends Enter, and checks the texts the screen
 * shows. The tests choose what is searched by the pager's page. They set page 2 before looking for
 * a classmate and page 1 for an organization, and they read the activity list from page 0's
 * fragment. The friends screen's 添加 search is checked the same way.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.app.Activity;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SearchPagerAdapter;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: searching people and organizations from the Find tab's search. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * JUnit runs this after every test, passed or failed, so screens one test leaves open are
     * closed by AppFlow.closeAll before the next test starts.
     */
    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    /**
     * A fresh AppFlow is made in setUp for each test, and its signUp, newClub and request calls
     * create the data the searches find.
     */
    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    /**
     * The owner's name contains a bracket and the owner founds a club, both before the searching
     * member logs in, so the server already holds both when the keywords are sent.
     */
    @Test
    public void searchFindsPeopleAndOrganizations() throws Exception {
        String owner = AppFlow.newPhone();
        app.signUp(owner, "abc123", "搜索目标(同学)");
        app.newClub(owner, "abc123", "天文观测社");
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "找人的");
        Activity main = AppFlow.login(app.start(), me, "abc123");

        AppFlow.tap(main, R.id.xi_home_parallax_search);
        Activity search = AppFlow.next(main, SearchFragment.class);
        // The same pager and keyword box are reused for both searches below, and only the page
        // changes between them.
        ViewPager pager = (ViewPager) search.findViewById(R.id.xi_search_view_pager);
        EditText keyword = (EditText) search.findViewById(R.id.xi_search_title_bar_input);

        // The page is chosen before Enter is sent, because the test expects the search to list
        // results on the page that is current.
        pager.setCurrentItem(2);
        // a keyword with a bracket lists the classmate as any other keyword does
        keyword.setText("目标(");
        // Only the key-down half is sent here, while the next two tests send both halves to check
        // that one press gives one search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppFlow.waitFor("the classmate found", () -> AppFlow.texts(search).contains("搜索目标(同学)"));
        // the row's follow control says 关注 and looks otherwise once followed (selected)
        TextView follow = (TextView) search.findViewById(R.id.xi_self_student_status);
        assertEquals("关注", follow.getText().toString());
        // The background's current drawable is kept and compared by identity after
        // setSelected(true), so the assertion passes only if the selected state shows a different
        // drawable.
        Drawable toFollow = follow.getBackground().getCurrent();
        follow.setSelected(true);
        assertNotSame(toFollow, follow.getBackground().getCurrent());

        // The box still holds the classmate keyword, and setText replaces it before the
        // organization search.
        pager.setCurrentItem(1);
        keyword.setText("天文");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppFlow.waitFor("the organization found", () -> AppFlow.texts(search).contains("天文观测社"));
    }

    /** An Enter key (pressed and released) searches once: each classmate is listed once. */
    @Test
    public void enterListsEachClassmateOnce() throws Exception {
        // The name is unique to this test, so counting its rows counts only results of this
        // search.
        String other = AppFlow.newPhone();
        app.signUp(other, "abc123", "回车寻人同学");
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "按回车的");
        Activity search = search(AppFlow.login(app.start(), me, "abc123"));
        ((ViewPager) search.findViewById(R.id.xi_search_view_pager)).setCurrentItem(2);
        EditText keyword = (EditText) search.findViewById(R.id.xi_search_title_bar_input);
        keyword.setText("回车寻人");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A full press sends down and then up, so if each half started a search the classmate
        // would show up twice.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The wait needs JobSupport.requestsAnswered() as well as the name, so a second, later
        // answer cannot arrive after the count is taken.
        AppFlow.waitFor("the classmate found", () -> JobSupport.requestsAnswered()
                && AppFlow.texts(search).contains("回车寻人同学"));
        // Running the main looper's pending work lets any posted list update land before the rows
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's whole text list is the failure message, and exactly one occurrence of the
        // name is expected.
        assertEquals(AppFlow.texts(search).toString(), 1, Collections.frequency(AppFlow.texts(search), "回车寻人同学"));
    }

    /** 好友 → 添加: an Enter key (pressed and released) searches once, so each classmate is listed once. */
    @Test
    public void addFriendEnterListsEachClassmateOnce() throws Exception {
        String other = AppFlow.newPhone();
        app.signUp(other, "abc123", "添加寻友同学");
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "加好友的");
        // The friends screen is reached through the 我 tab and its friends row, and 添加 then opens
        // the add-friend search, which uses the same title-bar input id.
        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_personal_info_my_friends_layout);
        Activity friends = AppFlow.next(main);
        AppFlow.tapText(friends, "添加");
        Activity add = AppFlow.next(friends);
        EditText keyword = (EditText) add.findViewById(R.id.xi_search_title_bar_input);
        keyword.setText("添加寻友");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppFlow.waitFor("the classmate found", () -> JobSupport.requestsAnswered()
                && AppFlow.texts(add).contains("添加寻友同学"));
        // This runs the looper and counts exactly as enterListsEachClassmateOnce does, here on the
        // add-friend screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppFlow.texts(add).toString(), 1, Collections.frequency(AppFlow.texts(add), "添加寻友同学"));
    }

    /** Exactly a page (30) of activities found: scrolled to its end, the list stays without the empty prompt. */
    @Test
    public void fullPageOfActivitiesKeepsItsRows() throws Exception {
        String head = AppFlow.newPhone();
        app.signUp(head, "abc123", "整页活动社长");
        // newClub returns the club's id, which each activity below is posted under as its oid.
        long club = app.newClub(head, "abc123", "整页活动社");
        // There are 30 posts, one full page as the Javadoc says, and every title shares the prefix
        // typed later, so all of them match. The numeric suffix keeps the titles distinct.
        for (int n = 0; n < 30; n++) {
            app.request(head, "abc123", "POST", "/v1/activities", "oid", String.valueOf(club), "type", "0",
                    "title", "整页搜索活动" + n, "begin", "1767225600", "end", "4102444800");
        }
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "找活动的");
        Activity search = search(AppFlow.login(app.start(), me, "abc123"));
        ((EditText) search.findViewById(R.id.xi_search_title_bar_input)).setText("整页搜索活动");
        // The activity page is fetched from the screen fragment's child fragment manager by the
        // tag SearchPagerAdapter builds from the pager id and position 0.
        View page = AppFlow.screenOf(search).getChildFragmentManager()
                .findFragmentByTag(SearchPagerAdapter.makeFragmentName(R.id.xi_search_view_pager, 0)).getView();
        ListView list = (ListView) page.findViewById(R.id.xi_list);
        // The wait asks for more than 30 rather than exactly 30, because the list's adapter counts
        // extra rows such as the footer besides the 30 activities.
        AppFlow.waitFor("a page of activities", () -> list.getAdapter().getCount() > 30);
        // a scroll that comes to rest at the end asks for the next page, which is empty: the footer goes
        View footer = (View) list.findViewById(R.id.xi_footer_bar).getParent();
        // The scroll is repeated on each check of the condition, so a scroll that did not yet
        // trigger the next-page request is simply tried again.
        AppFlow.waitFor("the next page's answer", () -> {
            AppFlow.scrollToEnd(list);
            return footer.getVisibility() == View.GONE;
        });
        // An empty next page must not be taken for an empty result, so the empty prompt stays
        // hidden while the 30 rows remain.
        assertFalse(page.findViewById(R.id.xi_search_empty_layout).isShown());
    }

    /**
     * This taps the home search entry and returns the activity hosting SearchFragment, checking
     * that class on the way.
     */
    private static Activity search(Activity main) throws Exception {
        AppFlow.tap(main, R.id.xi_home_parallax_search);
        return AppFlow.next(main, SearchFragment.class);
    }
}
