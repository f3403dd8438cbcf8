package com.torvefen.xiaodaow.ui.vital;

import android.app.Activity;
import android.view.View;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.VitalActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VitalScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        JobSupport.server();
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    private static Activity tap(View target) throws Exception {
        target.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity next = VitalFlow.next();
        long end = System.currentTimeMillis() + 4000;
        while (spinning(next.getWindow().getDecorView()) && System.currentTimeMillis() < end) {
            AppFlow.idle(100);
        }
        System.out.println("SCREEN " + spinning(next.getWindow().getDecorView()) + AppFlow.screenOf(next) + shownTexts(next));
        return next;
    }

    static boolean spinning(View view) {
        if (!view.isShown()) return false;
        if (view instanceof android.widget.ProgressBar) {
            StringBuilder b = new StringBuilder();
            for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) b.append(p.getClass().getSimpleName()).append('<');
            System.out.println("SPIN " + b);
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (spinning(((android.view.ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void memberOpensEveryOlderScreen() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "旧版全览");
        AppFlow.login(app.start(), phone, "abc123");
        VitalActivity vital = VitalFlow.pushTap("1");
        JobSupport.waitUntil("the located city", () -> ((android.widget.TextView) vital.findViewById(R.id.xi_vital_home_address)).length() > 0);
        for (int i = 0; i < 4; i++) {
            VitalFlow.tab(vital, i);
            AppFlow.idle(1500);
            System.out.println("TAB " + i + " " + shownTexts(vital));
        }
        VitalFlow.tab(vital, 0);
        Activity school = tap(vital.findViewById(R.id.xi_vital_home_location));
        tap(school.findViewById(R.id.xi_school_select_switch_city));
        tap(vital.getTitleBar().getActionRight());
        android.widget.GridView grid = (android.widget.GridView) vital.findViewById(R.id.xi_home_category_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity category = VitalFlow.next();
        AppFlow.idle(1500);
        System.out.println("SCREEN " + AppFlow.screenOf(category) + shownTexts(category));
        VitalFlow.tab(vital, 2);
        tap(vital.getTitleBar().getActionRight());
        VitalFlow.tab(vital, 3);
        int[] self = {R.id.xi_personal_info_name_card_layout, R.id.xi_personal_info_resume_layout,
                R.id.xi_personal_info_editing_data_layout, R.id.xi_personal_info_update_password_layout,
                R.id.xi_personal_info_dynamic_layout, R.id.xi_personal_info_organize_layout,
                R.id.xi_personal_info_setting_layout, R.id.xi_personal_info_act_layout};
        Activity last = null;
        for (int id : self) {
            last = tap(vital.findViewById(id));
        }
        Activity tickets = tap(((com.teldenex.framework.core.surface.activity.ReusingActivity) last).getTitleBar().getActionRight());
    }
}
