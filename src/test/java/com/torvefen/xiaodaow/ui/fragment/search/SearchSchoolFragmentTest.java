package com.torvefen.xiaodaow.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusMainFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.EditDataFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 93 and 94: the school picker the profile editor opens lists a picked city's schools, and a
 * school found by keyword becomes my school on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSchoolFragmentTest {

    private AppFlow app;
    private String phone;
    private Activity main;
    private Activity edit;
    private ShadowActivity.IntentForResult pickRequest;
    private Activity picker;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "选校同学");
        app.request(phone, "abc123", "PUT", "/v1/members/{mid}", "logo", app.server.baseUrl() + "/qiniu/logo.png");
        main = AppFlow.login(app.start(), phone, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_self_edit_btn);
        edit = AppFlow.next(main);
        assertEquals(EditDataFragment2.class, AppFlow.screenOf(edit).getClass());
        AppFlow.waitFor("the profile rows", () -> AppFlow.texts(edit).contains("选校同学"));
        row((ListView) edit.findViewById(R.id.xi_edit_data_listview), "院校")
                .findViewById(R.id.xi_edit_data_selector).performClick();
        // the editor asks the server how many school changes are left, then opens the picker
        AppFlow.waitFor("the picker", () -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        pickRequest = shadowOf(edit).peekNextStartedActivityForResult();
        picker = AppFlow.next(edit);
        assertEquals(SearchSchoolFragment.class, AppFlow.screenOf(picker).getClass());
    }

    /** Job 93: picking a city lists that city's schools. */
    @Test
    public void pickedCityListsItsSchools() throws Exception {
        final ListView cities = (ListView) picker.findViewById(R.id.xi_school_city_list);
        AppFlow.waitFor("the cities", () -> cities.getCount() > 0);
        // the list heads its sections: the hot cities and each first letter
        row(cities, "热门城市");
        row(cities, "S");
        View shanghai = row(cities, "上海");
        cities.performItemClick(shanghai, cities.getPositionForView(shanghai), 0);
        final ListView schools = (ListView) picker.findViewById(R.id.xi_school_list);
        AppFlow.waitFor("the city's schools", () -> AppFlow.texts(schools).contains("复旦大学"));
        assertFalse(AppFlow.texts(schools).contains("北京大学"));
        // the picked city is marked wherever it is listed, among the hot cities and under its letter
        assertEquals(2, marked(picker, "上海"));
    }

    /** The picker opened again from 校园资料 marks the city of the school picked there (上海, id 201; 宁波, no hot city), untapped. */
    @Test
    public void campusSchoolsCityIsMarked() throws Exception {
        AppFlow.tap(main, R.id.xi_find_topic);
        Activity campus = AppFlow.next(main, CampusMainFragment.class);
        // its profile icon opens the profile once the campus is answered
        AppFlow.waitFor("the campus", () -> JobSupport.settled()
                && campus.findViewById(android.R.id.text1) != null);
        AppFlow.tap(campus, android.R.id.text1);
        Activity info = AppFlow.next(campus, CampusInfoFragment.class);
        AppFlow.waitFor("the campus profile", () -> AppFlow.texts(info).contains("北京大学"));
        AppFlow.tap(info, R.id.xi_campus_school_layout);
        Activity first = AppFlow.next(info, SearchSchoolFragment.class);
        Activity again = pickedAndReopened(info, first, "交通", "上海交通大学");
        assertEquals(2, marked(again, "上海"));
        // a school of a city that is no hot city (宁波): the city is marked under its letter
        Activity third = pickedAndReopened(info, again, "宁波", "宁波大学");
        assertEquals(1, marked(third, "宁波"));
    }

    /** The picker says 没有相关学校 only for a typed keyword no school matches, not before any is typed. */
    @Test
    public void noMatchIsToldOnlyForATypedKeyword() throws Exception {
        assertFalse(AppFlow.texts(picker).contains("没有相关学校"));
        AppFlow.type(picker, R.id.xi_school_search_keyword, "无此学校");
        AppFlow.waitFor("no match told", () -> AppFlow.texts(picker).contains("没有相关学校"));
    }

    /** A turned 选择学校 screen keeps its title. */
    @Test
    public void turnedPickerKeepsItsTitle() throws Exception {
        ActivityController<ReuseActivity> turned = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, picker.getIntent())).setup();
        turned.recreate();
        assertEquals("选择学校", turned.get().getTitleBar().getTitleView().getText().toString());
    }

    /** Job 94: a school found by keyword goes back to the profile and is saved as mine; 我's card shows it. */
    @Test
    public void searchedSchoolIsSavedAsMine() throws Exception {
        AppFlow.type(picker, R.id.xi_school_search_keyword, "交通");
        final ListView hits = (ListView) picker.findViewById(R.id.xi_school_search_result_list);
        AppFlow.waitFor("the hits", () -> AppFlow.texts(hits).contains("上海交通大学"));
        View hit = row(hits, "上海交通大学");
        hits.performItemClick(hit, hits.getPositionForView(hit), 0);
        AppFlow.waitFor("the picker to close", picker::isFinishing);
        shadowOf(edit).receiveResult(pickRequest.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        AppFlow.waitFor("the school row", () -> AppFlow.texts(edit).contains("上海交通大学"));
        AppFlow.tap(edit, android.R.id.button1);
        AppFlow.waitFor("the profile to be saved", edit::isFinishing);
        assertTrue(app.request(phone, "abc123", "GET", "/v1/members/{mid}").contains("\"school\":2002"));
        // the main tabs back in front: 我's card shows the new school, not the one it looked up first
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        AppFlow.waitFor("the card's new school", () -> AppFlow.texts(main.findViewById(R.id.xi_guest_job)).contains("上海交通大学"));
    }

    /** The search row has a size, and a tap on it opens the keyboard on the keyword box. */
    @Test
    public void searchRowOpensTheKeyboard() throws Exception {
        View action = picker.findViewById(R.id.xi_school_search_action);
        View shadow = picker.findViewById(R.id.xi_school_search_shadow);
        assertFalse(shadow.isShown());
        assertTrue(action.getHeight() > 0);
        AppFlow.tap(picker, R.id.xi_school_search_action);
        AppFlow.waitFor("the search row swapped for the shadow", () -> !action.isShown() && shadow.isShown());
        assertTrue(shadowOf((InputMethodManager) picker.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    /** At sign-up, with no school yet, the picker shows no current-school line. */
    @Test
    public void noCurrentSchoolWithoutASchool() throws Exception {
        AppFlow.closeAll();
        AppStatusManager.getInstance().logout();
        String unfinished = AppFlow.newPhone();
        app.registerOnly(unfinished, "abc123", "无校同学");
        Activity perfect = AppFlow.login(app.start(), unfinished, "abc123");
        AppFlow.tap(perfect, R.id.xi_perfect_info_school_layout);
        Activity first = AppFlow.next(perfect, SearchSchoolFragment.class);
        assertFalse(first.findViewById(R.id.xi_school_current_school).isShown());
    }

    /** How many rows of the city list show the city marked, failing on a row showing it unmarked. */
    private static int marked(Activity picker, String city) throws InterruptedException {
        ListView cities = (ListView) picker.findViewById(R.id.xi_school_city_list);
        int green = picker.getResources().getColor(R.color.xc_green);
        int marked = 0;
        for (int i = 0; i < cities.getCount(); i++) {
            cities.setSelection(i);
            AppFlow.idle(50);
            // row i, not the top row: near the end the list stops scrolling and keeps one row on top
            TextView name = (TextView) cities.getChildAt(i - cities.getFirstVisiblePosition()).findViewById(R.id.xi_city_list_item_name);
            if (name != null && city.contentEquals(name.getText())) {
                assertEquals(city + " at " + i, green, name.getCurrentTextColor());
                marked++;
            }
        }
        return marked;
    }

    /** The row of a list showing the given text, scrolled into view. */
    private static View row(ListView rows, String label) throws InterruptedException {
        for (int i = 0; i < rows.getCount(); i++) {
            rows.setSelection(i);
            AppFlow.idle(50);
            for (int c = 0; c < rows.getChildCount(); c++) {
                if (AppFlow.texts(rows.getChildAt(c)).contains(label)) {
                    return rows.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Picks the school found by the keyword, hands it to 校园资料 and opens the picker again, its cities loaded. */
    private static Activity pickedAndReopened(Activity info, Activity picker, String keyword, String school) throws Exception {
        AppFlow.type(picker, R.id.xi_school_search_keyword, keyword);
        final ListView hits = (ListView) picker.findViewById(R.id.xi_school_search_result_list);
        AppFlow.waitFor("the hits", () -> AppFlow.texts(hits).contains(school));
        View hit = row(hits, school);
        hits.performItemClick(hit, hits.getPositionForView(hit), 0);
        AppFlow.waitFor("the picker to close", picker::isFinishing);
        shadowOf(info).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppFlow.waitFor("the campus school", () -> AppFlow.texts(info).contains(school));
        AppFlow.tap(info, R.id.xi_campus_school_layout);
        Activity again = AppFlow.next(info, SearchSchoolFragment.class);
        final ListView cities = (ListView) again.findViewById(R.id.xi_school_city_list);
        // the hot cities (8 rows with their header) and the lettered list (15 rows)
        AppFlow.waitFor("the cities", () -> cities.getCount() >= 23);
        return again;
    }
}
