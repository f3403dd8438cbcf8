/*
 * Shows a club's settings screen: a switch that mutes the club's group messages, plus rows to
 * report, share or quit the club, each shown only for the roles and club types that allow it.
 * parserParams reads the club id, club type, user role and starting mute state, and onPrepare
 * applies them to the view. Toggling the switch updates the server first and only then the IM
 * conversation's notification state. Quitting calls the server, unmutes the group and leaves the
 * screen. Every exit through goBack returns the last confirmed mute state to the caller as a
 * result extra.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallback;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import io.rong.imkit.utils.ConversationUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ClubSetFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    public static final int REQUEST_CODE = 1023;
    private ClubUserType mClubUserType;

    private long clubId;
    private ClubListItemType clubType;
    /**
     * Raw mute state from the arguments: onPrepare treats 1 as muted and any other value as
     * unmuted.
     */
    private int mMessageState;
    /**
     * Last mute state the server accepted. Failed toggles revert the switch to it, and goBack
     * reports it.
     */
    private boolean isSwitchChecked;
    private ListItemDialog mReportListDialog;

    @InjectView(R.id.xi_club_set_shield) SwitchButton mSwitchButton;
    private PromptDialog mQuitDialog;

    @Override
    protected void parserParams(Bundle args) {
        if (args != null){
            // A missing role defaults to VISITOR, while a missing id or message state reads as 0.
            mClubUserType = ClubUserType.valueOf(args.getInt("club.user.type", ClubUserType.VISITOR.type));
            clubId = args.getLong("club.id");
            clubType = ClubListItemType.valueOf(args.getInt("club.type", ClubUserType.VISITOR.type));
            mMessageState = args.getInt("club.message.state");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_set;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_set_title);

        // The report dialog is built here, so it already exists before clickReport can call show
        // on it.
        initializeDialog();
    }

    private void initializeDialog(){
        mReportListDialog = new ListItemDialog(getContext());
        mReportListDialog.addAction(new String[]{
                getString(R.string.xs_club_set_report1),
                getString(R.string.xs_club_set_report2),
                getString(R.string.xs_club_set_report3),
                getString(R.string.xs_club_set_report4),
                getString(R.string.xs_club_set_report5),
        });
        mReportListDialog.setOnDialogItemClickListener(getReportListListener());
    }

    @Override
    public void setListener() {
        super.setListener();
        mSwitchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setMenuView();
        isSwitchChecked = mMessageState == 1;

        // Stored and displayed state start from the same argument, so leaving without a toggle
        // returns the initial value unchanged.
        mSwitchButton.setChecked(isSwitchChecked);
    }



    /**
     * The mute row needs a non-virtual club and a non-visitor role. The boss never sees report,
     * neither visitor nor boss can quit, and share is always shown. For example, a plain member of
     * a city club sees all four rows.
     */
    private void setMenuView(){
        if (clubType != ClubListItemType.VIRTUAL
                && mClubUserType != ClubUserType.VISITOR){
            mViewHolder.setVisibility(R.id.xi_club_set_layout_shield, View.VISIBLE);
        } else {
            mViewHolder.setVisibility(R.id.xi_club_set_layout_shield, View.GONE);
        }

        if (mClubUserType == ClubUserType.BOSS){
            mViewHolder.setVisibility(R.id.xi_club_set_layout_report, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_club_set_layout_report, View.VISIBLE);
        }

        mViewHolder.setVisibility(R.id.xi_club_set_layout_share, View.VISIBLE);

        if (mClubUserType == ClubUserType.VISITOR
                || mClubUserType == ClubUserType.BOSS){
            mViewHolder.setVisibility(R.id.xi_club_set_layout_quit, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_club_set_layout_quit, View.VISIBLE);
        }

    }

    @OnClick(R.id.xi_club_set_layout_report)
    void clickReport(){
        mReportListDialog.show();
    }

    @OnClick(R.id.xi_club_set_layout_share)
    void clickShare(){
        try {
            // The share scene comes from the fragment's stored parameters, not from parserParams.
            // Any failure, such as a missing or wrongly typed value, is caught and only printed,
            // so the tap then does nothing visible.
            SocialShareScene scene = (SocialShareScene) getFragmentParameter().getParams().getSerializable("club.message.share");
            ShareHelper.share(getContext(), scene);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.xi_club_set_layout_quit)
    void clickQuit(){
        // The quit dialog is built on the first tap and reused after that, so its listener and
        // actions are set up only once.
        if (mQuitDialog == null){
            mQuitDialog = new PromptDialog(getContext());
            mQuitDialog.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(PromptDialog promptDialog, int resultTag) {
                    promptDialog.dismiss();
                    // Index 0 matches the first action added below, the quit label. The cancel
                    // action only dismisses the dialog.
                    switch (resultTag){
                        case 0:
                            ClubManagerApi.delOranizeMember(clubId, AccountManager.getUserId(), quitOrganizeCallback);
                            break;

                    }
                }
            });
            mQuitDialog.setContent(getString(R.string.xs_is_quit_organize));
            mQuitDialog.addAction(getString(R.string.xs_club_set_quit),
                    getString(R.string.xs_cancel));
        }
        mQuitDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // The switch already shows the new value before the server answers. The request sends 1 to
        // mute and 0 to unmute.
        ClubManagerApi.actionForbiddenOranize(clubId, AccountManager.getUserId(), isChecked ? 1 : 0, new RetrofitStatusCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onSuccess(ResultResponse result) {
                // The new state is stored once the server accepts it, even if the IM update below
                // fails, so goBack reports the server's state.
                isSwitchChecked = isChecked;
                ConversationUtil.toggleDisturbGroupState(clubId, isSwitchChecked, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        hideLoading();
                        MaterialToast.makeText(getContext(), "操作成功!").show();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        hideLoading();
                        MaterialToast.makeText(getContext(), "屏蔽失败:" + e.getMessage()).show();
                    }
                });
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLoading();
                // The listener is detached while reverting, so setChecked does not call
                // onCheckedChanged again and send a second request.
                mSwitchButton.setOnCheckedChangeListener(null);
                mSwitchButton.setChecked(isSwitchChecked);
                mSwitchButton.setOnCheckedChangeListener(ClubSetFragment.this);
                MaterialToast.makeText(getContext(), "操作失败!").show();
            }
        });
    }

    /**
     * Kept as a field so the quit dialog's listener can pass it to the API. Every quit attempt
     * reuses this same instance.
     */
    private RetrofitStatusCallback<ResultResponse> quitOrganizeCallback = new RetrofitStatusCallback<ResultResponse>() {
        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        protected void onSuccess(ResultResponse result) {
            // Quitting always unmutes the IM group. Posting the change event (code 6) and leaving
            // the screen happen once the IM call returns; the notice is inserted only on success.
            ConversationUtil.toggleDisturbGroupState(clubId, false, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    hideLoading();
                    // 6: the user quit the club
                    EventBus.getDefault().post(new ClubInfoChangedEvent(clubId, 6));
                    ConversationUtil.insertNoticeToGroup(clubId, "您已退出了本社团");
                    onGoBack();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    hideLoading();
                    EventBus.getDefault().post(new ClubInfoChangedEvent(clubId, 6));
                    onGoBack();
                }
            });
        }

        @Override
        protected void onFailure(ResultResponse error) {
            // On a server failure the user stays on the screen, the loading indicator is hidden
            // and no message is shown.
            hideLoading();
        }
    };

    private ListItemDialog.OnDialogItemClickListener getReportListListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String item, int index) {
                dialog.dismiss();
                // The text of the chosen item is itself sent as the report reason, so changing the
                // strings in initializeDialog changes what the server receives.
                ActivityApiV1.reportClub(clubId, item, new RetrofitStatusCallback<ResultResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    protected void onSuccess(ResultResponse result) {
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
        // The result is stored for any key passed here, before the base class handles the key.
        goBack();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGoBack() {
        // The result is recorded before super.onGoBack, so it is already in place when the base
        // class leaves the screen.
        goBack();
        super.onGoBack();
    }


    public void goBack(){
        Intent data = new Intent();
        // Writes 1 for muted and 0 otherwise, the same encoding parserParams reads from
        // club.message.state.
        data.putExtra("club.message.state", !isSwitchChecked ? 0 : 1);
        setResult(Activity.RESULT_OK, data);
    }

}
