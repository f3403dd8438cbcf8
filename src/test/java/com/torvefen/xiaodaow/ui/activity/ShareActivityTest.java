/*
 * Robolectric tests drive a club's settings screen against the server through AppFlow. setUp signs
 * up a member, creates an organization whose id is read from the JSON answer, logs in, opens the
 * club home, and taps its title menu. The resulting settings activity is kept in clubSettings,
 * which both tests start from. One test shares from a dialog and expects the share-failed toast;
 * the other saves the QR card and waits for the saved toast.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.widget.GridView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.ClubQrcodeFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubSetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 99 and 100 from a club's settings: sharing the club to WeChat ends in the share failure (no
 * WeChat on this device), and the club's QR card is saved to the album.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private Activity clubSettings;

    @Before
    public void setUp() throws Exception {
        AppFlow app = new AppFlow();
        final String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "分享同学");
        long club = new JsonParser().parse(app.request(phone, "abc123", "POST", "/v1/organizations",
                "name", "分享社" + phone, "school", "1001")).getAsJsonObject().get("id").getAsLong();
        Activity main = AppFlow.login(app.start(), phone, "abc123");
        ClubUIHelper.showClubHomeFragment(main, club);
        final Activity home = open(main, ClubHomeFragment.class);
        // The title menu is tapped only after the club's name shows, since the home page fills in
        // after the server answers.
        AppFlow.waitFor("the club", () -> AppFlow.texts(home).contains("分享社" + phone));
        AppFlow.tap(home, R.id.xi_club_hone_title_menu);
        clubSettings = open(home, ClubSetFragment.class);
    }

    @Test
    public void sharingToWeChatWithoutWeChatFails() throws Exception {
        AppFlow.tap(clubSettings, R.id.xi_club_set_layout_share);
        final Activity share = AppFlow.next(clubSettings);
        assertEquals(ShareActivity.class, share.getClass());
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.umeng_share_grid);
        // Clicks the grid's first item (position 0, id 0) with a null view.
        platforms.performItemClick(null, 0, 0);
        AppFlow.waitFor("the share to end", share::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.xs_share_failed),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clubQrCardIsSaved() throws Exception {
        AppFlow.tap(clubSettings, R.id.xi_club_set_layout_qrcode);
        Activity card = open(clubSettings, ClubQrcodeFragment.class);
        AppFlow.tap(card, R.id.save_local);
        // String.valueOf turns a null toast text into "null", so the check is false rather than
        // throwing before any toast shows.
        AppFlow.waitFor("the saved card", () -> "已成功保存到校导相册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Steps to the next activity and asserts that the screen it hosts is of the given class.
     */
    private static Activity open(Activity from, Class<?> screen) throws Exception {
        Activity next = AppFlow.next(from);
        assertEquals(screen, AppFlow.screenOf(next).getClass());
        return next;
    }
}
