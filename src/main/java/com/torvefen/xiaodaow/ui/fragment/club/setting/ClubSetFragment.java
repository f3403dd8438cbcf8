/*
 * Shows the club settings page with report, QR code, share and quit rows, whose visibility depends
 * on the user's role. parserParams reads the role, club id and group role from a ClubSetParameter
 * and the club model from JSON. onSaveState writes both back, so a restore runs the same parsing.
 * Report sends the chosen reason from a list dialog. Quit unfollows the club, leaves the page and
 * posts a ClubInfoChangedEvent, after a confirm step unless group_role is the visitor code.
 * Leaving by back or onGoBack sets RESULT_OK with an empty intent.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ClubSetParameter;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubQrcodeFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.JsonUtils;

public class ClubSetFragment extends BaseFragment {
    /**
     * Key for the club model as JSON text, used both in the arguments and in saved state.
     */
    public static final String ARGS_MODEL = "args.model";
    /**
     * Parcelable stored under "club.manager.state", holding the role code, club id and group role.
     */
    ClubSetParameter mClubSetPar;
    private long clubId;

    private ListItemDialog mReportListDialog;
    private PromptDialog mQuitDialog;
    private ClubUserType mClubUserType;
    public static final int REQUEST_CODE = 1023;
    private ClubModel clubModel;
    /**
     * Role code from the parameter. clickQuit compares it with VISITOR's code to decide whether
     * the confirm dialog is skipped.
     */
    private int group_role;

    @Override
    protected void parserParams(Bundle bundle) {
        if (bundle != null) {
            // The bundle must hold this parcelable, because the next lines dereference it straight
            // away.
            mClubSetPar = bundle.getParcelable("club.manager.state");
            mClubUserType = ClubUserType.valueOf(mClubSetPar.clubUserType);
            clubId = mClubSetPar.clubId;
            group_role = mClubSetPar.group_role;
            // The model travels as JSON text and is parsed back into a ClubModel here.
            clubModel = JsonUtils.getEntity(bundle.getString(ARGS_MODEL), ClubModel.class);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putParcelable("club.manager.state", mClubSetPar);
        // parserParams reads the model back from here too (the QR card needs it)
        if (clubModel != null) {
            outState.putString(ARGS_MODEL, clubModel.toString());
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_set;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_set_title);
        initializeDialog();
    }

    /**
     * Built on each layoutInit. The five strings are the choices, and the chosen string itself is
     * sent as the report reason.
     */
    private void initializeDialog() {
        mReportListDialog = new ListItemDialog(getContext());
        mReportListDialog.addAction(new String[]{
                getString(R.string.xs_club_set_report1),
                getString(R.string.xs_club_set_report2),
                getString(R.string.xs_club_set_report3),
                getString(R.string.xs_club_set_report4),
                getString(R.string.xs_club_set_report5)
        });
        mReportListDialog.setOnDialogItemClickListener(getReportListListener());
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setMenuView();
    }

    private void setMenuView() {
        // BOSS hides report, VISITOR and BOSS hide quit, and share always shows. For example, a
        // VISITOR sees report and share but no quit, while a BOSS sees share alone.
        if (mClubUserType == ClubUserType.BOSS) {
            mViewHolder.setVisibility(R.id.xi_club_set_layout_report, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_club_set_layout_report, View.VISIBLE);
        }
        mViewHolder.setVisibility(R.id.xi_club_set_layout_share, View.VISIBLE);
        if (mClubUserType == ClubUserType.VISITOR || mClubUserType == ClubUserType.BOSS) {
            mViewHolder.setVisibility(R.id.xi_club_set_layout_quit, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_club_set_layout_quit, View.VISIBLE);
        }
    }

    @OnClick(R.id.xi_club_set_layout_report)
    void clickReport() {
        mReportListDialog.show();
    }

    @OnClick(R.id.xi_club_set_layout_qrcode)
    void clickQrcode() {
        ClubQrcodeFragment.launch(getContext(), clubModel);
    }

    @OnClick(R.id.xi_club_set_layout_share)
    void clickShare() {
        try {
            // The share scene is read from the fragment parameters under "club.message.share". If
            // that entry is missing or of another type, the exception is only printed and the tap
            // does nothing.
            SocialShareScene socialShareScene = (SocialShareScene) getFragmentParameter().getParams().getSerializable("club.message.share");
            ShareHelper.share(getContext(), socialShareScene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.xi_club_set_layout_quit)
    void clickQuit() {
        // A visitor-coded group_role unfollows at once. Any other role must first confirm in a
        // dialog that is built once and reused.
        if (group_role == ClubUserType.VISITOR.type) {
            deleteFollow();
        } else {
            if (mQuitDialog == null) {
                mQuitDialog = new PromptDialog(getContext());
                mQuitDialog.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
                    @Override
                    public void onPromptConfirm(PromptDialog dialog, int position) {
                        dialog.dismiss();
                        // Position 0 is the first action, the quit text. Any other position only
                        // closes the dialog.
                        if (position == 0) {
                            deleteFollow();
                        }
                    }
                });
                mQuitDialog.setContent(getString(R.string.xs_is_quit_organize));
                mQuitDialog.addAction(getString(R.string.xs_is_quit_ok), getString(R.string.xs_is_quit_cancel));
            }

            mQuitDialog.show();
        }
    }

    /**
     * On success it hides loading and leaves the page, which sets RESULT_OK, then posts the
     * unfollow event and shows a toast. On failure it shows the server's error and stays on the
     * page.
     */
    void deleteFollow() {
        ClubApi.deleteFollowClub(clubId, new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                hideLoading();
                onGoBack();
                EventBus.getDefault().post(new ClubInfoChangedEvent(clubId, ClubInfoChangedEvent.DATA_CHANGED_TYPE_UNFOLLOW));
                MaterialToast.makeText(getContext(), "操作成功").show();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLoading();
                MaterialToast.makeText(getContext(), error.error).show();
            }
        });
    }

    private ListItemDialog.OnDialogItemClickListener getReportListListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String item, int position) {
                dialog.dismiss();
                // The chosen item text is sent as the reason, and loading stays up until the
                // server answers either way.
                ActivityApiV1.reportClub(clubId, item, new RetrofitStateCallback<ResultResponse>(ClubSetFragment.this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ResultResponse resultResponse) {
                        hideLoading();
                        MaterialToast.makeText(getContext(), R.string.xs_reported_ok).show();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through onGoBack, so the result is set before
        // the page closes.
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    @Override
    public void onGoBack() {
        // goBack runs before the base class leaves, so the result is already in place.
        goBack();
        super.onGoBack();
    }

    public void goBack() {
        // The intent carries no extras, so only the RESULT_OK code goes back to the caller.
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
    }
}
