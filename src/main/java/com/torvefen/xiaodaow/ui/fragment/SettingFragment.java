/*
 * Settings screen that shows the image-cache size and the user's phone, and routes each tapped row
 * to another screen. parserParams stores the "phone" argument, and onPrepare combines it with the
 * login type to choose what the phone row shows and whether it can be tapped. The clear-cache row
 * opens a confirm dialog built in onCreate, whose confirm callback deletes the cache and refreshes
 * the shown size. Logout posts a finish event and closes this screen.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.FinishEvent;
import com.torvefen.xiaodaow.model.domain.AppVersionResponse;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.ui.widget.selector.SelectorRelativeLayout;
import com.torvefen.library.utils.RegexUtils;
import com.torvefen.xiaodaow.utils.StorageUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;

public class SettingFragment extends BaseFragment<AppVersionResponse> implements PromptDialog.OnPromptClickListener {
    private static final String LOG_TAG = "SettingFragment:";
    private static final boolean DEBUG = false;

    AppVersionResponse mAppVersionResponse;

    String mPhone;
    /**
     * Built once in onCreate and reused for every clear-cache tap; this fragment is its click
     * listener.
     */
    PromptDialog mCacheDialog;

    TextView mPhoneText;

    SelectorRelativeLayout mBindPhone;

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
        initializeDialog();
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        mPhone = arg.getString("phone");
        XLog.e("username", mPhone);
    }

    private void initializeDialog() {
        mCacheDialog = new PromptDialog(getContext());
        mCacheDialog.setContent(R.string.xs_clear_cache_title);
        mCacheDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
        mCacheDialog.setOnPromptClickListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        reloadCacheSize();

        mPhoneText = (TextView) findViewById(R.id.xi_setting_show_phone_number);
        mBindPhone = (SelectorRelativeLayout) findViewById(R.id.xi_setting_bind_phone_action);
        LoginType type = LoginType.valueOf(AppStatusManager.getInstance().getLoginType());
        // A login type whose getType() is 1 hides the bind-phone row. Any other type shows the
        // not-bound text, which the masked number below overrides when mPhone is valid.
        if (type != null && type.getType() == 1) {
            mBindPhone.setVisibility(View.GONE);
        } else if (type != null && type.getType() != 1) {
            mPhoneText.setText(R.string.xs_third_part_loing_no_binding);
        }
        // Only a phone that passes RegexUtils.matcherPhone is shown, and the row then becomes
        // inert: its listener is removed and its arrow hidden.
        if (mPhone != null && !mPhone.equals("") && RegexUtils.matcherPhone(mPhone)) {
            // The first substring keeps characters 0..2, because the length minus the length after
            // index 3 is 3. An 11-character number becomes its first 3 characters, four asterisks,
            // then characters 7..10.
            String maskPhone = mPhone.substring(0, mPhone.length() - mPhone.substring(3).length()) + "****" + mPhone.substring(7);
            mPhoneText.setText(maskPhone);
            mBindPhone.setOnClickListener(null);
            findViewById(R.id.xi_right_arrow).setVisibility(View.GONE);
        }
    }

    /**
     * Measures the images cache directory and writes a human-readable size into the cache-size
     * text. It runs on prepare and again after each removal.
     */
    private void reloadCacheSize() {
        File dir = StorageUtils.getCacheDirectory(getContext(), "images");
        long fileSize = StorageUtils.getDirSize(dir);
        String size = Formatter.formatFileSize(getContext(), fileSize);
        mViewHolder.setText(R.id.xi_setting_cache_size, size);
    }

    private void removeCache() {
        File dir = StorageUtils.getCacheDirectory(getContext(), "images");
        StorageUtils.removeFile(dir);
        reloadCacheSize();
    }

    @OnClick(R.id.xi_setting_bind_phone_action)
    void bindPhoneClick() {
        jumpFragment(BindPhoneFragment.class);
    }

    @OnClick(R.id.xi_setting_feedback_action)
    void feedbackClick() {
        jumpFragment(FeedbackFragment.class);
    }

    @OnClick(R.id.xi_setting_blacklist_action)
    void blacklistClick() {
        jumpFragment(MyBlackListFragment.class);
    }

    @OnClick(R.id.xi_setting_modifypassword_action)
    void modifyPasswordClick() {
        // Password change is allowed for login type 1 or for any account with a valid stored
        // phone; everyone else gets only a toast.
        LoginType type = LoginType.valueOf(AppStatusManager.getInstance().getLoginType());
        if (type != null && type.getType() == 1) {
            jumpFragment(ModifyPasswordFragment.class);
        } else if (mPhone != null && !mPhone.equals("") && RegexUtils.matcherPhone(mPhone)) {
            jumpFragment(ModifyPasswordFragment.class);
        } else {
            MaterialToast.makeText(getContext(), "第三方登录不可修改密码").show();
        }
    }

    @OnClick(R.id.xi_setting_logout_action)
    void logoutClick() {
        // The main-finish event is posted before this screen finishes, so subscribers to it can
        // close as well.
        EventBus.getDefault().post(FinishEvent.EVENT_MAIN_FINISH());
        finish();
    }

    @OnClick(R.id.xi_setting_about_action)
    void aboutMeClick() {
        jumpFragment(AboutMeFragment.class);
    }

    @OnClick(R.id.xi_setting_clear_cache_action)
    void clearCache() {
        mCacheDialog.show();
    }

    @Override
    public void onError(Throwable throwable) {
        MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
    }

    @Override
    public void onPromptConfirm(PromptDialog dialog, int action) {
        dialog.dismiss();
        // Only action 1 clears the cache; any other action just closes the dialog. The success
        // toast is shown before removeCache runs.
        if (action == 1) {
            MaterialToast.makeText(getContext(), R.string.xs_clear_cache_ok).show();
            removeCache();
        }
    }
}
