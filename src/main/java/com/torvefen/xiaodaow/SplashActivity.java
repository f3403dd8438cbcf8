/*
 * Splash screen that readies the app and then routes to the login or main screen. onCreate sets up
 * AppStructure, requests an ad and loads a patch. When the patch load fails, finishes or is
 * ignored, init starts the core service and copies a database, retrying the copy once. Whether or
 * not the copy succeeds, jumpPager waits one second and then routes the user. A user with a stored
 * school goes to MainActivity, first through a cached ad with a three-second skip countdown when
 * one exists. Anyone else goes to login. Back and every key press are consumed and ignored.
 */
package com.torvefen.xiaodaow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvefen.library.web.XDMainService;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.app.PatchManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.ReuseActivityHelper;
import com.torvefen.xiaodaow.helper.ad.AdviertisementHelper;
import com.torvefen.xiaodaow.helper.cache.AccessCache;
import com.torvefen.xiaodaow.helper.cache.exception.AccessException;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.model.domain.CopyResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.register.LoginFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.task.UpdataSchoolTask;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.AnimUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    /**
     * Milliseconds that jumpPager waits before choosing the next screen.
     */
    static final long SPLASH_DELAY = 1000;

    /**
     * Allows exactly one retry of the database copy. tryOnceCopy clears it on the first failure.
     */
    private boolean isFirstCopyExDatabase = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStructure.init(getApplication());
        AdviertisementHelper.getInstance(getContext()).requestAdviertisement();
        setContentView(R.layout.activity_splash);
        // init runs from three of the four listener callbacks. onUpdateStart does nothing, so
        // startup continues only once the patch load reports failure, finish or ignore.
        PatchManager.getInstance(getContext()).loadPatch(new PatchManager.OnPatchUpdateListener() {
            @Override
            public void onUpdateStart() {
            }

            @Override
            public void onUpdateFailed(Exception e) {
                init();
            }

            @Override
            public void onUpdateFinish() {
                init();
                // After a finished patch, AppStructure is flagged for a forced restart. init has
                // already been started on the line above.
                AppStructure.getInstance().setForceRestart(true);

            }

            @Override
            public void onUpdateIgnore() {
                init();
            }
        });
    }

    /**
     * Starts the core service and then the database copy. Routing waits on the copy's result.
     */
    private void init(){
        initCoreService();
        copyExDatabase();
    }
    private void initCoreService(){
        //开启Service
        Intent intent = new Intent(this,XDMainService.class);
        startService(intent);
    }

    /**
     * Runs CopyExDataBaseTask. A failure or a result with status false both go to tryOnceCopy, and
     * status true goes on as success.
     */
    private void copyExDatabase() {
        new CopyExDataBaseTask() {
            @Override
            protected void onFailure(TaskException exception) {
                tryOnceCopy();
            }

            @Override
            protected void onSuccess(CopyResponse result) {
                if (result.status) {
                    XLog.e("ResponseHandler", "ResponseHandler");
                    onInitializeCompleted(true);
                } else {
                    XLog.e("CopyResponse", "failure1");
                    tryOnceCopy();
                }
            }
        }.execute();
    }

    /**
     * On the first failure it shows a toast, clears the flag and copies again. On the second
     * failure it continues with success false, so the app still leaves the splash, only without
     * the school update.
     */
    private void tryOnceCopy(){
        if (isFirstCopyExDatabase) {
            MaterialToast.makeText(getContext(), "error:数据拷贝").show();
            isFirstCopyExDatabase = false;
            copyExDatabase();
        } else {
            onInitializeCompleted(false);
        }
    }

    private void onInitializeCompleted(boolean success)
    {
        if(success){
            // Runs on the thread-pool executor so it does not queue behind other AsyncTasks on the
            // default serial executor.
            new UpdataSchoolTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            UserInfoResponse userInfoResponse=AccountManager.getInstance().getUserInfo();
            // The logged-in access cache is read and logged only for a stored user whose school is
            // above 0. An AccessException is only printed.
            if(userInfoResponse!=null&&userInfoResponse.school>0){
                try {
                    XLog.e("读取用户认证信息",AccessCache.getInstance().getLoginedAccessCache().toString());
                } catch (AccessException e) {
                    e.printStackTrace();
                }
            }

        }
        jumpPager();
    }

    private void jumpPager()
    {
        // Routing happens SPLASH_DELAY (1000 ms) later and reads the stored user at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A user counts as set up only when non-null with school above 0. For example,
                // school 0 goes to login.
                if(AccountManager.getInstance().getUserInfo()!=null&&AccountManager.getInstance().getUserInfo().getSchool()>0){
                    if (shouldPresentAd()) {
                        presentAd(AdviertisementHelper.getInstance(getContext()).getPresentsAd().url);
                    } else {
                        exitSplash();
                    }
                }
                else{
                    exitSplashToLogin();
                }
            }
        }, SPLASH_DELAY);
    }

    private boolean shouldPresentAd() {
        // True only for a non-null ad file that exists on disk.
        File file = AdviertisementHelper.getInstance(getContext()).getPresentsAdFile();
        return file != null && file.exists();
    }

    /**
     * Shows the ad image with a skip button. The countdown, a tap on the ad or a touch on skip
     * each end in exitSplash, and a tap on the ad also opens url.
     */
    private void presentAd(final String url) {
        final ImageView adImageView = (ImageView) findViewById(R.id.xi_ad_img);
        adImageView.setVisibility(View.VISIBLE);
        AnimUtils.animAlpha(this, adImageView, 500);

        try {
            // API 16 and up decodes the file straight into the view's background. Older versions
            // load it into the view's image with Glide, center-cropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                adImageView.setBackground(Drawable.createFromPath(AdviertisementHelper.getInstance(getContext()).getPresentsAdFile().getAbsolutePath()));
            } else {
                Glide.with(getContext()).load(AdviertisementHelper.getInstance(getContext()).getPresentsAdFile()).centerCrop().into(adImageView);
            }

            final TextView skipTextView = (TextView) findViewById(R.id.xi_skit_btn);
            skipTextView.setVisibility(View.VISIBLE);
            // Ticks at 0, 1000 and 2000 ms, showing 3, 2 and 1. After the third tick sec reaches 0
            // and the splash exits, about two seconds in.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                int sec = 3;

                @Override
                public void run() {
                    // sec is passed by value, so the queued Runnable keeps the number shown even
                    // though sec is decremented right after.
                    runOnUiThread(setLeftSeconds(skipTextView, sec));

                    if (--sec <= 0) {
                        // Stops both the task and the Timer so no later tick calls exitSplash
                        // again.
                        cancel();
                        timer.cancel();
                        timer.purge();
                        exitSplash();
                    }
                }
            }, 0, 1000);

            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timer is cancelled first so the countdown cannot also exit.
                    timer.cancel();
                    timer.purge();
                    exitSplash();
                    UIHelper.openUrl(getContext(), url);
                }
            });

            // A touch skips the ad on its ACTION_DOWN only. Returning true consumes every event.
            skipTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        timer.cancel();
                        timer.purge();
                        exitSplash();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            // Any exception while loading the ad or wiring its views skips the ad and goes
            // straight to MainActivity.
            exitSplash();
        }
    }

    /**
     * Builds the UI-thread update that writes the skip label with the seconds left.
     */
    private Runnable setLeftSeconds(final TextView skipTextView, final int left) {
        return new Runnable() {
            @Override
            public void run() {
                skipTextView.setText(String.format("跳过(%d)", left));
            }
        };
    }

    private void exitSplashToLogin() {
        FragmentParameter fp = new FragmentParameter(LoginFragment.class);
        // The flag is set on the fragment parameter before ReuseActivityHelper builds the intent
        // from it.
        fp.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Intent intent = ReuseActivityHelper.builder(getContext())
                .setFragmentParameter(fp)
                .build();
        startActivity(intent);

        // finish removes the splash, so Back from login does not return to it.
        finish();
    }

    private void exitSplash() {
        Intent intent = new Intent(getContext(), MainActivity.class);

        // Incoming intent data, if any, is passed on, so MainActivity receives the same URI that
        // launched the splash.
        if (getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }

        startActivity(intent);

        finish();
    }

    private Context getContext() {
        return SplashActivity.this;
    }

    @Override
    public void onBackPressed() {
        // block back button
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, not only Back.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
