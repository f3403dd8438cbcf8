/*
 * Lets the user pick club members to receive an SMS from a paged, searchable phonebook, keeping
 * the picks in mSelectMember. requestData loads only the header. onHeaderSuccess stores the SMS
 * count response and starts the first page, and onLoadData sends no query until that response
 * exists. On each page, recent contacts are put in front of the first unfiltered page, the user's
 * own rows are removed, and selection flags are set from mSelectMember. Tapping a member toggles
 * it in both the list and mSelectMember unless the SMS limit is reached, and going back returns
 * the picks in the result.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.model.domain.ClubPhonebookResponse;
import com.torvefen.xiaodaow.model.domain.ClubSMSCountResponse;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubPhonebookAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubPhonebookSelectAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.header.ClubSMSChoiceHeader;
import com.torvefen.xiaodaow.ui.view.GuideView;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersListView;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClubSMSChoiceFragment extends ABaseListFragment<ClubPhonebookResponse>
        implements ClubPhonebookAdapter.OnSelectCallback, AbsBaseHeader.onHeaderLoadListener,
        ClubPhonebookSelectAdapter.OnSelectCallback, ListViewEx.OnAdapterCountChange {

    /**
     * Set on the launch parameter so the opener can match the result from goBack.
     */
    public static final int REQUEST_CODE = 2362;


    private static final String CLUB_ID = "club.id";

    /**
     * Key used for the picks in the launch bundle, the saved state and the result Intent alike.
     */
    private static final String CLUB_$_MEMBER = "club_$_member";

    private long club_id;

    /**
     * Loads the SMS counts and recent contacts, holds the search text and shows the current picks.
     */
    private ClubSMSChoiceHeader mClubSMSChoiceHeader;

    /**
     * Null until onHeaderSuccess, and onLoadData does nothing while it is null.
     */
    private ClubSMSCountResponse mClubSMSResponse;

    @InjectView(R.id.xi_club_search_layout)
    RelativeLayout mSearchLayout;

    @InjectView(R.id.xi_club_choice_list)
    StickyListHeadersListView mListView;

    @InjectView(R.id.xi_loading_empty)
    RelativeLayout mEmpty;

    private ClubPhonebookAdapter mPhonebookAdapter;

    /**
     * The picked members in tap order, never null after parserParams; the header is given this
     * same list.
     */
    private List<ClubPhonebookResponse.ClubPhonebook> mSelectMember;

    /**
     * Shown from onSelectNoEnable; its listener opens the invitation screen for position 1.
     */
    private PromptDialog mStatusDialog;

    // The head's own rows taken out of the last page.
    private int mSelfRows;


    @Override
    protected IAbsListView getListView() {
        // Paging in the base class works on the inner list of the sticky-header view.
        return mListView.getListView();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_phonebook;
    }


    /**
     * The cast needs a List implementation that is Serializable, such as ArrayList, or it throws
     * ClassCastException.
     */
    public static void lanuch(Fragment fragment, long club_id, List<ClubPhonebookResponse.ClubPhonebook> mSelect) {
        Bundle bundle = new Bundle();
        bundle.putLong(CLUB_ID, club_id);
        bundle.putSerializable(CLUB_$_MEMBER, (Serializable) mSelect);
        FragmentParameter parameter = new FragmentParameter(ClubSMSChoiceFragment.class, bundle);
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpCustomFragment(fragment, parameter);
    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            // With no bundle, club_id keeps its current value, which is 0 on a new instance.
            club_id = bundle.getLong(CLUB_ID);
            mSelectMember = (List<ClubPhonebookResponse.ClubPhonebook>) bundle.getSerializable(CLUB_$_MEMBER);
        }
        // Guarantees a list for isSelect, onSelectMember and goBack, even on a first launch with
        // no picks.
        if (mSelectMember == null) {
            mSelectMember = new ArrayList<ClubPhonebookResponse.ClubPhonebook>();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putSerializable(CLUB_$_MEMBER, (Serializable) mSelectMember);
        outState.putLong(CLUB_ID, club_id);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Restoring reuses parserParams because onSaveState writes the same keys.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_sms_choice);
        // The list is created before the adapter, so the adapter and the paging base share the
        // same mList.
        mListResponse = new ClubPhonebookResponse();
        mListResponse.mList = new ArrayList<>();
        // Every change to the header's search text calls onRefresh, so a search always starts
        // again from the first page.
        mClubSMSChoiceHeader = new ClubSMSChoiceHeader(this, club_id, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onRefresh();
            }
        }, mSelectMember, this, this);
        mClubSMSChoiceHeader.setOnHeaderLoadListener(this);
        // The adapter holds mListResponse.mList itself, so flags flipped in onSelectMember show
        // after notifyDataSetChanged.
        mPhonebookAdapter = new ClubPhonebookAdapter(getContext(), mListResponse.mList, R.layout.listview_club_phonebook, this);
        mStatusDialog = new PromptDialog(getContext());
        mStatusDialog.setOnPromptClickListener(getSaveStatusItemClickListener());
        mStatusDialog.setContent(getString(R.string.xs_club_sms_choice_dialog));
        mStatusDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_club_sms_choice_dialog_ok));
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnScrollListener(mListView.getListView());
        mListView.setOnLoadMoreListener(this);
        // Lets the list ask getAdapterAllCount for its total.
        mListView.getListView().setOnAdapterCountChange(this);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the keyboard; returning false lets scrolling and clicks
                // go on as usual.
                InputMethodUtils.hideMethod(getContext(), getContainerView());
                return false;
            }
        });
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The header's views go into the search area above the list.
        mClubSMSChoiceHeader.attachToParent(mSearchLayout);
        mListView.setAdapter(mPhonebookAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setText(R.id.xi_loading_empty_text, R.string.xs_no_search_club_members);
        this.findViewById(R.id.xi_loading_empty).setBackgroundColor(getColor(R.color.xc_pager));
        GuideView.showGuide(this, R.layout.guide_invitation_layout);


    }


    @Override
    public void requestData() {
        // Loads only the header here; the list itself starts loading in onHeaderSuccess.
        mClubSMSChoiceHeader.onLoadData();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Waits for the header response, because onSuccess reads its contacts.
        if (mClubSMSChoiceHeader != null && mClubSMSResponse != null) {
            ClubManagerApi.searchClubPhonebook(club_id, offset, limit, mClubSMSChoiceHeader.getSearchText(), getCallback());
        }
    }

    @Override
    public void onSuccess(ClubPhonebookResponse response) throws Exception {
        // The recent contacts head the first page only.
        if (getCurrentPage() == 0 && StringUtils.isEmpty(mClubSMSChoiceHeader.getSearchText())) {
            List<ClubPhonebookResponse.ClubPhonebook> contacts = mClubSMSResponse.contacts;
            // Walking backwards and inserting each contact at 0 keeps their order. For example,
            // contacts [A, B] insert B and then A, giving [A, B, …].
            for (int i = contacts.size() - 1; i >= 0; i--) {
                ClubPhonebookResponse.ClubPhonebook clubPhonebook = contacts.get(i);
                clubPhonebook.setIsLately(1);
                response.getListResponse().add(0, clubPhonebook);
            }
        }

        mSelfRows = 0;
        // The loop runs backwards so that removing a row never skips the next one. Rows with the
        // user's own id are dropped, recent contacts included, and every other row gets its flag
        // from mSelectMember.
        for (int i = response.getListResponse().size() - 1; i >= 0; i--) {
            ClubPhonebookResponse.ClubPhonebook clubPhonebook = response.getListResponse().get(i);
            if (clubPhonebook.member.id == AccountManager.getInstance().getUserInfo().id) {
                response.getListResponse().remove(clubPhonebook);
                mSelfRows++;
            } else {
                clubPhonebook.setIsSelect(isSelect(clubPhonebook) != -1);
            }
        }
        // The empty view is toggled here, as showEmpty() only ends the paging; an empty later page
        // keeps the rows shown.
        if (isCurrentResetMode() && ArrayUtils.isEmpty(response.getListResponse())) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }

        // The base class sees the page only after it has been filtered and flagged.
        super.onSuccess(response);
    }

    @Override
    public void showEmpty() {
        // In reset mode the base empty handling is skipped, because onSuccess has already shown
        // mEmpty.
        if (!isCurrentResetMode()) super.showEmpty();
    }

    @Override
    public int getCurrentPagesize(ClubPhonebookResponse response) {
        // Counts the head's own row back in, so the page counts as the server sent it.
        return response.getListResponse().size() + mSelfRows;
    }

    @Override
    public int getAdapterAllCount() {
        // Gives the whole list plus the own rows dropped from the last page. For example, 19
        // loaded rows and 1 dropped row give 20.
        return getCurrentPagesize(mListResponse);
    }

    @Override
    public void onCreateTitleBarMenu(com.torvefen.xiaodaow.ui.widget.TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The invite item and the prompt's confirm both open the invitation screen for club_id.
        titleBar.add(R.string.xs_club_phonebook_invit, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(com.torvefen.xiaodaow.ui.widget.TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            ClubSMSInvitationFragment.lanuch(this, club_id);
        }
    }

    @Override
    public void onSelectMember(ClubPhonebookResponse.ClubPhonebook item) {
        if (item != null) {
            // Only exact equality blocks, and once usage equals sms_limit nothing toggles,
            // deselecting included.
            if (mClubSMSChoiceHeader.getHeadResponse().sms_limit == mClubSMSChoiceHeader.getHeadResponse().usage) {
                MaterialToast.makeText(getContext(), getString(R.string.xs_club_sms_error)).show();
            } else {
                // Every row with the same member id flips, so a member listed both as a recent
                // contact and in the phonebook stays consistent.
                for (ClubPhonebookResponse.ClubPhonebook phone : mListResponse.mList) {
                    if (phone.member.id == item.member.id) {
                        phone.setIsSelect(!phone.isSelect);
                    }
                }
                // Members are matched by id, not by reference, so the same member passed back in
                // from the launcher is found here.
                int index = isSelect(item);
                if (index == -1) {
                    mSelectMember.add(item);
                } else {
                    mSelectMember.remove(index);
                }
                // The header gets the new pick count and redraws its list of picks.
                mClubSMSChoiceHeader.setSMSCount(mSelectMember.size());
                mPhonebookAdapter.notifyDataSetChanged();
                mClubSMSChoiceHeader.notifyDataSetChanged();
                mClubSMSChoiceHeader.setRecyclerViewNewParams();
            }
        }
    }


    @Override
    public void onSelectNoEnable(ClubPhonebookResponse.ClubPhonebook item) {
        // Every disabled row opens the same prompt, whatever the item.
        mStatusDialog.show();
    }


    @Override
    public void onHeaderSuccess() {
        // A null response means the header load failed, so the network prompt shows and no page is
        // requested.
        mClubSMSResponse = mClubSMSChoiceHeader.getHeadResponse();
        mClubSMSChoiceHeader.setSMSCount(mSelectMember.size());
        if (mClubSMSResponse != null) {
            onFirstLoad();
        } else {
            showNetworkPrompt();
        }
    }


    /**
     * Searches linearly by member id and returns the index, or -1 when the member is not found or
     * the list is empty.
     */
    private int isSelect(ClubPhonebookResponse.ClubPhonebook clubPhonebook) {
        if (!ArrayUtils.isEmpty(mSelectMember)) {
            for (int i = 0; i < mSelectMember.size(); i++) {
                if (mSelectMember.get(i).member.id == clubPhonebook.member.id) {
                    return i;
                }
            }
        }
        return -1;
    }


    public PromptDialog.OnPromptClickListener getSaveStatusItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {

            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                // Only position 1 acts, but the dialog is dismissed for any position.
                switch (position) {
                    case 1:
                        ClubSMSInvitationFragment.lanuch(ClubSMSChoiceFragment.this, club_id);
                        break;
                }
                dialog.dismiss();
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is consumed and routed through onGoBack, so the picks are returned on a
        // hardware back too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onGoBack() {
        // goBack runs first so the result is set before the base class goes back.
        goBack();
        super.onGoBack();
    }

    public void goBack() {
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        Intent intent = new Intent();
        // The result is always RESULT_OK, and it carries the picks under the same key the launcher
        // used.
        intent.putExtra(CLUB_$_MEMBER, (Serializable) mSelectMember);
        setResult(Activity.RESULT_OK, intent);
    }
}
