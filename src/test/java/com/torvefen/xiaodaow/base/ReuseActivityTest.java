/*
 * Tests how screens, which are fragments, are hosted. openScreen opens ScreenFragment from a bare
 * Activity through CommonUtils.jumpFragment, takes the intent started for result, checks that it
 * targets ReuseActivity, and builds that activity from it. The tests check that arguments and the
 * request code arrive, that a result set on the fragment becomes the activity's result when it
 * finishes (also after recreate), and that leaving by the title bar's home item without a result
 * gives 403. The framework's ReusingActivity is checked to keep a result across recreate the same
 * way.
 */
package com.torvefen.xiaodaow.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teldenex.framework.core.surface.activity.ReusingActivity;
import com.teldenex.framework.core.surface.activity.ReusingActivityHelper;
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
            // No layout id; the tests use only the fragment's arguments and its result.
            return 0;
        }
    }

    private static ActivityController<ReuseActivity> openScreen(int requestCode, Bundle args) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentParameter parameter = new FragmentParameter(ScreenFragment.class, args);
        // The request code travels in the parameter and is read back from the hosting activity.
        parameter.setRequestCode(requestCode);
        CommonUtils.jumpFragment(opener, parameter);
        // Taking the intent from the started-for-result list shows that the screen was opened for
        // a result.
        Intent started = shadowOf(opener).getNextStartedActivityForResult().intent;
        assertEquals(ReuseActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the fragment is attached before it is looked up.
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
        // The result is set on the fragment, and finishing the fragment must pass it to its
        // activity.
        screen.setResult(Activity.RESULT_OK, data);
        screen.finish();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ok", shadowOf(activity).getResultIntent().getStringExtra("picked"));
    }

    @Test
    public void aResultSetBeforeThePhoneTurnsReachesTheOpener() {
        ActivityController<ReuseActivity> screen = openScreen(9, null);
        screenOf(screen.get()).setResult(Activity.RESULT_OK, new Intent().putExtra("picked", "ok"));

        // recreate builds a new activity instance, as a rotation does, so the fragment is looked
        // up again afterwards.
        screen.recreate();
        screenOf(screen.get()).finish();

        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        assertEquals("ok", shadowOf(screen.get()).getResultIntent().getStringExtra("picked"));
    }

    /** The older screens' host (the framework's ReusingActivity) keeps a result the same way. */
    @Test
    public void anOlderScreensResultSetBeforeThePhoneTurnsReachesTheOpener() {
        // Fully qualified because this package has its own FragmentParameter class.
        com.teldenex.framework.core.surface.FragmentParameter<Fragment> parameter =
                new com.teldenex.framework.core.surface.FragmentParameter<>(Fragment.class);
        parameter.setRequestCode(10);
        Intent started = ReusingActivityHelper.builder(Robolectric.buildActivity(Activity.class).setup().get())
                .setFragmentParameter(parameter).build();
        ActivityController<ReusingActivity> screen = Robolectric.buildActivity(ReusingActivity.class, started).setup();
        // For the framework host, the result is set on the activity's FragmentParameter directly.
        screen.get().getFragmentParameter().setResultCode(Activity.RESULT_OK);
        screen.get().getFragmentParameter().setResultData(new Intent().putExtra("picked", "ok"));

        screen.recreate();
        screen.get().finish();

        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        assertEquals("ok", shadowOf(screen.get()).getResultIntent().getStringExtra("picked"));
    }

    @Test
    public void leavingByTheHomeActionWithoutAResultGives403() {
        ReuseActivity activity = openScreen(8, null).get();

        // Tapping home without any setResult is the case that must give 403.
        activity.getTitleBar().findMenuItem(R.id.xi_title_bar_home).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(403, shadowOf(activity).getResultCode());
    }
}
