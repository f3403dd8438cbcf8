/*
 * Shows one other member's nickname and remark, with actions to edit the remark, block the member
 * or report them. lanuch passes the member id, remark and nickname in a Bundle that parserParams
 * reads back. onSaveState and onRestoreState round-trip the same keys plus a blocked flag. Editing
 * opens GuestRemarkFragment under request code 606, and onActivityResult takes the new text back.
 * Blocking and reporting call the server with toast feedback. Leaving through onGoBack or the back
 * key hands the remark and blocked flag to the caller.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemsDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class GuestSettingFragment extends IRegisterBaseFragment implements View.OnClickListener {

    /**
     * Request code that lanuch hands to jumpFragment; the opener uses it to match the result set
     * in onGoBack.
     */
    public static final int REQUEST_CODE = 0x268;
    long mGuestId;
    String mNickname;
    /**
     * Remark as shown and as returned on back; it is replaced by the edited text from the 606
     * result.
     */
    String mRemarkname;
    /** Set once the member is blocked from here. */
    boolean mBlocked;
    @InjectView(R.id.xs_guset_remark_txt)
    TextView mRemarktxt;
    @InjectView(R.id.xs_guset_nickname_txt)
    TextView mNicknametxt;
    /**
     * Built on the first report tap and reused afterwards, so the four reasons and the listener
     * are set only once.
     */
    private ListItemsDialog mItemDialog;


    /**
     * The remark goes under the key "username" and the nickname under "nickname". "blocked" is
     * never put here, so a freshly opened screen always starts unblocked.
     */
    public static void lanuch(AbsFragment from, long mid, String remarkname, String nickname) {

        Bundle bundle = new Bundle();
        bundle.putLong("mid", mid);
        bundle.putString("nickname", nickname);
        bundle.putString("username", remarkname);
        CommonUtils.jumpFragment(from, REQUEST_CODE, GuestSettingFragment.class, bundle);

    }

    @Override
    public int getContentView() {
        return R.layout.guest_setting_fragment;
    }

    @Override
    public void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        // On a first open "blocked" is absent and getBoolean gives false; a missing "mid" would
        // read as 0 and a missing string as null.
        mGuestId = bundle.getLong("mid");
        mNickname = bundle.getString("nickname");
        mRemarkname = bundle.getString("username");
        mBlocked = bundle.getBoolean("blocked");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("mid", mGuestId);
        outState.putString("nickname", mNickname);
        outState.putString("username", mRemarkname);
        outState.putBoolean("blocked", mBlocked);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Restoring can reuse parserParams because onSaveState writes exactly the keys it reads,
        // including "blocked".
        parserParams(savedInstanceState);

    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_guest_setting);

    }

    @Override
    protected void setListener() {
        mRemarktxt.setText(mRemarkname);
        mNicknametxt.setText(mNickname);
        findViewById(R.id.xi_guest_setting_black).setOnClickListener(this);
        findViewById(R.id.xi_guest_setting_report).setOnClickListener(this);
        findViewById(R.id.xs_guset_remark_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xs_guset_remark_layout:
                changeRemark();
                break;
            case R.id.xi_guest_setting_report:
                showReportDialog();
                break;
            case R.id.xi_guest_setting_black:
                setblack();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the remark editor started by changeRemark uses 606. A cancelled edit or a result
        // without data leaves the remark unchanged.
        if (intent!=null&&requestCode == 606 && resultCode == Activity.RESULT_OK) {
            mRemarkname = intent.getStringExtra("ui.edit.text");
            // A null or empty result becomes ""; anything else is trimmed, so "  Tom " is stored
            // and shown as "Tom", and "   " becomes "".
            mRemarkname = TextUtils.isEmpty(mRemarkname) ? "" : mRemarkname.trim();
            mRemarktxt.setText(mRemarkname);
        }
    }


    /**
     * Hands the current remark to the editor as a one-line EditTextModel capped at 11, plus the
     * member id. The model goes under "ui.edit.text", the same key onActivityResult reads the new
     * text from.
     */
    private void changeRemark() {
        EditTextModel model = new EditTextModel();
        model.setState(0);
        model.setLineCount(1);
        model.setTitle(getString(R.string.xs_guest_remark));
        model.setText(mRemarkname);
        model.setMaxCount(11);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ui.edit.text", model);
        bundle.putLong("mid", mGuestId);
        CommonUtils.jumpFragment(this, 606, GuestRemarkFragment.class, bundle);
    }


    /**
     * The back key goes through onGoBack so the result intent is set before leaving; returning
     * true consumes it, and any other key is left unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onGoBack();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onGoBack() {
        // The caller always gets RESULT_OK and the current remark under "title", even if the
        // remark was not changed, and under "blocked" whether the member was blocked here.
        Intent i = new Intent();
        i.putExtra("title", mRemarkname);
        i.putExtra("blocked", mBlocked);
        setResult(Activity.RESULT_OK, i);
        super.onGoBack();
    }

    /**
     * Blocks the guest on behalf of the logged-in account's id. onStart shows the loading view and
     * both outcomes hide it. mBlocked is set only on success, so the flag returned on back means
     * the server accepted the block.
     */
    private void setblack() {
        UserApiV1.DoblockPeople(AccountManager.getInstance().
                getUserInfo().getId(), mGuestId, true, new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onSuccess(ResultResponse msg) {
                hideLoading();
                mBlocked = true;
                MaterialToast.makeText(getContext(), getString(R.string.xs_black_ok)).show();

            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLoading();
                // The toast shows error.error as text, so a failure result needs a non-null error
                // field.
                MaterialToast.makeText(getContext(), error.error.toString()).show();

            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }
        });
    }

    /**
     * Offers four fixed report reasons in a scale-animated list dialog.
     */
    private void showReportDialog() {
        if (mItemDialog == null) {
            mItemDialog = new ListItemsDialog(getContext());
            mItemDialog.setWindowAnimations(R.style.scale_animation);
            mItemDialog.addAction(new String[]{getString(R.string.xs_guest_report1), getString(R.string.xs_guest_report2),
                    getString(R.string.xs_guest_report3), getString(R.string.xs_guest_report4)});
            mItemDialog.setOnDialogItemClickListener(getItemDialogListener());
        }
        mItemDialog.show();
    }


    private ListItemsDialog.OnDialogItemClickListener getItemDialogListener() {
        return new ListItemsDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemsDialog dialog, String label, int position) {
                // The dialog is closed before the request. The tapped label text, not its
                // position, is sent as the report reason.
                mItemDialog.dismiss();
                ActivityApiV1.reportMember(mGuestId, label, new RetrofitStateCallback<ResultResponse>(GuestSettingFragment.this) {
                    @Override
                    public void onSuccess(ResultResponse msg) {
                        hideLoading();
                        MaterialToast.makeText(GuestSettingFragment.this.getContext(), getString(R.string.xs_reported_ok)).show();

                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        hideLoading();
                        MaterialToast.makeText(getContext(), error.error.toString()).show();

                    }
                });
            }
        };
    }
}
