/*
 * Runs a club creation end to end. A member logs in, opens the creation page, waits for the
 * conditions with a quota of 3, and goes on to the form. The test answers the logo and school
 * pickers by hand with receiveResult. It submits once without a category and expects a toast, then
 * picks the first category and submits again. It passes when the finished page shows the name and
 * the member's organizations from the server contain the name and "role":2.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 44: a student with a bound phone creates a campus club: conditions, logo, school, category
 * and name; the server then holds the club with the student as its head.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubCreateFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    @Test
    public void studentCreatesACampusClub() throws Exception {
        String founder = AppFlow.newPhone();
        app.signUp(founder, PW, "创始人");
        String name = "天文社" + founder.substring(7);
        Activity main = AppFlow.login(app.start(), founder, PW);

        ClubUIHelper.showClubCreateFragment(main);
        ReuseActivity conditions = next(main, ClubCreateFragment.class);
        // The conditions text is the quota label formatted with 3, and the wait holds until the
        // page shows exactly that text.
        String quota = main.getString(R.string.xs_club_create_number_label, 3);
        waitFor("the conditions", () -> texts(conditions).contains(quota));
        tap(conditions, R.id.xi_club_create_real);
        ReuseActivity form = next(conditions, ClubCreateInfoFragment.class);

        tap(form, R.id.xi_club_create_logo);
        File logo = new File(form.getCacheDir(), "logo.png");
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "png", logo);
        ImageItem picked = new ImageItem();
        picked.path = logo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // Same picker answer as for the logo: one started-activity entry is dropped, and the
        // for-result start receives an 80 by 80 PNG.
        shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        tap(form, R.id.xi_club_create_sub_type_layout);
        shadowOf(form).getNextStartedActivity();
        // The school picker is answered with RESULT_OK and a School extra under the key "school",
        // without opening any school list.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("school", new School(1001, "北京大学")));

        // 提交 before a category is picked asks for one and sends nothing
        type(form, R.id.xi_club_create_name, name);
        ((TitleBar) form.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();
        // Without a category, the submit shows xs_club_create_error_type as the newest toast, and
        // the test continues from that state.
        assertEquals(form.getString(R.string.xs_club_create_error_type), ShadowToast.getTextOfLatestToast());

        tap(form, R.id.xi_club_create_type_layout);
        // The request is only peeked, not removed, so its intent is still there to answer once the
        // category screen finishes.
        ShadowActivity.IntentForResult typeRequest = shadowOf(form).peekNextStartedActivityForResult();
        ReuseActivity types = next(form, ClubTypelistFragment.class);
        ListView typeList = (ListView) types.findViewById(R.id.xi_my_people_list);
        waitFor("the categories", () -> typeList.findViewById(R.id.xi_club_item_cb) != null);
        // a finger on the first category's check box picks it as the row does
        AppFlow.touch(typeList, typeList.findViewById(R.id.xi_club_item_cb));
        assertTrue(types.isFinishing());
        // The category screen's result code and intent go back to the form by hand, because
        // Robolectric does not hand one activity's result to another.
        shadowOf(form).receiveResult(typeRequest.intent, shadowOf(types).getResultCode(),
                shadowOf(types).getResultIntent());

        // Types the name again before the second submit, which now has its logo, school and
        // category.
        type(form, R.id.xi_club_create_name, name);
        ((TitleBar) form.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();

        ReuseActivity over = next(form, ClubCreateOverFragment.class);
        assertTrue(texts(over).contains(name));
        String mine = app.request(founder, PW, "GET", "/v1/members/{mid}/organizations");
        // The response body is the failure message. Passing needs both the club name and the
        // literal "role":2 in the member's organizations.
        assertTrue(mine, mine.contains(name) && mine.contains("\"role\":2"));
    }
}
