/*
 * Signs up and logs in a fresh member, stores activity "1" as wished, then taps the first row of
 * the wished activities list the Me tab opens. It then polls the shared test server's "statistics"
 * rows for one with this member's id and checks the ids that row holds. The wish has to be stored
 * before the list screen opens, so that the list has a row to tap. The helper counted reads the
 * server's rows, and find locates the list's fragment.
 */
package com.torvefen.xiaodaow.helper.component;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.pager.MemberWishsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;

/** A tap the app counts goes through its statistics queue to POST /api/statistics/add. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsComponentTest {

    @Test
    public void aTapOnAWishedActivityIsCountedOnTheServer() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "统计");
        Activity main = AppFlow.login(app.start(), phone, "abc123");
        // The id is read after the login screen, once AccountManager holds the logged-in member;
        // the server's rows are matched against it.
        long me = AccountManager.getInstance().getUserInfo().getId();
        final AtomicBoolean wished = new AtomicBoolean();
        // onFailure is left empty, so a refused wish shows up only as the timeout of the wait
        // below.
        ActivityApi.addActivityWantGo("1", "想去", new RetrofitCallback<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                wished.set(true);
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });
        AppFlow.waitFor("the wish kept", wished::get);

        // Me, then my activities: the first page lists the activities I want to go to.
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_personal_info_activity_layout);
        Activity mine = AppFlow.next(main);
        // The list must have more children than its header and footer views, which means at least
        // one activity row, and JobSupport must report itself settled before the tap.
        AppFlow.waitFor("the wished activity", () -> {
            Fragment wishes = find(((FragmentActivity) mine).getSupportFragmentManager());
            ListView list = wishes == null || wishes.getView() == null ? null
                    : (ListView) wishes.getView().findViewById(R.id.xi_comm_page_list);
            return list != null && list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                    && JobSupport.settled();
        });
        // The fragment and list are looked up again here because the ones found inside the lambda
        // are not kept.
        ListView wishes = (ListView) find(((FragmentActivity) mine).getSupportFragmentManager())
                .getView().findViewById(R.id.xi_comm_page_list);
        // The header count serves as both the child index and the adapter position; with one
        // header, position 1 is the first wished activity, and the two numbers match while the
        // list shows its top.
        int first = wishes.getHeaderViewsCount();
        wishes.performItemClick(wishes.getChildAt(first), first, wishes.getItemIdAtPosition(first));

        // The count reaches the server after the tap, through the app's statistics queue, so the
        // test polls rather than checking once.
        AppFlow.waitFor("the tap counted", () -> counted(app, me) != null);
        JsonObject row = counted(app, me);
        assertEquals("1", row.get("object_id").getAsString());
        assertEquals("1", row.get("object_type").getAsString());
        assertEquals("11", row.get("from_page_type").getAsString());
    }

    /**
     * Scans every row and keeps the last one whose user_id equals member, so a later row wins over
     * an earlier one; rows without user_id are skipped, and the result is null when nothing
     * matches.
     */
    private static JsonObject counted(AppFlow app, long member) {
        JsonObject row = null;
        for (JsonObject r : app.server.rows("statistics")) {
            if (r.has("user_id") && r.get("user_id").getAsLong() == member) {
                row = r;
            }
        }
        return row;
    }

    /**
     * Searches depth-first, each fragment's child manager before its next sibling, and returns the
     * first MemberWishsFragment it finds; a null list or null entries are passed over, and null
     * comes back when none is found.
     */
    private static Fragment find(FragmentManager manager) {
        if (manager.getFragments() != null) {
            for (Fragment fragment : manager.getFragments()) {
                if (fragment instanceof MemberWishsFragment) {
                    return fragment;
                }
                Fragment inner = fragment == null ? null : find(fragment.getChildFragmentManager());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
