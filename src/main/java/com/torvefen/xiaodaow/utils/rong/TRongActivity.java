/*
 * Host activity for Rong IM screens. onCreate shows the Rong layout and, on a fresh start, routes
 * the launch intent; onNewIntent routes later intents the same way. handleIntent maps a fragment
 * class extra or a URI path to a fragment added into rc_content, or hands off to another app
 * activity. When Rong is not yet set up, connect uses a saved token, shows a blocking dialog, and
 * on success routes the current intent again on the main thread.
 */
package com.torvefen.xiaodaow.utils.rong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.Window;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.FragmentAction;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.activity.SessionListActivity;

import io.rong.imkit.Res;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationGroupListFragment;
import io.rong.imkit.fragment.ConversationSettingFragment;
import io.rong.imkit.fragment.FriendMultiChoiceFragment;
import io.rong.imkit.utils.RongToast;
import io.rong.imkit.view.ActionBar;
import io.rong.imkit.view.LoadingDialog;
import io.rong.imlib.RongIMClient;

public class TRongActivity extends FragmentActivity {

    Handler handler;
    /**
     * SharedPreferences 。
     */
    private SharedPreferences preferences;

    /**
     * ActionBar。
     */
    private ActionBar actionBar;
    LoadingDialog loadingDialog;
    public static final String RECONNECT_ACTION = "com.torvefen.IM.RECONNECT_ACTION";
    @Override
    protected void onCreate(Bundle intent) {
        super.onCreate(intent);

        if (intent != null)
            Log.d("RongActivity", "onCreate:" + intent.toString());

        handler = new Handler();
        overridePendingTransition(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Res.getInstance(this).layout("rc_activity"));

        actionBar = (ActionBar) findViewById(Res.getInstance(this).id("rc_actionbar"));
        Intent intentt = getIntent();

        // A rong-scheme intent with an appId extra is not routed here: it only triggers a
        // reconnect when Rong is not set up and a token is saved, and connect's success routes it
        // later.
        if (intentt != null && intentt.getData() != null && intentt.getData().getScheme().equals("rong")) {

            if (intentt.getExtras() != null && intentt.getExtras().get("appId") != null) {

                if (RongIM.getInstance() == null && getSavedToken() != null) {

                    connect(getSavedToken());
                }
            } else {
                // Routing runs only on a fresh start, not when the activity is rebuilt from saved
                // state.
                if (intentt != null && intent == null)
                    handleIntent(intentt);

            }

        } else {
            if (intentt != null && intent == null)
                handleIntent(intentt);
        }

    }

    /**
     * Reads token_value from the RONG_SDK preferences; returns null when no token was saved.
     */
    private String getSavedToken() {
        if (preferences == null && this != null)
            preferences = this.getSharedPreferences("RONG_SDK", Activity.MODE_PRIVATE);

        if (preferences != null)
            return preferences.getString("token_value", null);

        return "";

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Reconnects with the token saved under RONG_TOKEN when Rong was not set up after the
        // process was recreated.
        if (RongIM.getInstance() == null
                && savedInstanceState.containsKey("RONG_TOKEN")) {
            connect(savedInstanceState.getString("RONG_TOKEN"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("RONG_TOKEN", getSavedToken());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the one after a reconnect, see this newer
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }


    private void handleIntent(Intent intent) {
        getRongActionBar().recycle();
        Fragment fragment = null;

        // A fragment class name in extra_fragment_content takes priority over any URI path.
        if(intent.getExtras() != null && intent.getExtras().containsKey("extra_fragment_content")){
            fragment = Fragment.instantiate(this, intent.getExtras().getString("extra_fragment_content"));
        } else {
            if (intent.getData() != null) {
                // Checked in order, so a path whose first segment is conversation always redirects
                // first: the chat list in VitalActivity is opened with CLEAR_TOP and this activity
                // finishes. A path such as /conversationlist has a different first segment and
                // falls through to the next check.
                if (intent.getData().getPathSegments().get(0).equals("conversation")) {
                    Intent intentToListView = new Intent(TRongActivity.this, VitalActivity.class);
                    intentToListView.putExtra("fragment_action", FragmentAction.ChatList.name());
                    intentToListView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    TRongActivity.this.startActivity(intentToListView);
                    TRongActivity.this.finish();
                    return;
                }else if (intent.getData().getLastPathSegment().equals("conversationlist")) {
                    // Opens the session list without finishing this activity.
                    startActivity(new Intent(this, SessionListActivity.class));
                    return ;
                } else if (intent.getData().getPathSegments().get(0).equals("conversationsetting")) {
                    fragment = Fragment.instantiate(this, ConversationSettingFragment.class.getCanonicalName());
                } else if (intent.getData().getLastPathSegment().equals("conversationgrouplist")) {
                    fragment = Fragment.instantiate(this, ConversationGroupListFragment.class.getCanonicalName());
                } else if (intent.getData().getPathSegments().get(0).equals("friend")) {
                    fragment = Fragment.instantiate(this, FriendMultiChoiceFragment.class.getCanonicalName());
                }
            }
        }

        // The fragment is added without a back-stack entry; no fragment is added when nothing
        // matched.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(Res.getInstance(this).id("rc_content"), fragment);
            transaction.commit();
        }

    }

    /**
     * Shows a dialog that cannot be cancelled until the connect outcome is known; success, error
     * and a thrown exception all close it and show a toast.
     */
    private void connect(String token) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setText(Res.getInstance(this).string("connect_auto_reconnect"));
        loadingDialog.show();

        try {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {


                @Override
                public void onSuccess(String userId) {

                    // Posted through the handler made in onCreate on the main thread, because the
                    // Rong callbacks may arrive on another thread and the dialog and fragments
                    // must be touched on the main one.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            RongToast.toast(TRongActivity.this, Res.getInstance(TRongActivity.this).string("connect_auto_success"));

                            Intent intent = getIntent();

                            // After reconnecting, the current intent is routed again so the screen
                            // the launch asked for opens.
                            if (intent != null)
                                handleIntent(intent);

                        }
                    });

                }

                /**
                 * 连接错误。
                 *
                 * @param errorCode
                 *            返回的错误码
                 */
                @Override
                public void onError(final ErrorCode errorCode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            RongToast.toast(TRongActivity.this, Res.getInstance(TRongActivity.this).string("connect_auto_fail"));
                        }
                    });


                }
            });
        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    RongToast.toast(TRongActivity.this, Res.getInstance(TRongActivity.this).string("connect_auto_fail"));
                }
            });

            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing slide runs instead of the default exit
        // animation.
        overridePendingTransition(R.anim.fragment_slide_right_back_in, R.anim.fragment_slide_left_back_out);

    }

    public ActionBar getRongActionBar() {
        return this.actionBar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        int count = getSupportFragmentManager().getBackStackEntryCount();

        // With one back-stack entry the activity finishes directly; otherwise the action bar is
        // reset before the fragment manager pops.
        if (count == 1) {
            this.finish();

        } else {
            // APP栈顶的Fragment
            getRongActionBar().recycle();
            super.onBackPressed();
        }

    }

}
