package com.torvefen.xiaodaow.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.IBaseFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens are fragments hosted by ReuseActivity: the opener's arguments reach the fragment, and
 * what the fragment sets as its result (403 when it leaves without one) reaches the opener.
 */
@RunWith(RobolectricTestRunner.class)
public class ReuseActivityTest {

    public static class ScreenFragment extends IBaseFragment {
        @Override
        protected int getContentView() {
            return 0;
        }
    }

    private static ActivityController<ReuseActivity> openScreen(int requestCode, Bundle args) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentParameter parameter = new FragmentParameter(ScreenFragment.class, args);
        parameter.setRequestCode(requestCode);
        CommonUtils.jumpFragment(opener, parameter);
        Intent started = shadowOf(opener).getNextStartedActivityForResult().intent;
        assertEquals(ReuseActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ReuseActivity.class, started).setup();
    }

    private static ScreenFragment screenOf(ReuseActivity activity) {
        return (ScreenFragment) activity.getFragment();
    }

    @Test
    public void argumentsReachTheScreenAndItsResultReachesTheOpener() {
        Bundle args = new Bundle();
        args.putLong("club.id", 42L);
        ReuseActivity activity = openScreen(7, args).get();
        ScreenFragment screen = screenOf(activity);
        assertNotNull(screen);
        assertEquals(42L, screen.getArguments().getLong("club.id"));
        assertEquals(7, activity.getFragmentParameter().getRequestCode());

        Intent data = new Intent().putExtra("picked", "ok");
        screen.setResult(Activity.RESULT_OK, data);
        screen.finish();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ok", shadowOf(activity).getResultIntent().getStringExtra("picked"));
    }

    @Test
    public void leavingByTheHomeActionWithoutAResultGives403() {
        ReuseActivity activity = openScreen(8, null).get();

        activity.getTitleBar().findMenuItem(R.id.xi_title_bar_home).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(403, shadowOf(activity).getResultCode());
    }
}
