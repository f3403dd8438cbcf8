/*
 * Lets the user pick another club member as the next leader and start the handover. Members load
 * page by page through the base list fragment, filtered by the search box text. onSuccess lifts
 * the current user's own row off the top of a page into mSelf, and getCurrentPagesize counts that
 * row back in so page sizes match what the server sent. A tap stores the picked position in the
 * adapter, and the OK menu item sends it to checkpower, which opens the SMS check or one of two
 * alerts. The fragment registers on EventBus in layoutInit and unregisters in onDestroy, and a
 * ClubInfoUpdateEvent for this club closes the activity.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ClubMemberResponse;
import com.torvefen.xiaodaow.model.domain.HasAuthorityRespone;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ClubMember;
import com.torvefen.xiaodaow.model.params.ClubInfoUpdateEvent;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubTeamTransitionAdapter;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.SimpleAlertDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class ClubManagerHeadTransition extends ABaseListFragment<ClubMemberResponse> implements View.OnClickListener, ListViewEx.OnAdapterCountChange {
    /**
     * Read from the arguments or saved state, and sent with every search and every power check.
     */
    private long club_id;
    /**
     * Saved and restored with club_id. It falls back to VISITOR when the bundle lacks the key.
     */
    ClubUserType mUserType;
    private ClubTeamTransitionAdapter myPeopleListAdapter;
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx myPeopleListView;
    @InjectView(R.id.xi_search_title_bar_input)
    EditText mSearchKeyword;
    @InjectView(R.id.xi_search_input_mask)
    TextView mSearchMask;
    /**
     * Holds at most one row: the current user's, taken from a page in onSuccess. It is cleared
     * only when a new self row arrives, so it keeps that row across later pages.
     */
    public List<ClubMember> mSelf;
    // 1 when the self row was taken out of the page last handled in onSuccess, else 0.
    private int mSelfInPage;
    protected MaterialLoadingDialog mMaterialLoadingDialog;
    SimpleAlertDialog mActionDialog;
    SimpleAlertDialog mOverLeaderDialog;

    /**
     * Writes the club id and type code under the same keys that parserParams and onSaveState use.
     */
    public static void lanuch(final Context context, final long club_id, final ClubUserType type) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id", club_id);
        bundle.putInt("club.user.type", type.type);
        CommonUtils.jumpFragment(context, ClubManagerHeadTransition.class, bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.club_manage_team_transfer_fragment;
    }

    @Override
    public void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        // A null bundle leaves both fields unchanged.
        if (bundle != null) {
            club_id = bundle.getLong("club.id");
            mUserType = ClubUserType.valueOf(bundle.getInt("club.user.type", ClubUserType.VISITOR.type));
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Uses the same keys as lanuch, so onRestoreState can simply reuse parserParams.
        outState.putLong("club.id", club_id);
        outState.putInt("club.user.type", mUserType.type);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    /**
     * The dialog is built once and reused. Its confirm listener does nothing of its own, so the
     * single action only acknowledges the message.
     */
    private void showBindPhoneAlert() {
        if (mActionDialog == null) {
            mActionDialog = new SimpleAlertDialog(getContext());
            mActionDialog.setOnPromptClickListener(new SimpleAlertDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(SimpleAlertDialog dialog, int position) {
                }
            });
            mActionDialog.setAlertTitle(R.string.xs_club_tearm_leader_phone_hite);
            mActionDialog.setContent(getString(R.string.xs_club_tearm_leader_phone_hite2));
            mActionDialog.addAction(getString(R.string.xs_confirm));
        }
        mActionDialog.show();
    }

    private void showOverNumberAlert(String error) {
        if (mOverLeaderDialog == null) {
            mOverLeaderDialog = new SimpleAlertDialog(getContext());
            mOverLeaderDialog.setAlertTitle(error);
            mOverLeaderDialog.addAction(getString(R.string.xs_know));
        }
        // The title is set again on every call, not only at creation, so a reused dialog shows the
        // latest error text.
        mOverLeaderDialog.setAlertTitle(error);
        mOverLeaderDialog.show();
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            // getSelectIndex gives -1 when nothing is picked, which includes right after any
            // change to the search text.
            int position = myPeopleListAdapter.getSelectIndex();
            if (position!= -1 && myPeopleListAdapter.isEnabled(position)) {
                // A row without a member record gives an empty phone, and checkpower treats that
                // as an unbound phone.
                String phone_number = myPeopleListAdapter.getItem(position).member == null ? "" : myPeopleListAdapter.getItem(position).member.mobile;
                checkpower(myPeopleListAdapter.getItem(position).mid, phone_number);
            } else {
                MaterialToast.makeText(getContext(), R.string.xs_club_next_leader_choose).show();
            }
        }
    }

    /**
     * Asks the server whether member mid may take over. A has_privilege of 1 with a phone opens
     * the SMS transfer check, and 1 without a phone asks the user to bind one. Any other value
     * shows the over-limit message. On failure, an error containing the phone-binding phrase shows
     * the bind alert, and any other error is shown as its own text.
     */
    private void checkpower(final long mid, final String phone) {
        ClubManagerApi.checkClubleaderPower(club_id, mid, new RetrofitStateCallback<HasAuthorityRespone>(this) {
            @Override
            public void onStart() {
                // Both onSuccess and onFailure hide this dialog again.
                showLoading();
            }

            @Override
            public void onSuccess(HasAuthorityRespone verificationResponse) {
                hideLoading();
                if (verificationResponse.has_privilege == 1) {
                    XLog.e("curUserPhone", phone);
                    if (TextUtils.isEmpty(phone)) {
                        showBindPhoneAlert();
                    } else {
                        ClubManageTransferCheckFragment.lanuch(getContext(), club_id, mid, ClubManageTransferCheckFragment.SmsType.TRANSFER_ORGANIZE);
                    }
                } else {
                    showOverNumberAlert(ResourceUtils.getString(R.string.xs_club_tearm_nextleader_power_hite));
                }
            }

            @Override
            public void onFailure(ResultResponse error) {
                hideLoading();
                if (error.error.contains("绑定手机号")) {
                    showBindPhoneAlert();
                } else {
                    showOverNumberAlert(error.error);
                }
            }
        });
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // Uses android.R.id.button1, which is the id onMenuClicked matches.
        titleBar.add(R.string.xs_ok, android.R.id.button1);
    }

    @Override
    protected IAbsListView getListView() {
        return myPeopleListView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in layoutInit, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        EventBus.getDefault().register(this);
        setTitle(R.string.xs_club_manager_headtransition_step);
        // Starts from an empty response and list before any load, and the adapter below is built
        // over that list.
        mListResponse = new ClubMemberResponse();
        mListResponse.mList = new ArrayList<>();
        myPeopleListAdapter = new ClubTeamTransitionAdapter(getContext(), mListResponse.mList, R.layout.club_manager_head_transition_item, this);
        // Created before any load can reach onSuccess, which clears and fills it.
        mSelf = new ArrayList<>();
    }

    public void onEventMainThread(ClubInfoUpdateEvent event) {
        // Ignores events for other clubs, and events that arrive after the fragment has lost its
        // activity.
        if (event.getClubId() == club_id && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void setListener() {
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
        myPeopleListView.setOnAdapterCountChange(this);
        mSearchMask.setOnClickListener(this);
        mSearchKeyword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reloads the list with the new keyword. Its rows differ, so the
                // picked position no longer names the picked member and is dropped.
                myPeopleListAdapter.UpdateIndex(-1);
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The mask covers the input until it is tapped. The tap hides the mask, focuses the field
        // and opens the keyboard.
        if (v == mSearchMask) {
            mSearchMask.setVisibility(View.GONE);
            mSearchKeyword.requestFocus();
            InputMethodUtils.showMethod(getContext(), mSearchKeyword);
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The current search text goes with every page request, so both paging and refreshes
        // follow the box.
        ClubManagerApi.searchClubMembers(club_id, offset, limit, mSearchKeyword.getText().toString(), getCallback());
    }

    @Override
    public void onSuccess(ClubMemberResponse response) throws Exception {
        // Reset for each page, so a page without the self row is counted at its own size.
        mSelfInPage = 0;
        // Only index 0 is checked, so the self row is found only when the server puts it first on
        // a page.
        if (!ArrayUtils.isEmpty(response.mList) && response.mList.get(0).member != null) {
            long owerId = response.mList.get(0).member.id;
            // For example, if a page of 20 starts with the user's own row, that row moves to
            // mSelf, 19 rows reach super.onSuccess and mSelfInPage becomes 1.
            if (owerId == AccountManager.getInstance().getUserInfo().getId()) {
                mSelf.clear();
                mSelf.add(response.mList.get(0));
                response.mList.remove(0);
                mSelfInPage = 1;
            }
        }
        // Runs after the removal, so the base class never receives the self row.
        super.onSuccess(response);
    }

    @Override
    public int getCurrentPagesize(ClubMemberResponse response) {
        // For a fresh page this returns rows plus mSelfInPage, which is 19 + 1 = 20 in the example
        // above, so a full page still counts as full. For mListResponse it adds the size of mSelf,
        // 0 or 1, to the stored rows.
        return response.getListResponse().size() + (response == mListResponse ? mSelf.size() : mSelfInPage);
    }

    @Override
    public int getAdapterAllCount() {
        return getCurrentPagesize(mListResponse);
    }

    @Override
    public void requestData() {
        // Every data request starts over from the first page.
        onFirstLoad();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_search_club_members);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
        getEmptyLayout().setBackgroundColor(ResourceUtils.getColor(R.color.xc_white));
        myPeopleListView.setAdapter(myPeopleListAdapter);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The adapter is emptied only when the current load is in reset mode. An empty load in any
        // other mode keeps the rows already shown.
        if (isCurrentResetMode()) {
            myPeopleListAdapter.clear();
            myPeopleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // Only records the selection in the adapter; onMenuClicked reads it when OK is pressed.
        // The loading row below the last member holds no member: a tap on it picks nobody.
        if (object instanceof ClubMember) {
            myPeopleListAdapter.UpdateIndex(position);
        }
    }

    @Override
    protected void onGoBack() {
        // Closes the keyboard first, because it may still be open from the search field.
        InputMethodUtils.hideMethod(getContext(), mSearchKeyword);
        super.onGoBack();
    }

    /**
     * Creates the dialog on first use. It shows only while the fragment is attached and the dialog
     * is not already up, so repeated starts don't stack it.
     */
    public void showLoading() {
        if (mMaterialLoadingDialog == null) {
            mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(getContext());
        }
        if (!isDetached() && !mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.show();
        }
    }

    public void hideLoading() {
        // Dismisses only a dialog that was created, is showing and belongs to an attached
        // fragment.
        if (mMaterialLoadingDialog != null && !isDetached() && mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.dismiss();
        }
    }
}
