/*
 * Shows one club status with a paged reply list under it, lets the user reply to the status or to
 * a chosen reply, and keeps an unsent draft between visits. Loading has two steps: requestData
 * loads the header, and only when onHeaderSuccess receives a status does onFirstLoad page the
 * replies through onLoadData. Two ReplyMessage objects share the reply state: mReplyMessage is
 * what will be sent, and mLastReplyMessage remembers the previous target so startReply can keep or
 * drop typed text when the target changes. Drafts live in a text cache keyed by this class and
 * mActId; onPrepare reads them and finish writes them, and finish also returns the status as JSON
 * to the caller.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubReplyResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubReplyModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ReplyMessage;
import com.torvefen.xiaodaow.newmodel.entry.SofaModel;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubReplyAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.header.ClubStatusHeader;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InputListFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 往期详情
 */
@Deprecated
public class ClubStatusDetailFragment extends InputListFragment<ClubReplyResponse> implements AbsBaseHeader.onHeaderLoadListener, ListViewEx.OnSizeChangedListener, ClubReplyAdapter.ReplyOwner {

    /**
     * Result extras: RESULT_DATA carries the loaded status as Gson JSON, and RESULT_TYPE carries
     * RESULT_TYPE_REMOVE or RESULT_TYPE_UPDATA.
     */
    public static final String RESULT_DATA = "result_detail_entry";
    public static final int REQUEST_CODE = 3001;
    public static final String RESULT_TYPE = "result_detail_type";

    public static final int RESULT_TYPE_REMOVE = 1;
    public static final int RESULT_TYPE_UPDATA = 2;

    /**
     * Read from "act_id" and used for the header, the reply list, sending replies and the draft
     * cache key.
     */
    private long mActId;
    @InjectView(R.id.xi_comm_reply_listview)
    protected ListViewEx myReplyListView;
    @InjectView(R.id.xi_reply_edit)
    protected EditText mReplyText;
    private ReplyMessage mReplyMessage;
    private ClubStatus mCurStatusDetail;
    private ClubReplyAdapter mReplyAdapter;
    /**
     * finish reports a removal only when this equals RESULT_TYPE_REMOVE. Any other value,
     * including the default -1, is reported as an update.
     */
    public int mType = -1;
    private ReplyMessage mLastReplyMessage;
    public ClubStatusHeader mHeader;

    @Override
    protected void parserParams(Bundle arg) {
        if (arg != null) {
            mActId = arg.getLong("act_id");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_input_list;
    }

    @Override
    protected EditText getReplyEditText() {
        return mReplyText;
    }

    @Override
    protected ListViewEx getListView() {
        return myReplyListView;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        // The keyboard starts hidden, and the window resizes when the keyboard opens so the reply
        // box stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_status);

        mListResponse = new ClubReplyResponse();
        mListResponse.mList = new ArrayList<ClubReplyModel>();
        mReplyAdapter = new ClubReplyAdapter(this,
                mListResponse.mList, R.layout.listview_reply);

        mReplyAdapter.setOnCommentListener(this);
        // mActId must already be set by parserParams here, or the header is built with 0.
        mHeader = new ClubStatusHeader(this, this, mActId);
        mHeader.setOnHeaderLoadListener(this);
        mReplyMessage = new ReplyMessage();
        mLastReplyMessage = new ReplyMessage();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        mHeader.attachToParent(myReplyListView);
        myReplyListView.setAdapter(mReplyAdapter);

        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_club_status_data_go_out);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);

        // Restores a cached draft once the views are ready. If there is no draft or it cannot be
        // read, the messages keep their empty state.
        getUserText();

    }

    @Override
    protected void setListener() {
        super.setListener();

        myReplyListView.setOnLoadMoreListener(this);
        findViewById(R.id.xi_reply_send).setOnClickListener(getReplyListener());
    }

    @Override
    public void requestData() {
        // 发送 mHeader请求
        mHeader.onLoadData();
    }

    @Override
    public void onHeaderSuccess() {
        mCurStatusDetail = mHeader.getHeadResponse();
        // A null status shows the empty layout, and the reply list is then never requested.
        if (mCurStatusDetail != null) {
            onFirstLoad();
        } else {
            showEmptyLayout();
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // 请求评论列表
        ClubStatusApi.getClubStatusReplyList(mActId, offset, limit, getCallback());
    }

    @Override
    public void onSuccess(ClubReplyResponse response) throws Exception {
        // Only a reset load, the first page or a refresh, tells the header how many replies
        // arrived; a null response counts as 0, so the header can show its empty state.
        if (isCurrentResetMode()) {
            mHeader.checkShowEmpty(response == null ? 0 : ArrayUtils.size(response.getListResponse()));
        }
        super.onSuccess(response);
    }

    @Override
    public void showEmpty() {
        // Rows are cleared only in reset mode. An empty load-more keeps the rows already shown.
        if (isCurrentResetMode()) {
            mReplyAdapter.clear();
            mReplyAdapter.notifyDataSetChanged();
        }
        getListView().checkloadMore(0);
        getListView().hideloading();
    }

    @Override
    public void onCopyClick(int postion, View curView) {
        copyView(curView, mReplyAdapter.getItem(postion).content);
    }

    @Override
    public void onReplyClick(int postion, View curView) {
        // 回复
        super.onReplyClick(postion + 1, curView);
        ClubReplyModel reply = mReplyAdapter.getItem(postion);
        startReply(reply, false);
    }

    @Override
    protected void clickDelete(final int mSelectPosition) {
        // The item is read before the request. On success the row is removed by the same position,
        // and the header rechecks emptiness with the new adapter count.
        final ClubReplyModel item = mReplyAdapter.getItem(mSelectPosition);
        ClubStatusApi.deleteClubStatusReply(item.status_id, item.id,
                new ResultCallbackEx(this, false) {
                    @Override
                    public void onSuccess(ResultResponse msg) {
                        MaterialToast.makeText(getContext(), R.string.xs_interact_comment_delete_ok).show();
                        mReplyAdapter.remove(mSelectPosition);
                        mHeader.checkShowEmpty(mReplyAdapter.getCount());
                    }
                });

    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button2);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Nothing is shared until the header has loaded a status.
        if (mCurStatusDetail != null) {
            if (menuItem.getId() == android.R.id.button2) {
                // The long id is narrowed to int, so only its low 32 bits reach the share scene.
                SocialShareScene socialShareScene = new SocialShareScene((int) mCurStatusDetail.id,
                        mCurStatusDetail.title, mCurStatusDetail.summary,
                        mCurStatusDetail.share_thumb,
                        mCurStatusDetail.share_url);

                ShareHelper.share(getContext(), socialShareScene);
            }
        }
    }


    /**
     * When headCheckInput returns false, a reply to the status itself starts, with no reply
     * target.
     */
    public void startHeadReply() {
        if (!headCheckInput()) {
            startReply(null, false);
        }
    }

    /**
     * Sets the reply target and the draft text. A null reply clears the target (mid 0, member 0,
     * empty nickname); typed text is kept, unless a previous target existed and the text still
     * contains its head text, in which case the text is dropped. A non-null reply targets that
     * reply. The first time, the text starts empty; after that, text is kept (with the head
     * removed) only for the same member. For example, last member 7 and new member 7 keeps the
     * text, while new member 9 clears it.
     */
    public void startReply(ClubReplyModel reply, boolean isInputMethod) {

        // Runs only when checkInputMethod returns false and the edit text exists.
        if (!checkInputMethod(isInputMethod, mReplyText) && mReplyText != null) {

            String text = mReplyText.getText().toString();
            if (reply == null) { //用户手动在输入框输入
                if (mLastReplyMessage.getMid() == 0) {
                    mReplyMessage.setMid(0);
                    mReplyMessage.setMemberId(0);
                    mReplyMessage.setNickname("");
                    mReplyMessage.setText(text);
                } else { //用户手动在输入框输入
                    mReplyMessage.setMid(0);
                    mReplyMessage.setMemberId(0);
                    mReplyMessage.setNickname("");
                    mReplyMessage.setText(StringUtils.contains(text, mLastReplyMessage.getHeadText()) ? "" : text);
                }
            } else {
                if (mLastReplyMessage.getMid() == 0) {// 用户从评论列中第一次选择回复内容
                    mReplyMessage.setMid(reply.id);
                    mReplyMessage.setMemberId(reply.member.id);
                    mReplyMessage.setNickname(reply.member.nickname);
                    mReplyMessage.setText("");
                } else {// 用户从评论列中选择回复内容
                    mReplyMessage.setMid(reply.id);
                    mReplyMessage.setNickname(reply.member.nickname);
                    mReplyMessage.setMemberId(reply.member.id);
                    mReplyMessage.setText(mReplyMessage.getMemberId() == mLastReplyMessage.getMemberId() ?
                            StringUtils.removeString(text, mReplyMessage.getHeadText()) : "");
                }
            }
            // Copied field by field so the next call compares against this target.
            mLastReplyMessage.setMid(mReplyMessage.getMid());
            mLastReplyMessage.setText(mReplyMessage.getText());
            mLastReplyMessage.setNickname(mReplyMessage.getNickname());
            mLastReplyMessage.setMemberId(mReplyMessage.getMemberId());
            setEditText(mReplyMessage.getReplyText());
        }
    }

    private void setEditText(String text) {
        if (mReplyText != null) {
            mReplyText.setText(text);
            mReplyText.requestFocus();
            // Puts the cursor after the inserted text.
            mReplyText.setSelection(mReplyText.getText().toString().length());
        }
    }

    /**
     * Syncs mReplyMessage with what is typed. If the user deleted the head text, the target falls
     * back to the status (mid and member 0), but the nickname is left as it was. The stored text
     * always has the head text removed.
     */
    private void SetReplyText() {
        if (mReplyText != null) {
            String text = mReplyText.getText().toString();
            if (!StringUtils.contains(text, mReplyMessage.getHeadText())) {
                mReplyMessage.setMemberId(0);
                mReplyMessage.setMid(0);
            }
            mReplyMessage.setText(StringUtils.removeString(text, mReplyMessage.getHeadText()));
        }
    }


    private View.OnClickListener getReplyListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetReplyText();
                // Text that is empty after the head is stripped shows a toast and sends nothing.
                if (TextUtils.isEmpty(mReplyMessage.getText())) {
                    MaterialToast.makeText(getContext(), "内容为空").show();
                } else {
                    // mid is 0 when no reply is targeted.
                    ClubStatusApi.addClubStatusReply(mActId, mReplyMessage.getMid(), mReplyMessage.getText(), getAddReplyListener());
                }
            }
        };
    }


    private RetrofitStateCallback<SofaModel> getAddReplyListener() {
        return new RetrofitStateCallback<SofaModel>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
                InputMethodUtils.hideMethod(getContext(), getContainerView());
            }

            @Override
            public void onSuccess(SofaModel msg) {
                hideLoading();
                // Only is_sofa equal to 1 shows the special toast; the input is cleared for any
                // value.
                if (msg.is_sofa == 1) { //沙发
                    MaterialToast.makeText(getContext(), R.layout.toast_sign_ok_layout,
                            R.mipmap.cub_homepage_sofa_icon,
                            Html.fromHtml(getString(R.string.xs_club_sign_ok_title)),
                            Html.fromHtml(getString(R.string.xs_club_sign_ok_text))).show();
                }
                mReplyText.setText("");
                InputMethodUtils.hideMethod(getContext(), getContainerView());
                // Reloads the list so the new reply appears.
                onRefresh();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLoading();
                MaterialToast.makeText(getContext(), error.error.toString()).show();
            }
        };
    }


    /**
     * True only once a status is loaded and its role equals the BOSS or ADMIN type.
     */
    public boolean isAdmin() {
        return mCurStatusDetail != null && (
        		mCurStatusDetail.role == ClubUserType.BOSS.type || 
                mCurStatusDetail.role == ClubUserType.ADMIN.type);
    }


    @Override
    public void finish() {

        // A result is set only when a status was loaded. Without one, no result is set here.
        if (mCurStatusDetail != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA, new Gson().toJson(mCurStatusDetail));
            if (mType == RESULT_TYPE_REMOVE) {
                intent.putExtra(RESULT_TYPE, RESULT_TYPE_REMOVE);
            } else {
                intent.putExtra(RESULT_TYPE, RESULT_TYPE_UPDATA);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        // The draft is saved before the base finish runs, while the edit text still holds the
        // user's input.
        saveUserText();
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        super.finish();

    }

    /**
     * Stores the draft when there is text or a reply target. For example, an empty text with mid
     * 42 is still saved, so the target comes back. Otherwise any stored draft is deleted. Cache
     * errors are ignored in both branches.
     */
    public void saveUserText() {
        SetReplyText();
        if (!StringUtils.isEmpty(mReplyMessage.getText()) || (mReplyMessage.getMid() != 0)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("text", mReplyMessage.getText());
            jsonObject.addProperty("to_mid", mReplyMessage.getMid());
            jsonObject.addProperty("to_member_id", mReplyMessage.getMemberId());
            jsonObject.addProperty("name", mReplyMessage.getNickname());
            try {
                Cache.getInstance().saveTextCache(ClubStatusDetailFragment.class, mActId, jsonObject.toString());
            } catch (CacheException e) {
            }
        } else {
            try {
                Cache.getInstance().deleteTextCache(ClubStatusDetailFragment.class, mActId);
            } catch (CacheException e) {
            }
        }
    }

    /**
     * Reads the JSON saved by saveUserText into both messages, so the next startReply compares
     * against the restored target. Every parse step comes before the first setter, so a missing
     * cache, bad JSON or a missing key leaves both messages as they were.
     */
    public void getUserText() {
        try {
            String json = Cache.getInstance().getTextCache(ClubStatusDetailFragment.class, mActId);
            JSONObject object = new JSONObject(json);
            // parseLong throws for values that are not integers, which drops the whole draft.
            long to_mid = Long.parseLong(object.get("to_mid").toString());
            long to_member_id = Long.parseLong(object.get("to_member_id").toString());
            String text = object.get("text").toString();
            String name = object.get("name").toString();
            mReplyMessage.setMid(to_mid);
            mReplyMessage.setMemberId(to_member_id);
            mReplyMessage.setText(text);
            mReplyMessage.setNickname(name);
            mLastReplyMessage.setMid(to_mid);
            mLastReplyMessage.setMemberId(to_member_id);
            mLastReplyMessage.setText(text);
            mLastReplyMessage.setNickname(name);
            // Shows the restored reply text built by the message.
            mReplyText.setText(mLastReplyMessage.getReplyText());
            mReplyText.setSelection(mReplyText.getText().toString().length()); //EditText光标移到末尾
        } catch (Exception e) {
        }
    }
}
