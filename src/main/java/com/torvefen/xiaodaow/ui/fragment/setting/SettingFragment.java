/*
 * Settings screen that shows the phone-binding row and routes each row's click to a sub-screen, an
 * update check or a confirmation dialog. The clear-cache and logout PromptDialogs are built once
 * in onCreate and reused, and their listeners act only when position 1, the second action, is
 * chosen. The binding row is refreshed in onPrepare and again when the bind screen started with
 * request code 1000 returns RESULT_OK. The UpdateManager created by the most recent update click
 * is kept so onDestroy can unregister its download receiver.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.web.X5WebView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.cache.FileCache;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.FinishEvent;
import com.torvefen.xiaodaow.helper.image.ImageLoadFactory;
import com.torvefen.xiaodaow.helper.update.UpdateManager;
import com.torvefen.xiaodaow.model.domain.AppVersionResponse;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.ui.fragment.personal.MyBlackListFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.StorageUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;

public class SettingFragment extends BaseFragment<AppVersionResponse> {
    private static final String LOG_TAG = "SettingFragment:";
    private static final boolean DEBUG = false;
    /**
     * Null until the first update click; each click replaces it, so onDestroy only sees the latest
     * instance.
     */
    private UpdateManager updateManager = null;
    private PromptDialog mCacheDialog;
    private PromptDialog mLogoutDialog;

    @Override
    public int getContentView() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_system_setting);
        // Building the dialogs here lets the click handlers simply show them; they need the
        // fragment's context, so this runs after super.onCreate.
        initializeDialog();
    }

    private void initializeDialog() {
        mCacheDialog = new PromptDialog(getContext());
        mCacheDialog.setContent(R.string.xs_clear_cache_title);
        // The listeners treat position 1, the second action added here (ok), as confirmation, so
        // reordering these labels would swap cancel and confirm.
        mCacheDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
        mCacheDialog.setOnPromptClickListener(clearCacheListener());

        mLogoutDialog = new PromptDialog(getContext());
        mLogoutDialog.setContent(R.string.xs_logout_title);
        mLogoutDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
        mLogoutDialog.setOnPromptClickListener(logoutClickListener());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        updataBindPhone();
    }

    private void updataBindPhone() {
        // Accounts of the FENVAVEX login type never see the bind row. Other login types see either
        // the masked bound number or a prompt to bind.
        if (AppStatusManager.getInstance().getLoginType() == LoginType.FENVAVEX.getType()){
            mViewHolder.setVisibility(R.id.xi_setting_bind_phone_action, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_setting_bind_phone_action, View.VISIBLE);
            // With a bound number the arrow is hidden, matching bindPhoneClick, which does nothing
            // once a mobile number exists.
            if (!StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().getMobile())) {
                mViewHolder.setVisibility(R.id.xi_right_arrow, View.GONE);
                mViewHolder.setText(R.id.xi_setting_show_phone_number, getSecretPhone(AccountManager.getInstance().getUserInfo().getMobile()));
            } else {
                mViewHolder.setVisibility(R.id.xi_right_arrow, View.VISIBLE);
                mViewHolder.setText(R.id.xi_setting_show_phone_number, R.string.xs_third_part_loing_no_binding);
            }
        }
    }

    /**
     * Keeps the first three and the eighth to eleventh characters, so "12345678901" gives "123" +
     * "****" + "8901" = "123****8901". The input needs at least 11 characters or substring throws,
     * and anything after the eleventh is dropped.
     */
    private String getSecretPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    /**
     * 清除WebView缓存
     */
    public void clearWebViewCache() {

        //清理Webview缓存数据库
        try {
            // Wrapped so a failure deleting either database still lets the cache directories below
            // be removed.
            getContext().deleteDatabase("webview.db");
            getContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(getContext().getFilesDir().getAbsolutePath()
                + "/"
                + X5WebView.getCachePath());

        XLog.e("TAG", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        // Together with appCacheDir above, the two WebView cache directories are deleted only if
        // they exist.
        File webviewCacheDir = new File(getContext().getCacheDir().getAbsolutePath()
                + "/webviewCache");

        XLog.e("TAG", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            StorageUtils.removeFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            StorageUtils.removeFile(appCacheDir);
        }
    }

    /**
     * Clears in order: image cache, WebView caches, internal and external cache directories, the
     * update download directory, then FileCache and PostFeedCache. Any exception stops the
     * remaining steps and shows the failure toast instead of the success toast.
     */
    private void removeCache() {
        try {
            ImageLoadFactory.getInstance().getGlideLoadHandler().clearImageAllCache(getContext());

            //清理webview缓存
            XLog.e("x5canche","x5canche_start");
            clearWebViewCache();
            XLog.e("x5canche","x5canche_end");
            // The directory getters can return null, for example when external storage is not
            // mounted, so each one is checked before removal.
            if (getContext().getCacheDir() != null)
                StorageUtils.removeFile(getContext().getCacheDir());
            if (getContext().getExternalCacheDir() != null)
                StorageUtils.removeFile(getContext().getExternalCacheDir());
            if (getContext().getExternalFilesDir("/update/") != null)
                StorageUtils.removeFile(getContext().getExternalFilesDir("/update/"));
            FileCache.getInstance().cleanCache();
            PostFeedCache.getInstance().clearPostFeedCache();
            MaterialToast.makeText(getContext(), R.string.xs_clear_cache_ok).show();
        } catch (Exception e) {
            XLog.e("清除缓存失败", e.getMessage());
            MaterialToast.makeText(getContext(), "清除缓存失败!").show();
        }
    }

    @OnClick(R.id.xi_setting_bind_phone_action)
    void bindPhoneClick() {
        // Acts only when no mobile number is bound; the request code 1000 is the one
        // onActivityResult checks to refresh the row.
        if (StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().getMobile())) {
            jumpFragment(1000, BindPhoneFragment.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the bind screen (code 1000) refreshes the row; other codes
        // and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    updataBindPhone();
                    break;
            }
        }
    }

    @OnClick(R.id.xi_setting_updata_action)
    void updataClick() {
        // A new manager is made on every click and stored, since onDestroy needs it to unregister
        // the receiver it holds.
        updateManager = new UpdateManager(getContext(), true);
        updateManager.checkUpdate();
    }

    @OnClick(R.id.xi_setting_feedback_action)
    void feedbackClick() {
        jumpFragment(FeedbackFragment.class);
    }

    @OnClick(R.id.xi_setting_blacklist_action)
    void blacklistClick() {
        jumpFragment(MyBlackListFragment.class);
    }

    @OnClick(R.id.xi_setting_privacy_action)
    void privacyClick() {
        jumpFragment(PrivacySettingFragment.class);
    }

    @OnClick(R.id.xi_setting_modifypassword_action)
    void modifyPasswordClick() {
        // Password change is offered only to accounts with a bound mobile number; otherwise a
        // toast explains why nothing opens.
        if (!StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().getMobile())) {
            jumpFragment(ModifyPasswordFragment.class);
        } else {
            MaterialToast.makeText(getContext(), R.string.xs_no_modify_password).show();
        }
    }

    @OnClick(R.id.xi_setting_logout_action)
    void logoutClick() {
        mLogoutDialog.show();
    }

    @OnClick(R.id.xi_setting_about_action)
    void aboutMeClick() {
        jumpFragment(AboutMeFragment.class);
    }

    @OnClick(R.id.xi_setting_clear_cache_action)
    void clearCache() {
        mCacheDialog.show();
    }

    /**
     * Any load failure reported to this fragment shows the same generic failure toast.
     */
    @Override
    public void onError(Throwable throwable) {
        MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
    }

    private PromptDialog.OnPromptClickListener clearCacheListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                // Position 1 is the ok action; cancel only dismisses.
                if (position == 1) {
                    removeCache();

                    // Glide's clearDiskCache must not run on the main thread, so it runs on a new
                    // thread after removeCache finishes on the calling thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.get(getContext()).clearDiskCache();
                        }
                    }).start();
                }
            }
        };
    }

    private PromptDialog.OnPromptClickListener logoutClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                if (position == 1) {
                    // Posts the main-finish event on the default bus before finishing this
                    // fragment, so subscribers receive it before this screen closes.
                    EventBus.getDefault().post(FinishEvent.EVENT_MAIN_FINISH());
                    finish();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only unregisters when an update check created a manager that holds a receiver;
        // getReuseActivity is the fallback when the fragment no longer has an activity.
        if (updateManager != null && updateManager.getDownLoadCompleteReceiver() != null) {
            Activity activity = getActivity();
            if (activity == null) {
                activity = getReuseActivity();
            }

            if (activity != null) {
                activity.unregisterReceiver(updateManager.getDownLoadCompleteReceiver());
            }
        }
    }
}
