/*
 * Runs a club verification from the club home. A head creates a club and logs in, opens the club
 * home, taps xi_club_auth, and answers the two image pickers the auth page starts with generated
 * photos. It then submits with the title bar's button1 item and polls the server until the club's
 * authentication field reads 1.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 45: the head of an unverified campus club sends the two certificate photos from the club
 * home; the server then holds the club as verified.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubAuthFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    /**
     * Answers the image picker the screen has just started. It first takes one entry off the
     * started-activity queue, then takes the next for-result start as the picker's request. It
     * writes a 60 by 40 RGB PNG into the cache directory and returns that image's path in an
     * ImageItem list, as the picker's RESULT_CODE_ITEMS result.
     */
    private static void pick(ReuseActivity screen, String file) throws Exception {
        shadowOf(screen).getNextStartedActivity();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), file);
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    @Test
    public void headVerifiesTheClub() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "航模社长");
        String name = "航模社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        Activity main = AppFlow.login(app.start(), boss, PW);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the club", () -> texts(home).contains(name));

        tap(home, R.id.xi_club_auth);
        ReuseActivity auth = next(home, ClubAuthFragment.class);
        tap(auth, R.id.xi_auth_logo);
        // Each tap starts its own picker, so pick must follow its tap: the logo's photo is
        // delivered first, then the picture's.
        pick(auth, "card.png");
        tap(auth, R.id.xi_auth_pic);
        pick(auth, "stamp.png");
        ((TitleBar) auth.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();

        // Polls until the organization's authentication field equals 1. A failed request is
        // rethrown as an AssertionError.
        waitFor("the club to be verified", () -> {
            try {
                return new JsonParser().parse(app.request(boss, PW, "GET", "/v1/organizations/" + club))
                        .getAsJsonObject().get("authentication").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
