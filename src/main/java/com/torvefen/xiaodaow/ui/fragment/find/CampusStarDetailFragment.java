/*
 * Displays one campus-star entry as a header, followed by a paged list of replies that can be
 * posted, deleted and shared. The entry id comes in through launch, which puts it in the argument
 * bundle; it is read back by parserParams and survives recreation through onSaveState and
 * onRestoreState. requestData loads only the header. The reply list is loaded only after
 * onHeaderSuccess has stored a non-null mCurStarDetail, which onLoadData, posting, deleting and
 * sharing all depend on. mReplyMessage carries the current reply target between startReply and the
 * send button.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.CampusStarDetailResponse;
import com.torvefen.xiaodaow.model.domain.ReplayListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Replay;
import com.torvefen.xiaodaow.newmodel.entry.ReplyMessage;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InputListFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class CampusStarDetailFragment extends InputListFragment<ReplayListResponse> implements AbsBaseHeader.onHeaderLoadListener, ListViewEx.OnSizeChangedListener {
    /**
     * Built in layoutInit over mListResponse.mReplays, and read by position for copy, reply and
     * delete actions.
     */
    public MyBaseAdapter mAdapter;

    @InjectView(R.id.xi_reply_edit)
    protected EditText mReplyText;
    @InjectView(R.id.xi_comm_reply_listview)
    protected ListViewEx myReplyListView;

    CampusStarHead mCampusStarHead;

    @Override
    public int getContentView() {
        return R.layout.fragment_input_list;
    }

    CampusStarDetailResponse mCurStarDetail;
    /**
     * Comes from the "id" argument and is handed to the header, which loads the entry.
     */
    long mReportId;

    @Override
    protected EditText getReplyEditText() {
        return mReplyText;
    }

    @Override
    protected ListViewEx getListView() {
        return myReplyListView;
    }

    public static void launch(Context mcontext, long reportid) {
        Bundle tmparg = new Bundle();
        // The "id" key must match the key read in parserParams and written in onSaveState.
        tmparg.putLong("id", reportid);
        CommonUtils.jumpFragment(mcontext, CampusStarDetailFragment.class, tmparg);
    }

    @Override
    protected void parserParams(Bundle bundle) {
        mReportId = bundle.getLong("id");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("id", mReportId);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Reuses parserParams because onSaveState writes the id under the same "id" key.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the input row stays
        // visible; STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_home_campus_star_club);
        mListResponse = new ReplayListResponse();
        mListResponse.mReplays = new ArrayList<>();
        mAdapter = new MyBaseAdapter((ArrayList<Replay>) mListResponse.mReplays, getActivity());
        // Needs mReportId, so parserParams or onRestoreState must already have run.
        mCampusStarHead = new CampusStarHead(this, this, mReportId);
        mCampusStarHead.setOnHeaderLoadListener(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        myReplyListView.setOnLoadMoreListener(this);
        findViewById(R.id.xi_reply_send).setOnClickListener(getReplyListener());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The header is attached to the list view before the adapter is set on it.
        mCampusStarHead.attachToParent(myReplyListView);
        myReplyListView.setAdapter(mAdapter);
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_club_campus_title);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
    }

    @Override
    public void requestData() {
        // Loads only the header; the first page of replies waits for onHeaderSuccess.
        mCampusStarHead.onLoadData();
    }

    @Override
    public void onHeaderSuccess() {
        // A null detail shows the empty layout and starts no reply request, so onLoadData is not
        // reached from here without an entry.
        mCurStarDetail = mCampusStarHead.getHeadResponse();
        if (mCurStarDetail != null) {
            onFirstLoad();
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void onCopyClick(int postion, View curView) {
        copyView(curView, mAdapter.getDatas().get(postion).content);
    }

    @Override
    public void onReplyClick(int postion, View curView) {
        // The base class gets the position shifted by one, while the adapter lookup uses the
        // unshifted position; tapping adapter item 0 passes 1 to super.
        super.onReplyClick(postion + 1, curView);
        Replay reply = mAdapter.getItem(postion);
        startReply(reply, false);
    }

    public void startReply(Replay reply, boolean isInputMethod) {
        // The reply target is filled in only when checkInputMethod returns false.
        if (!checkInputMethod(isInputMethod, mReplyText)) {
            mReplyMessage.setMid(reply.id);
            mReplyMessage.setNickname(reply.member.nickname);
            mReplyMessage.setMemberId(reply.member.id);
            // Clears any earlier reply text, so the edit box holds only the prefix built from the
            // target's nickname.
            mReplyMessage.setText("");
            setEditText(mReplyMessage.getReplyText());
        }
    }

    private void setEditText(String text) {
        mReplyText.setText(text);
        mReplyText.requestFocus();
        // Puts the cursor after the prefilled text so that typing continues after it.
        mReplyText.setSelection(mReplyText.getText().toString().length());
    }

    /**
     * A single instance is reused for every reply, so the target from the last startReply remains
     * until checkReplyText clears it.
     */
    private ReplyMessage mReplyMessage = new ReplyMessage();

    @Override
    protected void onLoadData(long offset, long limit) {
        // Depends on mCurStarDetail, which onHeaderSuccess sets before onFirstLoad.
        ClubApi.getCampusStarReplyList(mCurStarDetail.organize.id, offset, limit, getCallback());
    }

    @Override
    public void onSuccess(ReplayListResponse response) throws Exception {
        if (isCurrentResetMode()) {
            // Only on a reset load is the header told the reply count; a null response counts as
            // 0.
            mCampusStarHead.checkShowEmpty(response == null ? 0 : ArrayUtils.size(response.getListResponse()));
        }
        super.onSuccess(response);
    }

    @Override
    public void showEmpty() {
        // Existing items are cleared only on a reset load; an empty load-more page keeps them, but
        // both cases stop load-more and hide the loading indicator.
        if (isCurrentResetMode()) {
            mAdapter.getDatas().clear();
            mAdapter.notifyDataSetChanged();
        }
        getListView().checkloadMore(0);
        getListView().hideloading();
    }

    private View.OnClickListener getReplyListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a toast and sends no request.
                if (TextUtils.isEmpty(mReplyText.getText())) {
                    MaterialToast.makeText(getContext(), "内容为空").show();
                } else {
                    // Must run before replyOrg, because it sets the text and target id that the
                    // request sends.
                    checkReplyText();
                    InputMethodUtils.hideMethod(getContext(), getContainerView());
                    ClubApi.replyOrg(mCurStarDetail.organize.id, mReplyMessage.getMid(), mReplyMessage.getText(), getAddReplyListener());
                }
            }
        };
    }

    private void checkReplyText() {
        String text = mReplyText.getText().toString();
        // If the user deleted the reply prefix, the target ids drop to 0 and the message is posted
        // as a top-level reply.
        if (!StringUtils.contains(text, mReplyMessage.getHeadText())) {
            mReplyMessage.setMemberId(0L);
            mReplyMessage.setMid(0L);
        }
        // The prefix is removed, so only the text the user typed is sent.
        mReplyMessage.setText(StringUtils.removeString(text, mReplyMessage.getHeadText()));
    }

    private ResultCallbackEx getAddReplyListener() {
        return new ResultCallbackEx(this, false) {
            @Override
            public void onSuccess(ResultResponse resultResponse) {
                ((EditText) findViewById(R.id.xi_reply_edit)).setText("");
                InputMethodUtils.hideMethod(getContext(), getContainerView());
                // Raises the header count by one, then reloads the list from the first page
                // instead of inserting the new reply locally.
                mCampusStarHead.addReplyCount(1);
                onRefresh();
            }
        };
    }

    @Override
    protected void clickDelete(final int mSelectPosition) {
        // The item is fetched before the request, and the final position is reused in the callback
        // to remove that same row.
        Replay item = mAdapter.getItem(mSelectPosition);
        ClubApi.deleteOrgReply(mCurStarDetail.organize.id, item.id, new ResultCallbackEx(this, true) {
            @Override
            public void onSuccess(ResultResponse resultResponse) {
                super.onSuccess(resultResponse);
                MaterialToast.makeText(getContext(), "删除成功").show();
                mAdapter.removeItemAndRefresh(mSelectPosition);
                mCampusStarHead.addReplyCount(-1);
                // Passes the count left after removal, so deleting the last reply gives the header
                // 0.
                mCampusStarHead.checkShowEmpty(mAdapter.getCount());
            }
        });
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
        // Sharing does nothing until the header has loaded an entry.
        if (mCurStarDetail != null && item.getId() == android.R.id.button1) {
            SocialShareScene mShareContent = new SocialShareScene((int) mCurStarDetail.id, mCurStarDetail.organize.name, mCurStarDetail.describe, mCurStarDetail.organize.logo, mCurStarDetail.url);
            ShareHelper.share(getContext(), mShareContent);
        }
    }

    @Override
    public void onGoBack() {
        // Hides the keyboard before leaving the screen.
        InputMethodUtils.hideMethod(getContext(), mReplyText);
        super.onGoBack();
    }

    /**
     * Delegates creation of each row view to the fragment's newItemView.
     */
    class MyBaseAdapter extends ABaseAdapter<Replay> {
        public MyBaseAdapter(ArrayList<Replay> datas, Activity context) {
            super(datas, context);
        }

        @Override
        protected AbstractItemView<Replay> newItemView() {
            return CampusStarDetailFragment.this.newItemView();
        }
    }

    private ABaseAdapter.AbstractItemView<Replay> newItemView() {
        return new CampusStarReplyItemView(this, this);
    }
}
