/*
 * Hosts a chat conversation: the URI given to initFragment sets the conversation type, target and
 * title, points the message list and input child fragments at that URI, and for discussions or
 * chatrooms first creates or joins them through the IM client. It then fetches the target's
 * activity invitations and shows one of three banners: a pending invite with accept and ignore
 * buttons, a follow prompt, or a one-time notice that the other side accepted. Button clicks send
 * replies or follow requests, and onDestroy leaves chatrooms and suspends customer-service
 * sessions.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.RongApi;
import com.torvefen.xiaodaow.api.UserDataApi;
import com.torvefen.xiaodaow.app.SharedPrefManager;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.InviteResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ActivityInvite;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.XLog;

import io.rong.imkit.ConversationContext;
import io.rong.imkit.RCloudEvents;
import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.utils.AnimationController;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.SuspendMessage;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ConversationFragmentWrapper extends DispatchResultFragment implements View.OnClickListener {

    /**
     * Child fragments for messages and input; reused from the child fragment manager when present,
     * otherwise created, and pointed at each new conversation URI.
     */
    UriFragment mListFragment;
    UriFragment mInputFragment;
    AnimationController mAnimationController;

    Conversation.ConversationType mConversationType;
    String mTargetId;
    /**
     * Registered with the context in initFragment and unregistered in onDestroyView, so the two
     * calls must stay paired.
     */
    ConversationInfo mCurrentConversationInfo;
    String mTitle;

    private RelativeLayout mInviteLayoyt;
    private Button mBtnInviteOk;
    private Button mBtnInviteIgnore;

    private RelativeLayout mPromptView;

    private RelativeLayout mFollowLayout;
    private Button mBtnFollow;

    /**
     * Latest invitation result, null until the first fetch succeeds; showInviteView, handleFollow
     * and handleInvitation all read it.
     */
    private InviteResponse mInviteResponse;

    private MaterialLoadingDialog mMaterialLoadingDialog;
    private TextView mText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared conversation context is created once on first use; later instances reuse the
        // existing one.
        if (ConversationContext.getInstance() == null) {
            ConversationContext.init(RongContext.getInstance());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views looked up here are the banners that showInviteView toggles; all three buttons
        // route clicks to onClick.
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(getActivity());
        mInviteLayoyt = (RelativeLayout) view.findViewById(io.rong.imkit.R.id.xi_invite_layout);
        mBtnInviteOk = (Button) view.findViewById(io.rong.imkit.R.id.xi_invite_ok);
        mBtnInviteIgnore = (Button) view.findViewById(io.rong.imkit.R.id.xi_invite_ignore);
        mPromptView = (RelativeLayout) view.findViewById(io.rong.imkit.R.id.xi_invite_prompt);

        mFollowLayout = (RelativeLayout) view.findViewById(io.rong.imkit.R.id.xi_follow_layout);
        mBtnFollow = (Button) view.findViewById(io.rong.imkit.R.id.xi_follow_btn);

        mText = (TextView) view.findViewById(io.rong.imkit.R.id.xi_invite_text);
        mBtnInviteOk.setOnClickListener(this);
        mBtnInviteIgnore.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);

        mAnimationController = new AnimationController();
        return view;
    }

    @Override
    public void onResume() {
        // Clears pending push notifications each time the conversation comes back to the
        // foreground.
        RongContext.getInstance().getPushNotificationMng().onRemoveNotification();
        super.onResume();
    }

    @Override
    protected void initFragment(final Uri uri) {
        if (uri != null) {
            final List<String> pathSegments = uri.getPathSegments();
            final String typeStr = uri.getLastPathSegment().toUpperCase(java.util.Locale.ENGLISH);
            mTitle = uri.getQueryParameter("title");

            mConversationType = Conversation.ConversationType.valueOf(typeStr);

            mTargetId = uri.getQueryParameter("targetId");
            mCurrentConversationInfo = ConversationInfo.obtain(mConversationType, mTargetId);
            RongContext.getInstance().registerConversationInfo(mCurrentConversationInfo);

            mListFragment = (UriFragment) getChildFragmentManager().findFragmentById(android.R.id.list);
            mInputFragment = (UriFragment) getChildFragmentManager().findFragmentById(android.R.id.toggle);
            if (mListFragment == null) {
                mListFragment = new MessageListFragment();
            }
            if (mInputFragment == null) {
                mInputFragment = new MessageInputFragment();
            }

            if (mListFragment != null) {
                // setUri is skipped when the child already holds an equal URI.
                if (mListFragment.getUri() == null || !mListFragment.getUri().equals(uri)) {
                    mListFragment.setUri(uri);
                }
            }

            if (mInputFragment != null) {
                if (mInputFragment.getUri() == null || !mInputFragment.getUri().equals(uri)) {
                    mInputFragment.setUri(uri);
                }
            }

            // Index 1 is the type segment, so the URI needs at least two path segments. A
            // discussion is created only when a targetIds list is present; without one it opens
            // like any other conversation.
            if (pathSegments.get(1).toLowerCase().equals("discussion") && !TextUtils.isEmpty(uri.getQueryParameter("targetIds"))) {

                // split treats the delimiter query parameter as a regular expression.
                String[] targetIds = uri.getQueryParameter("targetIds").split(uri.getQueryParameter("delimiter"));

                if (targetIds.length > 0) {
                    final List<String> userIds = new ArrayList<>();

                    for (String id : targetIds) {
                        userIds.add(id);
                    }

                    // Posted to the handler so the notice and the client call run after
                    // initFragment has returned.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showNotification(getResources().getColor(R.color.rc_notice_normal), R.drawable.rc_ic_notice_loading, getResources().getString(R.string.rc_notice_create_discussion));
                            RongIM.getInstance().getRongIMClient().createDiscussion(uri.getQueryParameter("title"), userIds, new RongIMClient.CreateDiscussionCallback() {
                                @Override
                                public void onSuccess(String discussionId) {
                                    // The fragment may have lost its activity while the request
                                    // ran; without it the resources and the new URI below cannot
                                    // be built.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // The created discussion gets its own URI carrying the
                                    // returned id, which replaces this fragment's URI and both
                                    // children's so the conversation continues in the new
                                    // discussion.
                                    Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().processName)
                                            .buildUpon()
                                            .appendPath("conversation")
                                            .appendPath(Conversation.ConversationType.DISCUSSION.getName().toLowerCase())
                                            .appendQueryParameter("targetId", discussionId).build();
                                    RLog.i(this, "createDiscussion", discussionId);
                                    setUri(uri);
                                    if (mListFragment != null) {
                                        mListFragment.setUri(uri);
                                    }
                                    if (mInputFragment != null) {
                                        mInputFragment.setUri(uri);
                                    }
                                    hiddenNotification();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    hiddenNotification();
                                    showNotification(getResources().getString(R.string.rc_notice_create_discussion_fail));
                                }
                            });
                        }
                    });
                }
            } else if (pathSegments.get(1).toLowerCase().equals("chatroom")) {
                final String targetId = uri.getQueryParameter("targetId");

                if (TextUtils.isEmpty(targetId)) {
                    // Returning here also skips getInvitedList below.
                    return;
                }

                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showNotification(getResources().getColor(R.color.rc_notice_normal), R.drawable.rc_ic_notice_loading, getResources().getString(R.string.rc_notice_enter_chatroom));

                        // The number of messages pulled on first joining comes from a resource
                        // integer.
                        int chatRoomMsgCount = getResources().getInteger(R.integer.rc_chatroom_first_pull_message_count);

                        RongIM.getInstance().getRongIMClient().joinChatRoom(targetId, chatRoomMsgCount, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                hiddenNotification();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                hiddenNotification();
                            }
                        });
                    }
                });
            }

            // Reached for every URI that is not an empty-target chatroom, including discussions
            // still being created, so the fetch uses the targetId read from the URI above.
            getInvitedList();
        }
    }

    private void getInvitedList() {
        RongApi.getInvitedActivityList(mTargetId, getInvitedCallback());
        RCloudEvents.getInstance().refreshSelfCache(mTargetId);
    }


    /**
     * Guards against showing the dialog twice or after the fragment is detached; hideLoading
     * mirrors these checks.
     */
    protected void showLoading() {
        if (!isDetached() && !mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (!isDetached() && mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.dismiss();
        }
    }

    private RetrofitCallback<InviteResponse> getInvitedCallback() {

        return new RetrofitCallback<InviteResponse>() {
            @Override
            protected void onSuccess(InviteResponse inviteResponse) throws Exception {
                XLog.e("获取邀请列表", (inviteResponse.inviteList == null ? 0 : inviteResponse.inviteList.size()) + "   ");
                // Stored before showInviteView so the click handlers can later reach invitee_id
                // and the invite list.
                mInviteResponse = inviteResponse;
                showInviteView();

            }

            @Override
            protected void onFailure(RetrofitError error) {
                super.onFailure(error);
                XLog.e("获取邀请列表", "失败" + error.toString());
            }
        };
    }

    private void showInviteView() {
        if (mInviteResponse == null) {
            return;
        }
        // With no invites, a follow from the other side wins; only when there is no follow is the
        // acceptance notice considered.
        if (mInviteResponse.inviteList == null || mInviteResponse.inviteList.size() == 0) {//没有邀请
            if (mInviteResponse.is_follow) {
                XLog.e("聊天页面", "对方关注了我");
                mFollowLayout.setVisibility(View.VISIBLE);
                mAnimationController.slideFadeIn(mFollowLayout,500,0);
            } else {//没有邀请，并且对方没有关注我
                //判断对方是否接受了我的邀请,从SharedPreferences获取
                if (mInviteResponse.accept == 1 && !SharedPrefManager.contains("accept" + mInviteResponse.invitee_id)) {
                    SharedPrefManager.putBoolean("accept" + mInviteResponse.invitee_id,true);
                    XLog.e("聊天页面", "对方第一次接受了我的邀请");
                    mPromptView.setVisibility(View.VISIBLE);
                    mPromptView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mPromptView.setVisibility(View.GONE);
                            mPromptView.setEnabled(false);
                            mPromptView.setFocusable(false);
                            // Returning false leaves the touch unconsumed by this listener after
                            // the prompt is hidden.
                            return false;
                        }
                    });
                }
            }
        } else {//有邀请
            // Only the first invite is shown; after a reply the list is fetched again, so the next
            // pending invite takes its place.
            ActivityInvite ai = mInviteResponse.inviteList.get(0);
            mInviteLayoyt.setVisibility(View.VISIBLE);
            mText.setText(getResources().getString(io.rong.imkit.R.string.xs_invite_message) + ai.activity.title);
            mAnimationController.slideFadeIn(mInviteLayoyt,500,0);
        }

    }

    public String getTitle() {
        return this.mTitle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initFragment for this conversation.
        RongContext.getInstance().unregisterConversationInfo(mCurrentConversationInfo);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Leaving the chatroom runs on a background executor; success and failure both just hide
        // the notice.
        if (this.mConversationType == Conversation.ConversationType.CHATROOM) {
            RongContext.getInstance().executorBackground(new Runnable() {
                @Override
                public void run() {
                    RongIM.getInstance().getRongIMClient().quitChatRoom(mTargetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            hiddenNotification();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            hiddenNotification();
                        }
                    });
                }
            });

        }

        if (this.mConversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            RongContext.getInstance().executorBackground(new Runnable() {
                @Override
                public void run() {
                    SuspendMessage msg = new SuspendMessage();
                    // A customer-service session is sent a SuspendMessage on exit, with no send
                    // callbacks attached.
                    RongIM.getInstance().getRongIMClient().sendMessage(mConversationType, mTargetId, msg, (String) null, (String) null, (RongIMClient.SendMessageCallback) null);
                }
            });
        }

        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public void onClick(View v) {
        // The ok button sends reply code 1 and the ignore button reply code 2; the follow button
        // takes its own path.
        switch (v.getId()) {
            case io.rong.imkit.R.id.xi_invite_ok:
                handleInvitation(1);
                break;
            case io.rong.imkit.R.id.xi_invite_ignore:
                handleInvitation(2);
                break;
            case io.rong.imkit.R.id.xi_follow_btn:
                handleFollow();
                break;
        }
    }

    private void handleFollow() {
        // mInviteResponse is set before showInviteView makes the follow banner visible, which is
        // how this click reaches invitee_id.
        UserDataApi.followPeople(mInviteResponse.invitee_id, new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                hideLoading();
                // On success the follow banner slides out and a confirmation toast is shown; on
                // failure the banner stays and a network toast appears.
                mAnimationController.slideFadeOut(mFollowLayout,500,0);
                MaterialToast.makeText(getActivity(),getString(R.string.xs_follow_ok)).show();
            }

            @Override
            protected void onFailure(RetrofitError error) {
                super.onFailure(error);
                hideLoading();
                MaterialToast.makeText(getActivity(),R.string.xs_no_network).show();
            }
        });
    }

    public void handleInvitation(int replyCode) {
        // Nothing is sent when there is no pending invite.
        if (mInviteResponse.inviteList == null || mInviteResponse.inviteList.size() == 0) {
            return;
        }
        ActivityInvite ai = mInviteResponse.inviteList.get(0);
        // The reply always targets the first invite, the same one showInviteView displays.
        RongApi.reply(ai.id, replyCode, new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                hideLoading();
                mAnimationController.slideFadeOut(mInviteLayoyt, 500, 0);
                // Refetching brings up the next pending invite, if any, or else the follow or
                // acceptance banner.
                getInvitedList();
            }

            @Override
            protected void onFailure(RetrofitError error) {
                super.onFailure(error);
                // The invite banner stays visible on failure so the user can reply again.
                MaterialToast.makeText(getActivity(),R.string.xs_no_network).show();
                hideLoading();
            }
        });
    }


}
