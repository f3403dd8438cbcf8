/*
 * Lets the user pick club members from a searchable, paged phonebook and send them an SMS
 * invitation. Pages come from ClubManagerApi filtered by the search header's text, and every text
 * change calls onRefresh so the list reloads. Picks live in mSelectMember, which the search header
 * shares; they are matched by member id and reapplied to each newly loaded row, while the current
 * user's own rows are stripped from every page. The title bar button shows the pick count and,
 * after a confirmation dialog, posts the picked ids with the club id to ClubSMSApi, leaving the
 * screen on success.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.api.ClubSMSApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ClubPhonebookResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubPhonebookAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubPhonebookSelectAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.header.ClubSMSInvitationHeader;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersListView;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubSMSInvitationFragment extends ABaseListFragment<ClubPhonebookResponse> implements ClubPhonebookAdapter
        .OnSelectCallback, ClubPhonebookSelectAdapter.OnSelectCallback, PromptDialog.OnPromptClickListener,
        ListViewEx.OnAdapterCountChange {

    @InjectView(R.id.xi_club_choice_list)
    StickyListHeadersListView mListView;
    @InjectView(R.id.xi_club_search_layout)
    RelativeLayout mSearchView;
    @InjectView(R.id.xi_loading_empty)
    RelativeLayout mEmpty;
    /**
     * Club whose phonebook is searched and for which invitations are sent; read from and saved
     * under the "club.id" key.
     */
    private long club_id;
    /**
     * Picked rows in pick order, at most one per member id; the search header was built with this
     * same list, so both see the same picks.
     */
    private List<ClubPhonebookResponse.ClubPhonebook> mSelectMember;
    private ClubSMSInvitationHeader mSearchHeader;
    /**
     * Set on the launch parameter in lanuch, so the caller can tell this screen's result from
     * others.
     */
    public static final int REQUEST_CODE = 2363;
    private ClubPhonebookAdapter mPhonebookAdapter;
    private MaterialLoadingDialog mMaterialLoadingDialog;
    private MenuItem mMenu;
    private PromptDialog mInvitePromptDialog;
    // The head's own rows taken out of the last page.
    private int mSelfRows;

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_invitation;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView.getListView();
    }

    public static void lanuch(Fragment from, long club_id) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id", club_id);
        FragmentParameter parameter = new FragmentParameter(ClubSMSInvitationFragment.class, bundle);
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpCustomFragment(from, parameter);
    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            // With no bundle, club_id keeps its previous value, which is 0 on a fresh instance.
            club_id = bundle.getLong("club.id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("club.id", club_id);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Restores through parserParams, which reads the same "club.id" key that onSaveState
        // wrote.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_phonebook_invit);
        // mListResponse and its empty list are created before the adapter, which is built over
        // that same list object.
        mListResponse = new ClubPhonebookResponse();
        mListResponse.mList = new ArrayList<>();
        mSelectMember = new ArrayList<>();
        mPhonebookAdapter = new ClubPhonebookAdapter(getContext(), mListResponse.mList, R
                .layout.listview_club_phonebook, this);
        mPhonebookAdapter.setIsAllSelect(true);

        mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(getContext());

        mInvitePromptDialog = new PromptDialog(getContext());
        mInvitePromptDialog.setOnPromptClickListener(this);
        mInvitePromptDialog.setContent(R.string.xs_invite_with_go_prompt);
        // The second action, at position 1, is the one onPromptConfirm treats as send; the other
        // only closes the dialog.
        mInvitePromptDialog.addAction("取消", "发送通知");

        // The header receives mSelectMember and a watcher that calls onRefresh on each text
        // change, so every keystroke reloads the phonebook with the new text from getSearchText.
        mSearchHeader = new ClubSMSInvitationHeader(this, mSelectMember, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onRefresh();
            }
        }, this);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnScrollListener(mListView.getListView());
        mListView.setOnLoadMoreListener(this);
        mListView.getListView().setOnAdapterCountChange(this);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideMethod(getContext(), getContainerView());
                // Returning false leaves the touch to the list, so scrolling and taps still work
                // while the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListView.setAdapter(mPhonebookAdapter);
        // The search header is placed into the injected search container after the list adapter is
        // set.
        mSearchHeader.attachToParent(mSearchView);
        setText(R.id.xi_loading_empty_text, R.string.xs_no_search_club_members);
        findViewById(R.id.xi_loading_empty).setBackgroundColor(getColor(R.color.xc_pager));
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The search text is read on every load, so later pages keep the same filter as the first.
        ClubManagerApi.searchClubPhonebook(club_id, offset, limit, 0, mSearchHeader.getSearchText(), getCallback());
    }

    @Override
    public void onSuccess(ClubPhonebookResponse response) throws Exception {
        mSelfRows = 0;
        // Walks backwards so removing a row does not shift rows still to be visited. Example: a
        // page of 20 rows holding the current user once leaves 19 rows and mSelfRows of 1.
        for (int i = response.getListResponse().size() - 1; i >= 0; i--) {
            ClubPhonebookResponse.ClubPhonebook clubPhonebook = response.getListResponse().get(i);
            // Each row of the current user is dropped and counted; other rows take their checked
            // state from mSelectMember, so picks made before a search or on earlier pages stay
            // checked.
            if (clubPhonebook.member.id == AccountManager.getInstance().getUserInfo().id) {
                response.getListResponse().remove(clubPhonebook);
                mSelfRows++;
            } else {
                clubPhonebook.setIsSelect(isSelect(clubPhonebook) != -1);
                clubPhonebook.setIsLately(2);
            }
        }
        // The empty view is toggled here from a fresh list after the current user is removed; an
        // empty later page keeps the rows shown. showEmpty only ends the paging.
        if (isCurrentResetMode() && ArrayUtils.isEmpty(response.getListResponse())) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
        super.onSuccess(response);
    }

    @Override
    public void showEmpty() {
        // Skipped in reset mode, where onSuccess has already shown the empty view; on later pages
        // the base showEmpty still runs.
        if (!isCurrentResetMode()) super.showEmpty();
    }

    @Override
    public int getCurrentPagesize(ClubPhonebookResponse response) {
        // Counts the head's own row back in, so the page counts as the server sent it.
        return response.getListResponse().size() + mSelfRows;
    }

    @Override
    public int getAdapterAllCount() {
        // Adds the last page's mSelfRows to the size of the whole shown list. Example: 39 rows
        // shown after two pages, the second of which held the user once, counts as 40.
        return getCurrentPagesize(mListResponse);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The button starts at a count of 0 and uses android.R.id.button1, the id onMenuClicked
        // checks and mMenu is looked up by for relabelling.
        titleBar.add(getString(R.string.xs_club_phonebook_ok_$d, 0), getColor(R.color.xc_green$FF31C37C), android.R
                .id.button1);
        mMenu = titleBar.findMenuItem(android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            // An empty pick list only shows a toast; otherwise the confirmation dialog opens
            // unless it is already showing.
            if (ArrayUtils.isEmpty(mSelectMember)) {
                MaterialToast.makeText(getContext(), "请选择邀请人").show();
            } else {
                if(!mInvitePromptDialog.isShowing())mInvitePromptDialog.show();
            }
        }
    }

    @Override
    public void onSelectMember(ClubPhonebookResponse.ClubPhonebook item) {
        if (item != null) {
            // Every loaded row with the same member id is flipped, not just the tapped one.
            for (ClubPhonebookResponse.ClubPhonebook phone : mListResponse.mList) {
                if (phone.member.id == item.member.id) {
                    phone.setIsSelect(!phone.isSelect);
                }
            }
            // The pick list is then toggled by id: added when absent, removed at its found index
            // when present, so it never holds two entries for one member.
            int index = isSelect(item);
            if (index == -1) {
                mSelectMember.add(item);
            } else {
                mSelectMember.remove(index);
            }
            mPhonebookAdapter.notifyDataSetChanged();
            // mMenu stays null until onCreateTitleBarMenu runs; the label takes its count from the
            // search header.
            if (mMenu != null) {
                mMenu.setText(getString(R.string.xs_club_phonebook_ok_$d, mSearchHeader.getCount()));
            }
            // The header is refreshed after the pick list changes, since it holds that same list.
            mSearchHeader.notifyDataSetChanged();
            mSearchHeader.setRecyclerViewNewParams();
        }
    }

    @Override
    public void onSelectNoEnable(ClubPhonebookResponse.ClubPhonebook item) {

    }

    /**
     * Linear scan by member id; returns the index in mSelectMember, or -1 when absent or when the
     * list is empty.
     */
    private int isSelect(ClubPhonebookResponse.ClubPhonebook clubPhonebook) {
        if (!ArrayUtils.isEmpty(mSelectMember)) {
            for (int i = 0; i < mSelectMember.size(); i++) {
                if (mSelectMember.get(i).member.id == clubPhonebook.member.id) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Member ids as decimal strings in pick order; empty when nothing is picked, though
     * onMenuClicked opens the dialog only with at least one pick.
     */
    private List<String> getReceiversMember(){
        List<String> list = new ArrayList<>();
        if(!ArrayUtils.isEmpty(mSelectMember)){
            for(ClubPhonebookResponse.ClubPhonebook clubPhonebook:mSelectMember){
                list.add(String.valueOf(clubPhonebook.member.id));
            }
        }
        return list;
    }

    /**
     * Both loading methods do nothing once the fragment is detached, and check isShowing so the
     * dialog is never shown twice or dismissed while hidden.
     */
    public void showLoading() {
        if (isDetached()) {
            return;
        }
        if (!mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (isDetached()) {
            return;
        }
        if (mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.dismiss();
        }
    }

    @Override
    public void onPromptConfirm(PromptDialog dialog, int position) {
        // The dialog closes for either button; only position 1 sends.
        dialog.dismiss();
        if(position == 1){
            // Request body: "oid" holds the club id as text and "receivers" the picked ids joined
            // by StringUtils.arrayString.
            Map<String,String> jsonObject = new HashMap<>();
            jsonObject.put("oid",""+club_id);
            jsonObject.put("receivers", StringUtils.arrayString(getReceiversMember()));
            ClubSMSApi.postInvitePhone(jsonObject, new RetrofitStateCallback<ResultResponse>(this){
                @Override
                public void onStart() {
                    super.onStart();
                    // The loading dialog covers the request from its start until success or
                    // failure hides it.
                    ClubSMSInvitationFragment.this.showLoading();
                }

                @Override
                public void onSuccess(ResultResponse msg) {
                    ClubSMSInvitationFragment.this.hideLoading();
                    // The server's msg is shown when present, otherwise a fixed success toast;
                    // either way the screen then goes back through onGoBack.
                    if(msg!=null && !StringUtils.isEmpty(msg.msg)){
                        MaterialToast.makeText(ClubSMSInvitationFragment.this.getContext(),msg.msg).show();
                    }else{
                        MaterialToast.makeText(ClubSMSInvitationFragment.this.getContext(),"发送成功!").show();
                    }
                    ClubSMSInvitationFragment.this.onGoBack();
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    ClubSMSInvitationFragment.this.hideLoading();
                    // On failure the screen stays open with the picks kept, so the send can be
                    // tried again from the title bar button.
                    MaterialToast.makeText(ClubSMSInvitationFragment.this.getContext(),error.error).show();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the base back handling has run.
        InputMethodUtils.hideMethod(getContext(),getContainerView());
    }
}
